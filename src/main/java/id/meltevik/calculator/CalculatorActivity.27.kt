package id.meltevik.calculator

import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager

/**
 * The calculator screen. It resizes its keypad through buttonSize and reacts to returning from
 * preferences in onRestart.
 */
class CalculatorActivity : AppCompatActivity() {

    // Preferences
    private var preferencesOut = false

    // Set Button Size
    private var buttonSize: Float = 0f
    /**
     * Becomes true after the first full scaling pass in buttonSize.
     */
    private var buttonSizeCall: Boolean = false

    /**
     * Read by buttonSize together with the banner's visibility to decide whether bottom margins
     * are raised.
     */
    private var connected = false

    /**
     * Scales every calculator button, operator layout and menu label by size on the first call. It
     * also lifts bottom margins to the reference values whenever keyButtonWifi is true.
     */
    private fun buttonSize(size: Float) {
        val mainBanner = binding.mainBanner
        val tbCalculator2 = binding.tbCalculator2Tumbal
        val btn0 = binding.btn0
        val btn1 = binding.btn1
        val btn2 = binding.btn2
        val btn3 = binding.btn3
        val btn4 = binding.btn4
        val btn5 = binding.btn5
        val btn6 = binding.btn6
        val btn7 = binding.btn7
        val btn8 = binding.btn8
        val btn9 = binding.btn9
        val btnAC = binding.btnAC
        val btnKurung = binding.btnKurung
        val btnBagi = binding.btnBagi
        val btnKali = binding.btnKali
        val btnKurang = binding.btnKurang
        val btnTambah = binding.btnTambah
        val btnSD = binding.btnSamaDengan
        val btnBT = binding.btnBackSpace
        val btnTitik = binding.btnTitik
        val btn0K = binding.btn0Kecil
        val btn1K = binding.btn1Kecil
        val btn2K = binding.btn2Kecil
        val btn3K = binding.btn3Kecil
        val btn4K = binding.btn4Kecil
        val btn5K = binding.btn5Kecil
        val btn6K = binding.btn6Kecil
        val btn7K = binding.btn7Kecil
        val btn8K = binding.btn8Kecil
        val btn9K = binding.btn9Kecil
        val btnACK = binding.btnACKecil
        val btnKurungK = binding.btnKurungKecil
        val btnBagiK = binding.btnBagiKecil
        val btnKaliK = binding.btnKaliKecil
        val btnKurangK = binding.btnKurangKecil
        val btnTambahK = binding.btnTambahKecil
        val btnSDK = binding.btnSamaDenganKecil
        val btnBTK = binding.btnBackSpaceKecil
        val btnTitikK = binding.btnTitikKecil

        val btnModeK = binding.btnMode
        val btnRadK = binding.btnRad
        val btnSinK = binding.btnSin
        val btnCosK = binding.btnCos
        val btnTanK = binding.btnTan
        val btnLgK = binding.btnLg
        val btnLnrfK = binding.btnPersen
        val btnPangtwoK = binding.btnPangkat
        val btnAkarfK = binding.btnAkar
        val btnPiK = binding.btnPhi
        val btnEK = binding.btnE
        val clBtnBagi = binding.clBtnBagi
        val clBtnKali = binding.clBtnKali
        val clBtnKurang = binding.clBtnKurang
        val clBtnTambah = binding.clBtnTambah
        val clBtnSamaDengan = binding.clBtnSamaDengan
        val clBtnBackspace = binding.clBtnBackspace
        val clBtnTitik = binding.clBtnTitik
        val clBtnBagiKecil = binding.clBtnBagiKecil
        val clBtnKaliKecil = binding.clBtnKaliKecil
        val clBtnKurangKecil = binding.clBtnKurangKecil
        val clBtnTambahKecil = binding.clBtnTambahKecil
        val clBtnSamaDenganKecil = binding.clBtnSamaDenganKecil
        val clBtnBackspaceKecil = binding.clBtnBackspaceKecil
        val clBtnTitikKecil = binding.clBtnTitikKecil

        val tvSinM = binding.tvSinMin
        val tvCosM = binding.tvCosMin
        val tvTanM = binding.tvTanMin
        val tvSinhM = binding.tvSinh
        val tvCoshM = binding.tvCosh
        val tvTanhM = binding.tvTanh
        val tvPerM = binding.tvPer
        val tvPangtwo = binding.tvPangkat2
        val tvAkarf = binding.tvAkar4
        val tvPi = binding.tvPrime
        val tvE = binding.tvEPangkat
        val tvMC = binding.tvMC
        val tvMR = binding.tvMR
        val tvMMin = binding.tvMMin
        val tvMPlus = binding.tvMPlus
        val tvAns = binding.tvAns
        val tvMem = binding.tvM

        // Reference bottom margins of the regular and the small button sets
        val marginBtnReguler = (btn1.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        val marginBtnKecil = (btn1K.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

        // btnAC's content description must parse as a float, or toFloat throws. A zero value makes
        // scale infinite, and every text size below then becomes zero.
        val scale = tbCalculator2.lineHeight/btnAC.contentDescription.toString().toFloat()

        // True unless connected while the banner is visible
        val keyBanner = connected && mainBanner.visibility != View.GONE
        val keyButtonWifi = !keyBanner

        Log.d("wifi connect2", "$connected | $keyButtonWifi")

        val listButtonNumberReguler = arrayListOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnAC, btnKurung)
        val listButtonNumberKecil = arrayListOf(btn0K, btn1K, btn2K, btn3K, btn4K, btn5K, btn6K, btn7K, btn8K, btn9K, btnACK, btnKurungK, btnModeK, btnRadK, btnSinK, btnCosK, btnTanK, btnLgK, btnLnrfK, btnPangtwoK, btnAkarfK, btnPiK, btnEK)
        val buttonOther = arrayListOf(btnBagi, btnKali, btnKurang, btnTambah, btnSD, btnBT, btnTitik)
        val buttonOtherK = arrayListOf(btnBagiK, btnKaliK, btnKurangK, btnTambahK, btnSDK, btnBTK, btnTitikK)
        val clButtonRegulerBagi = arrayListOf(clBtnBagi, clBtnKali, clBtnKurang, clBtnTambah, clBtnSamaDengan, clBtnBackspace, clBtnTitik)
        val clButtonKecilBagi = arrayListOf(clBtnBagiKecil, clBtnKaliKecil, clBtnKurangKecil, clBtnTambahKecil, clBtnSamaDenganKecil, clBtnBackspaceKecil, clBtnTitikKecil)
        val allButton = arrayListOf(btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnAC, btnKurung, btn0K, btn1K, btn2K, btn3K, btn4K, btn5K, btn6K, btn7K, btn8K, btn9K, btnACK, btnKurungK, btnModeK, btnRadK, btnSinK, btnCosK, btnTanK, btnLgK, btnLnrfK, btnPangtwoK, btnAkarfK, btnPiK, btnEK, btnBagi, btnKali, btnKurang, btnTambah, btnSD, btnBT, btnTitik, btnBagiK, btnKaliK, btnKurangK, btnTambahK, btnSDK, btnBTK, btnTitikK)
        // tvMem must be non-null here, or the !! throws before any resizing happens.
        val navigationMenu = arrayListOf(tvSinM, tvCosM, tvTanM, tvSinhM, tvCoshM, tvTanhM, tvPerM, tvPangtwo, tvAkarf, tvPi, tvE, tvMC, tvMR, tvMMin, tvMPlus, tvAns, tvMem!!)

        // The first call scales sizes and margins; later calls only raise the bottom margins
        if(!buttonSizeCall) {

            for (button in listButtonNumberReguler) {
                button.layoutParams = (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // btn0 keeps its layout width and only its height is scaled.
                    if (button != btn0) width = (height * size).toInt()
                    // Width is computed before height, so both come from the unscaled height and
                    // the button ends up square. With height 100 and size 1.2, both become 120.
                    height = (height * size).toInt()
                }
                val currentMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                // The margin is only raised to the reference value when keyButtonWifi is true, and
                // is never lowered. The result is then passed through buttonSizeConvert with the
                // rest of the sizes.
                val newMargin = if (currentMargin < marginBtnReguler && keyButtonWifi) marginBtnReguler else currentMargin
                val marginParams = button.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(0, 0, 0, buttonSizeConvert(size, newMargin))
                button.layoutParams = marginParams
                button.strokeWidth = buttonSizeConvert(size, button.strokeWidth)
                button.cornerRadius = buttonSizeConvert(size, button.cornerRadius)
            }

            for (button in listButtonNumberKecil) {
                button.layoutParams = (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Height is set before width so both use the unscaled width. Swapping the two
                    // lines would make the height width * size * size.
                    height = (width * size).toInt()
                    width = (width * size).toInt()
                }
                val currentMargin = (button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                val newMargin = if (currentMargin < marginBtnKecil && keyButtonWifi) marginBtnKecil else currentMargin
                val marginParams = button.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(0, 0, 0, buttonSizeConvert(size, newMargin))
                button.layoutParams = marginParams
                button.strokeWidth = buttonSizeConvert(size, button.strokeWidth)
                button.cornerRadius = buttonSizeConvert(size, button.cornerRadius)
            }

            for (button in buttonOther) {
                // A zero stroke is left as it is, so borderless buttons stay borderless.
                if (button.strokeWidth != 0) {
                    button.strokeWidth = buttonSizeConvert(size, button.strokeWidth)
                }
                button.cornerRadius = buttonSizeConvert(size, button.cornerRadius)
            }

            for (button in buttonOtherK) {
                if (button.strokeWidth != 0) {
                    button.strokeWidth = buttonSizeConvert(size, button.strokeWidth)
                }
                button.cornerRadius = buttonSizeConvert(size, button.cornerRadius)
            }

            for (layout in clButtonRegulerBagi) {
                layout.layoutParams = (layout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = (width * size).toInt()
                    // The width has already been scaled here, so the layout stays square at the
                    // new width.
                    height = width
                }
                val currentMargin = (layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                val newMargin = if (currentMargin < marginBtnReguler && keyButtonWifi) marginBtnReguler else currentMargin
                val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(0, 0, 0, buttonSizeConvert(size, newMargin))
                layout.layoutParams = marginParams
            }

            for (layout in clButtonKecilBagi) {
                layout.layoutParams = (layout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = (width * size).toInt()
                    height = width
                }
                val currentMargin = (layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                val newMargin = if (currentMargin < marginBtnKecil && keyButtonWifi) marginBtnKecil else currentMargin
                val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams
                marginParams.setMargins(0, 0, 0, buttonSizeConvert(size, newMargin))
                layout.layoutParams = marginParams
            }

            for (button in allButton) {
                // textSize is in pixels. Dividing by scale gives the value that is handed back in
                // COMPLEX_UNIT_DIP units before conversion.
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonSizeConvertTextSize(size, button.textSize / scale))
            }

            for (tView in navigationMenu) {
                tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonSizeConvertTextSize(size, tView.textSize / scale))
            }

            buttonSizeCall = true
        }else{
            for (button in listButtonNumberReguler) {
                if (((button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) < marginBtnReguler && keyButtonWifi) {
                    val marginParams = button.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(0, 0, 0, marginBtnReguler)
                    button.layoutParams = marginParams
                }
            }
            for (button in listButtonNumberKecil) {
                if (((button.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) < marginBtnKecil && keyButtonWifi) {
                    val marginParams = button.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(0, 0, 0, marginBtnKecil)
                    button.layoutParams = marginParams
                }
            }
            for (layout in clButtonRegulerBagi) {
                if (((layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) < marginBtnReguler && keyButtonWifi) {
                    val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(0, 0, 0, marginBtnReguler)
                    layout.layoutParams = marginParams
                }
            }
            for (layout in clButtonKecilBagi) {
                if (((layout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) < marginBtnKecil && keyButtonWifi) {
                    val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.setMargins(0, 0, 0, marginBtnKecil)
                    layout.layoutParams = marginParams
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()

        if(preferencesOut) {
            // This starts the activity again with the same intent. The current instance is not
            // finished here.
            startActivity(this.intent)

            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            // An absent key counts as false, so both fields are cleared unless keyLastCal was
            // stored as true.
            if(!preferences.getBoolean("keyLastCal", false)) {
                binding.tbCalculator2Operation.text = ""
                binding.tbCalculator2Result.text = ""
            }

            // Reset here so the relaunch and the clearing happen once per preferencesOut being
            // set.
            preferencesOut = false
        }
    }
}
