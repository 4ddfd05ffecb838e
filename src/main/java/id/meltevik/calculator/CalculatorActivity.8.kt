package id.meltevik.calculator

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import id.meltevik.calculator.databinding.ActivityCalculatorBinding
import kotlin.jvm.internal.Ref

class CalculatorActivity : AppCompatActivity() {

    lateinit var binding: ActivityCalculatorBinding
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var themePrefs: ThemePrefs

    private val QUEUE = mutableListOf<String>()
    private var isResult = false; private var isOper = false; private var isNegative = false
    private var isEmpty = false; private var isUlang = false; private var isAuto = false
    private var boolPar = false; private var opnotEmpty = false

    private val memberFun = MemberFun()
    private val sharedPref = SharedAccessPref()

    private var historyLastStr = MutableLiveData<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply theme via setOfNight
        themePrefs = ThemePrefs(this)
        preferenceManager = PreferenceManager(this)
        // Theme and fullscreen are set before super.onCreate and before inflation so the first
        // layout already uses them. A failing applyFullscreen is swallowed and startup goes on.
        setOfNight(this)

        // --- Apply immersive fullscreen ONLY if enabled ---
        runCatching {
            applyFullscreen(preferenceManager.isFullscreenEnabled)
        }

        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        binding = ActivityCalculatorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        monitorHistory()
        lisKyboard()

        binding.imBackspace.setOnLongClickListener {
            delTxt(); true
        }

        binding.btnTotal.setOnClickListener {
            // The margin dialog opens only when the stored margin is above zero.
            if (sharedPref.getMargin(this) > 0) showMargin(sharedPref.getMargin(this).toFloat())
        }

        binding.btnOptions.setOnClickListener {
            animClick(it)
            itemsOpt(it)
        }

        binding.btnSetKal.setOnClickListener {
            animClick(it)
            itemsSetKal(it)
        }

        cmBtn(cBtn)
        cmBtnOp(cBtnOp)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        preferenceManager.setTaskbarLow(hasFocus)
        // Re-apply fullscreen using current preference when focus changes
        runCatching { applyFullscreen(preferenceManager.isFullscreenEnabled) }
    }

    override fun onResume() {
        super.onResume()
        try {
            binding.rotatePad.background = ColorDrawable(themePrefs.getBackgroundPad)
            // Background type 3 keeps the button's current drawable, and any other type makes it
            // transparent. Exceptions from theming are caught so they don't abort onResume.
            binding.btnTotal.background =
                if (themePrefs.getBackgroundType == 3) binding.btnTotal.background
                else ColorDrawable(Color.TRANSPARENT)
        } catch (e: Exception) { }
    }

    // Masks the digit just before the cut with "~" (keeping it in bitNr), then builds temp
    // from the text with the part before "P" and "P" itself removed.
    private fun convertTextUbah(start: Int, startNew: Ref.IntRef, loopRet: Ref.ObjectRef<String>,
                                bitNr: Ref.CharRef, temp: Ref.ObjectRef<StringBuilder>){
        // Index of the character just before the cut. For example, start = 2 and startNew = 1 give
        // 0. A value of -1 means nothing comes before the cut, so no digit is masked.
        val last = start - startNew.element-1
        Log.d("indexxx", last.toString())
        if(last != -1) {
            val ls = loopRet.element[last]
            if (ls == '0' || ls == '1' ||
                ls == '2' || ls == '3' ||
                ls == '4' || ls == '5' ||
                ls == '6' || ls == '7' ||
                ls == '8' || ls == '9') {

                bitNr.element = loopRet.element[last]
                loopRet.element =
                    loopRet.element.replaceRange(last, last + 1, "~")

            }
        }

        // Removes the startNew characters before the first "P" and the "P" itself, so the text
        // needs a "P" at index startNew or later. With startNew = 1 and "~2P3", indexOf("P") is 2,
        // so the range 1 until 3 goes and "~3" is left.
        val cut =
            loopRet.element.replaceRange(
                loopRet.element.indexOf("P")- startNew.element,
                loopRet.element.indexOf("P")+ 1 , "").toString()
        temp.element = StringBuilder(cut)
    }

    private fun formatMemoText(context: CalculatorActivity){
        // Only the first matching marker form is rewritten, because when stops at the first true
        // branch.
        when {
            context.binding.tvM.text.contains(".M.") ->
                context.binding.tvM.text =
                    context.binding.tvM.text.toString().replace(".M.", " M ")
            context.binding.tvM.text.contains("'M'") ->
                context.binding.tvM.text =
                    context.binding.tvM.text.toString().replace("'M'", " M ")
            context.binding.tvM.text.contains(",M,") ->
                context.binding.tvM.text =
                    context.binding.tvM.text.toString().replace(",M,", " M ")
        }
    }

    private fun formatResultText(view: TextView) {
        // Only the first matching "=" plus separator form is rewritten, because when stops at the
        // first true branch.
        when {
            view.text.contains("=.") ->
                view.text =
                    view.text.toString().replace("=.", "= ")
            view.text.contains("='") ->
                view.text =
                    view.text.toString().replace("='", "= ")
            view.text.contains("=,") ->
                view.text =
                    view.text.toString().replace("=,", "= ")
        }
    }

}
