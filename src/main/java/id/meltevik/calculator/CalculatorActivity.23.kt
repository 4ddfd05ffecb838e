package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

// Button handlers that pass a key code to setText (the code depends on whether the mode
// button shows "1st"), light up the pressed button's indicator when indicators are on,
// and then give haptic and sound feedback.
class CalculatorActivity : AppCompatActivity() {

    /**
     * Handles the percent button. The Ref parameters are shared mutable boxes, so whatever setText
     * changes in them stays visible to the caller and to later presses. The key code depends on
     * the mode button's text: "R" when it reads "1st", "C" otherwise.
     */
    private fun onPersenClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ): Boolean {
        // This compares the mode button's current text with the exact string "1st". Any other
        // text, including a different case or extra spaces, takes the else branch.
        if (it.binding.btnMode.text.equals("1st")) {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "R"
            )
        } else {
            // This branch covers every mode text other than "1st", not just one other named mode.
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "C"
            )
        }
        // Indicators are touched only when the setting is on. When it is off, no indicator flag
        // changes, but the key is still passed on and the feedback below still runs.
        if (statusIndicator) {
            btnIndicatorBool(it)
            // The flag is set after btnIndicatorBool and before btnIndicator, so btnIndicator
            // always sees this button's flag as true. Keep that order when adding another button.
            it.btnPersenIndicator = true
            // statusIndicator is always true here because this sits inside the if, so btnIndicator
            // never gets false from this call.
            btnIndicator(it, statusIndicator, formatKoma)
        }
        // Feedback comes after setText, so the display is updated before the phone vibrates or
        // plays a sound.
        vibratePhone(statusHaptic, it, time)
        soundEffect(statusPopVolume, resId, it)

        // The result is always true. A View.OnLongClickListener that returns true consumes the
        // press, so no ordinary click follows it.
        return true
    }

    /**
     * Handles the lg button. It sends "F" in "1st" mode and "G" otherwise. Unlike the percent
     * handler it returns nothing, so it fits a plain click listener rather than a long-click one.
     */
    private fun onLgClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ) {
        // The two branches differ only in the last argument to setText. Every other argument is
        // passed through unchanged.
        if (it.binding.btnMode.text.equals("1st")) {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "F"
            )
        } else {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "G"
            )
        }
        if (statusIndicator) {
            btnIndicatorBool(it)
            // Both onLgClick and onLgAltClick set btnLgIndicator, so either key code lights the
            // same indicator.
            it.btnLgIndicator = true
            btnIndicator(it, statusIndicator, formatKoma)
        }
        vibratePhone(statusHaptic, it, time)
        soundEffect(statusPopVolume, resId, it)
    }

    /**
     * This is the alternate lg action. It sends "x" in "1st" mode and "O" otherwise, returns true,
     * and lights the same btnLgIndicator as onLgClick.
     */
    private fun onLgAltClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ): Boolean {
        if (it.binding.btnMode.text.equals("1st")) {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "x"
            )
        } else {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "O"
            )
        }
        if (statusIndicator) {
            btnIndicatorBool(it)
            it.btnLgIndicator = true
            btnIndicator(it, statusIndicator, formatKoma)
        }
        vibratePhone(statusHaptic, it, time)
        soundEffect(statusPopVolume, resId, it)

        return true
    }

    /**
     * Handles the small AC button. It sends "y" in "1st" mode and "#" otherwise, and lights
     * btnACKecilIndicator.
     */
    private fun onAcKecilClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ): Boolean {
        if (it.binding.btnMode.text.equals("1st")) {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "y"
            )
        } else {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "#"
            )
        }
        if (statusIndicator) {
            btnIndicatorBool(it)
            it.btnACKecilIndicator = true
            btnIndicator(it, statusIndicator, formatKoma)
        }
        vibratePhone(statusHaptic, it, time)
        soundEffect(statusPopVolume, resId, it)

        return true
    }

    /**
     * Handles the small parenthesis button. It sends "z" in "1st" mode and "Q" otherwise, and
     * lights btnKurungKecilIndicator.
     */
    private fun onKurungKecilClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ): Boolean {
        if (it.binding.btnMode.text.equals("1st")) {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "z"
            )
        } else {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "Q"
            )
        }
        if (statusIndicator) {
            btnIndicatorBool(it)
            it.btnKurungKecilIndicator = true
            btnIndicator(it, statusIndicator, formatKoma)
        }
        vibratePhone(statusHaptic, it, time)
        soundEffect(statusPopVolume, resId, it)

        return true
    }

    /**
     * Handles the sin button. It sends "U" in "1st" mode and "I" otherwise, and lights
     * btnSinIndicator. Like onLgClick, it returns nothing.
     */
    private fun onSinClick(
        it: CalculatorActivity,
        statusIndicator: Boolean,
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
        statusHaptic: Boolean,
        time: Long,
        statusPopVolume: Boolean,
        resId: Int?,
        view: View
    ) {
        if (it.binding.btnMode.text.equals("1st")) {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "U"
            )
        } else {
            setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                it,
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
                "I"
            )
        }
        if (statusIndicator) {
            btnIndicatorBool(it)
            it.btnSinIndicator = true
            btnIndicator(it, statusIndicator, formatKoma)
        }
        vibratePhone(statusHaptic, it, time)
        soundEffect(statusPopVolume, resId, it)
    }

    /**
     * These are the per-button indicator flags. Each starts false, and a handler sets its own flag
     * to true only while indicators are enabled. Each is written just before btnIndicator reads
     * it.
     */
    private var btnPersenIndicator = false
    private var btnLgIndicator = false
    private var btnACKecilIndicator = false
    private var btnKurungKecilIndicator = false
    private var btnSinIndicator = false
}
