package id.meltevik.calculator

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class CalculatorActivity : AppCompatActivity() {

    private var btn0KecilIndicator : Boolean = false
    private var btn1KecilIndicator : Boolean = false
    private var btn2KecilIndicator : Boolean = false
    private var btn3KecilIndicator : Boolean = false
    private var btn4KecilIndicator : Boolean = false
    private var btn5KecilIndicator : Boolean = false
    private var btn6KecilIndicator : Boolean = false
    private var btn7KecilIndicator : Boolean = false
    private var btn8KecilIndicator : Boolean = false
    private var btn9KecilIndicator : Boolean = false
    private var btnTitikKecilIndicator : Boolean = false
    private var btnBagiKecilIndicator : Boolean = false
    private var btnKaliKecilIndicator : Boolean = false
    private var btnKurangKecilIndicator : Boolean = false
    private var btnTambahKecilIndicator : Boolean = false
    private var btnSamaDenganKecilIndicator : Boolean = false
    private var btnACKecilIndicator : Boolean = false
    private var btnKurungKecilIndicator : Boolean = false
    private var btnBackspaceKecilIndicator : Boolean = false

    private var btn0Indicator : Boolean = false
    private var btn1Indicator : Boolean = false
    private var btn2Indicator : Boolean = false
    private var btn3Indicator : Boolean = false
    private var btn4Indicator : Boolean = false
    private var btn5Indicator : Boolean = false
    private var btn6Indicator : Boolean = false
    private var btn7Indicator : Boolean = false
    private var btn8Indicator : Boolean = false
    private var btn9Indicator : Boolean = false
    private var btnTitikIndicator : Boolean = false
    private var btnBagiIndicator : Boolean = false
    private var btnKaliIndicator : Boolean = false
    private var btnKurangIndicator : Boolean = false
    private var btnTambahIndicator : Boolean = false
    private var btnACIndicator : Boolean = false
    private var btnMinPlusIndicator : Boolean = false
    private var btnPersenIndicator : Boolean = false
    private var btnKurungIndicator : Boolean = false
    private var btnBackSpaceIndicator : Boolean = false
    private var btnSinIndicator : Boolean = false
    private var btnCosIndicator : Boolean = false
    private var btnTanIndicator : Boolean = false
    private var btnLgIndicator : Boolean = false
    private var btnPhiIndicator : Boolean = false
    private var btnRadIndicator : Boolean = false
    private var btnEIndicator : Boolean = false
    private var btnModeIndicator : Boolean = false
    private var btnPangkatIndicator : Boolean = false
    private var btnAkarIndicator : Boolean = false
    private var btnSamaDenganIndicator : Boolean = false

    /**
     * Read by resultOperationColorChangeBack, where 1, 2 and 3 select a color scheme.
     */
    private var prefsStyle : Int? = 0
    private val context = this

    /**
     * Returns the anchored adaptive banner size for the current orientation, given the banner
     * width in dp.
     */
    private fun getAdsSize(activity: Activity, bannerContainer: FrameLayout): AdSize{
        val defaultDisplay = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(outMetrics)
        val density = outMetrics.density
        // Width is 0 until the container has been laid out, so the full screen width is used then,
        // e.g. 1080 px at density 2.625 gives about 411 dp.
        val adWidthPixels = bannerContainer.run {width.takeIf{it != 0} ?: outMetrics.widthPixels}
        val adWidth = (adWidthPixels / density)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity, adWidth.toInt())
    }
    private fun loadBanner(activity: CalculatorActivity, context: Context, bannerContainer: FrameLayout, adView: AdView){
        // Clearing first means a repeat call leaves a single ad view, and an adView already in
        // this container can be added again without a parent conflict.
        bannerContainer.removeAllViews()
        bannerContainer.addView(adView)
        // The size must be set before reading it back below, because the height is taken from it.
        adView.adSize = getAdsSize(activity, bannerContainer)
        // This cast throws unless the banner container sits directly inside a ConstraintLayout.
        val params = bannerContainer.layoutParams as ConstraintLayout.LayoutParams
        // Height in dp is read from the two characters after the "x" in the ad size string
        val adHeight = adView.adSize?.toString()
            ?.substring(
                adView.adSize?.toString()!!.indexOf("x") + 1, adView.adSize?.toString()!!
                    .indexOf("x") + 3
            )?.toInt()
        // Converts the dp height to pixels for this screen, e.g. 50 dp at density 2.0 gives 100
        // px.
        val pixleHeight = if (adHeight != null) {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, adHeight.toFloat(), context.resources.displayMetrics
            )
        } else {
            null
        }

        if (pixleHeight != null) {
            params.height = pixleHeight.toInt()
        }
        // Assigning the params back makes the view lay out again with the new height; with no
        // height found, only this reassignment happens.
        bannerContainer.layoutParams = params

    }
    private fun vibratePhone(prefsVibrate: Boolean, activity: CalculatorActivity, vibrateDuration: Long) {
    if (prefsVibrate) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect exists only from API 26; older devices use the duration-only
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(vibrateDuration, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(vibrateDuration)
            }
        }
    }
    private fun soundEffect(prefsSound: Boolean, prefsSoundEffect: Int?, activity: CalculatorActivity) {
        if (prefsSound) {
            // Null or any number outside 1 to 13 falls back to the first sound, so id is never
            // null and the non-null assertion below cannot fail.
            val id: Int? = when (prefsSoundEffect) {
                1 -> R.raw.button1
                2 -> R.raw.button2
                3 -> R.raw.button3
                4 -> R.raw.button4
                5 -> R.raw.button5
                6 -> R.raw.button6
                7 -> R.raw.button7
                8 -> R.raw.button8
                9 -> R.raw.button9
                10 -> R.raw.button10
                11 -> R.raw.button11
                12 -> R.raw.button12
                13 -> R.raw.button13
                else -> R.raw.button1
            }
            // A new player is created on every call that plays a sound.
            val mediaPlayer = MediaPlayer.create(activity, id!!)
            mediaPlayer.start() // no need to call prepare(); create() does that for you
        }
    }
    /**
     * Style 1 follows the system night mode and changes colors only when it is dark; styles 2 and
     * 3 force dark and light colors; any other value, including null, changes nothing.
     */
    private fun resultOperationColorChangeBack(activity: CalculatorActivity, result: EditText,operation: TextView){
        when (activity.prefsStyle) {
            1 -> {
                val config: Configuration? = activity.applicationContext.resources.configuration
                // The mask keeps only the night-mode bits of uiMode, so other mode bits do not
                // affect the comparison.
                val darkModeFlag: Int? = config?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) // Check dark mode
                if (darkModeFlag == Configuration.UI_MODE_NIGHT_YES) { // Dark Mode
                    result.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorDark))
                } // no additional else needed
            }
            2 -> { // Dark Mode
                result.setTextColor(ContextCompat.getColor(activity, R.color.white))
                operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorDark))
            }
            3 -> { // Light Mode
                result.setTextColor(ContextCompat.getColor(activity, R.color.black))
                operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorLight))
            }
        }
    }

    /**
     * Resets every indicator in both flag sets to false; a newly declared flag must be added here,
     * or it keeps its value across the reset.
     */
    private fun btnIndicatorBool(activity: CalculatorActivity) {
        activity.btn0Indicator = false
        activity.btn1Indicator = false
        activity.btn2Indicator = false
        activity.btn3Indicator = false
        activity.btn4Indicator = false
        activity.btn5Indicator = false
        activity.btn6Indicator = false
        activity.btn7Indicator = false
        activity.btn8Indicator = false
        activity.btn9Indicator = false
        activity.btnTitikIndicator = false
        activity.btnACIndicator = false
        activity.btnMinPlusIndicator = false
        activity.btnKurungIndicator = false
        activity.btnBackSpaceIndicator = false
        activity.btnBagiIndicator = false
        activity.btnKaliIndicator = false
        activity.btnKurangIndicator = false
        activity.btnTambahIndicator = false
        activity.btnSamaDenganIndicator = false

        activity.btn0KecilIndicator = false
        activity.btn1KecilIndicator = false
        activity.btn2KecilIndicator = false
        activity.btn3KecilIndicator = false
        activity.btn4KecilIndicator = false
        activity.btn5KecilIndicator = false
        activity.btn6KecilIndicator = false
        activity.btn7KecilIndicator = false
        activity.btn8KecilIndicator = false
        activity.btn9KecilIndicator = false
        activity.btnTitikKecilIndicator = false
        activity.btnBagiKecilIndicator = false
        activity.btnKaliKecilIndicator = false
        activity.btnKurangKecilIndicator = false
        activity.btnTambahKecilIndicator = false
        activity.btnSamaDenganKecilIndicator = false
        activity.btnACKecilIndicator = false
        activity.btnKurungKecilIndicator = false
        activity.btnBackspaceKecilIndicator = false

        activity.btnModeIndicator = false
        activity.btnRadIndicator = false
        activity.btnSinIndicator = false
        activity.btnCosIndicator = false
        activity.btnTanIndicator = false
        activity.btnLgIndicator = false
        activity.btnPersenIndicator = false
        activity.btnPangkatIndicator = false
        activity.btnAkarIndicator = false

        activity.btnPhiIndicator = false
        activity.btnEIndicator = false

    }
}
