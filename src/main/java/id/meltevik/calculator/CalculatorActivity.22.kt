package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

// This file holds one section of the CalculatorActivity class: the click and long-click
// handlers for the calculator's operator buttons. Each handler updates the displayed text,
// marks the matching operator indicator, and then triggers vibration and sound feedback.
// Members used here but declared elsewhere in the class:
//   val binding: ActivityCalculatorBinding
//   private fun onCreateVibratePhone(vibrate: Boolean, activity: CalculatorActivity, vibrateMillis: Long)
//   private fun onCreateSoundEffect(playSound: Boolean, soundId: Int?, activity: CalculatorActivity)
//   private fun onCreateBtnIndicatorBool(activity: CalculatorActivity)
//   private fun onCreateBtnIndicator(activity: CalculatorActivity, showIndicator: Boolean, ref: Ref.ObjectRef<String>)
//   onCreateSetText (by name only)
class CalculatorActivity : AppCompatActivity() {

    /**
     * There is one flag per operator button. Each handler here only ever sets its own flag to
     * true; none of them sets a flag back to false.
     */
    private var btnPhiIndicator = false
    private var btnAkarIndicator = false
    private var btnPangkatIndicator = false
    private var btnPersenIndicator = false

    /** Long click on the phi button: inserts "H". */
    private fun onPhiLongClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ): Boolean {
        // The Ref holders belong to the caller and are passed on as the same objects. Any change
        // onCreateSetText makes to them is seen by the caller and by the next button press.
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this, formatKoma,
            formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans,
            tbCalculator2Result, formatKomaChar, textResultTumbal, "H"
        )
        // Indicator state is touched only when showIndicator is true. Otherwise all four flags
        // keep their previous values.
        if (showIndicator) {
            // onCreateBtnIndicatorBool runs before this button's flag is set, so whatever it does
            // to the indicator flags happens first and cannot undo the flag set on the next line.
            onCreateBtnIndicatorBool(this)
            btnPhiIndicator = true
            // formatKoma is the same holder that onCreateSetText received just above, so this call
            // sees any change made to it there.
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        // Feedback runs after the text update, whether or not the indicator was shown. The vibrate
        // and playSound settings are passed through unchanged.
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
        // Returning true marks the long click as consumed, so Android does not also deliver a
        // plain click to this button and a second symbol is not inserted.
        return true
    }

    /** Click on the root button: inserts the button's own label. */
    private fun onAkarClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // The inserted text is the root button's current label, so changing that label also
        // changes what goes into the expression.
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this, formatKoma,
            formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans,
            tbCalculator2Result, formatKomaChar, textResultTumbal,
            binding.btnAkar.text.toString()
        )
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            btnAkarIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
    }

    /** Long click on the root button: "T" in 1st mode, fourth root otherwise. */
    private fun onAkarLongClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ): Boolean {
        // The mode comes from the mode button's label at the moment of the press. Only the exact
        // text "1st" selects "T"; any other label selects the fourth root.
        if (binding.btnMode.text == "1st") {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "T"
            )
        } else {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "\u221c"
            )
        }
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            // The short and long click on the root button share btnAkarIndicator, so the flag does
            // not record which of the two was used.
            btnAkarIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
        // Returning true consumes the long click, so the root button's plain click handler does
        // not also insert its label.
        return true
    }

    /** Click on the power button: "!" in 1st mode, "^" otherwise. */
    private fun onPangkatClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // The same mode check as the root long click chooses between "!" and "^". Only the exact
        // label "1st" gives "!".
        if (binding.btnMode.text == "1st") {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "!"
            )
        } else {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "^"
            )
        }
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            btnPangkatIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
    }

    /** Long click on the power button: "S" in 1st mode, "A" otherwise. */
    private fun onPangkatLongClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ): Boolean {
        // Only the exact mode label "1st" gives "S"; any other label gives "A".
        if (binding.btnMode.text == "1st") {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "S"
            )
        } else {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "A"
            )
        }
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            // The short and long click on the power button share btnPangkatIndicator, so the flag
            // does not record which of the two was used.
            btnPangkatIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
        // Returning true consumes the long click, so the power button's plain click handler does
        // not also insert "!" or "^".
        return true
    }

    /** Click on the percent button: "D" in 1st mode, "%" otherwise. */
    private fun onPersenClick(
        showIndicator: Boolean,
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
        vibrateMillis: Long,
        playSound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // Only the exact mode label "1st" gives "D"; any other label gives "%".
        if (binding.btnMode.text == "1st") {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "D"
            )
        } else {
            onCreateSetText(
                tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km,
                ans, tbCalculator2Result, formatKomaChar, textResultTumbal, "%"
            )
        }
        if (showIndicator) {
            onCreateBtnIndicatorBool(this)
            btnPersenIndicator = true
            onCreateBtnIndicator(this, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, this, vibrateMillis)
        onCreateSoundEffect(playSound, soundId, this)
    }

}
