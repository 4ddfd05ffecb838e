package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

/**
 * Suppresses the compiler warnings for name shadowing and for comparisons the compiler judges
 * always true or always false.
 */
@Suppress("NAME_SHADOWING", "SENSELESS_COMPARISON")
class CalculatorActivity : AppCompatActivity() {

    /**
     * Starts true. recallMemory sets it to false once a stored memory value has been loaded into
     * the expression field.
     */
    private var result2 = true

    /**
     * One flag per small operator button (+, -, ×, ÷). Each click handler sets its own flag when
     * the button indicator is enabled.
     */
    private var btnTambahKecilIndicator = false

    private var btnKurangKecilIndicator = false

    private var btnKaliKecilIndicator = false

    private var btnBagiKecilIndicator = false



    /**
     * Appends "+" through onCreateSetText, then updates the indicator, vibrates and plays a sound,
     * in that order. minusClick and timesClick follow the same steps with their own symbols.
     */
    private fun plusClick(
        indicator: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ) {
        // The Ref holders are shared, so any change onCreateSetText makes to them is seen by the
        // caller and by later clicks.
        onCreateSetText(
            tbBool,
            tbCalculator2Operation,
            subsss,
            subsKomaIndex,
            stopp,
            bl2,
            activity,
            formatKoma,
            formatSeparator,
            bsBilAkhir,
            formatSeparatorChar,
            bl,
            subsKoma,
            subsKoma2,
            km,
            ans,
            tbCalculator2Result,
            formatKomaChar,
            textResultTumbal,
            "+"
        )

        // The flag is set after onCreateBtnIndicatorBool and before onCreateBtnIndicator, so
        // onCreateBtnIndicator runs with the "+" flag already true.
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTambahKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
    }

    private fun minusClick(
        indicator: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ) {
        onCreateSetText(
            tbBool,
            tbCalculator2Operation,
            subsss,
            subsKomaIndex,
            stopp,
            bl2,
            activity,
            formatKoma,
            formatSeparator,
            bsBilAkhir,
            formatSeparatorChar,
            bl,
            subsKoma,
            subsKoma2,
            km,
            ans,
            tbCalculator2Result,
            formatKomaChar,
            textResultTumbal,
            "-"
        )

        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKurangKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }

        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
    }

    private fun timesClick(
        indicator: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ) {
        onCreateSetText(
            tbBool,
            tbCalculator2Operation,
            subsss,
            subsKomaIndex,
            stopp,
            bl2,
            activity,
            formatKoma,
            formatSeparator,
            bsBilAkhir,
            formatSeparatorChar,
            bl,
            subsKoma,
            subsKoma2,
            km,
            ans,
            tbCalculator2Result,
            formatKomaChar,
            textResultTumbal,
            "×"
        )

        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKaliKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
    }

    /**
     * Takes activity before indicator, unlike plusClick, minusClick and timesClick. Positional
     * callers must keep this order.
     */
    private fun divideClick(
        activity: CalculatorActivity,
        indicator: Boolean,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ) {
        // Passes the button's own label instead of a literal, so the appended symbol always
        // matches whatever btnBagiKecil displays.
        onCreateSetText(
            tbBool,
            tbCalculator2Operation,
            subsss,
            subsKomaIndex,
            stopp,
            bl2,
            activity,
            formatKoma,
            formatSeparator,
            bsBilAkhir,
            formatSeparatorChar,
            bl,
            subsKoma,
            subsKoma2,
            km,
            ans,
            tbCalculator2Result,
            formatKomaChar,
            textResultTumbal,
            activity.binding.btnBagiKecil.text.toString()
        )

        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnBagiKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
    }

    /**
     * Clears the stored memory value. It always returns true.
     */
    private fun clearMemory(
        activity: CalculatorActivity,
        indicator: Boolean,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ): Boolean {

        // An empty tvM is what recallMemory treats as "no memory stored".
        activity.binding.tvM.text = ""
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnBagiKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)
        return true
    }

    /**
     * Copies the stored memory value into the expression field. It always returns true, whether or
     * not anything was stored.
     */
    private fun recallMemory(
        activity: CalculatorActivity,
        tbCalculator2Operation: EditText,
        indicator: Boolean,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        vibrateDuration: Long,
        soundOn: Boolean,
        soundIndex: Int?,
        it: View
    ): Boolean {
        // With no memory stored, the expression field and result2 are left untouched. Only the
        // indicator, vibration and sound steps still run.
        if (activity.binding.tvM.text != "") {
            // Removes every "M" and the surrounding whitespace from the memory label. For example,
            // "M 12.5" becomes "12.5".
            tbCalculator2Operation.setText(activity.binding.tvM.text.toString().replace("M", "").trim())
            // Moves the cursor to the end, so the next input is appended after the recalled value.
            tbCalculator2Operation.setSelection(tbCalculator2Operation.length())
            activity.result2 = false
        }

        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKaliKecilIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, vibrateDuration)
        onCreateSoundEffect(soundOn, soundIndex, activity)

        return true
    }
}
