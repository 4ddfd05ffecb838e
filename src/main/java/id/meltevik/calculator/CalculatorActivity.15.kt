package id.meltevik.calculator

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

// This file shows part 14 of 30 of the class CalculatorActivity. It holds the
// click, touch and long-press handlers for the calculator buttons, which update
// the displayed expression and the button indicator state.
// Members from other parts that this part uses:
//   val gestureDetector: GestureDetector
//   private fun onCreateVibratePhone(z: Boolean, activity: CalculatorActivity, l: Long)
//   private fun onCreateSoundEffect(z: Boolean, integer: Int?, activity: CalculatorActivity)
//   private fun onCreateResultOperationColorChangeBack(activity: CalculatorActivity, text: EditText, view: TextView)
//   private fun onCreateBtnIndicatorBool(activity: CalculatorActivity)
//   private fun onCreateBtnIndicator(activity: CalculatorActivity, z: Boolean, ref: Ref.ObjectRef<String>)
//   onCreateSetText, used by name only

class CalculatorActivity : AppCompatActivity() {

    /**
     * One indicator flag per key. Each handler sets only its own flag, always after
     * onCreateBtnIndicatorBool and before onCreateBtnIndicator, and only when z is true.
     */
    private var btnACIndicator = false
    private var btnBackSpaceIndicator = false
    private var btnTitikIndicator = false
    private var btnTambahIndicator = false
    private var btnKurangIndicator = false
    private var btnKaliIndicator = false
    private var btnKurungIndicator = false

    /**
     * Starts true, and the AC handler sets it back to true, so a cleared display and a fresh
     * activity share the same state.
     */
    private var result2 = true

    /**
     * Click handler for the decimal key. It sends the current formatKoma text rather than a fixed
     * character, so the key follows whichever decimal separator is active.
     */
    private fun onCreateLambda21(
        formatKoma: Ref.ObjectRef<String>,
        z: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        z1: Boolean,
        l: Long,
        z2: Boolean,
        integer: Int?,
        view: View
    ) {
        // The last argument is the key text passed to onCreateSetText. All the other arguments are
        // shared Ref holders, so changes made inside are seen by every other handler.
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
            formatKoma.element.toString()
        )
        // Unlike the other keys here, vibration and sound for this key run only when z is true.
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTitikIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)

            onCreateVibratePhone(z1, activity, l)

            onCreateSoundEffect(z2, integer, activity)
        }
    }

    /**
     * Click handler for AC. It resets the display and the shared state whatever z is.
     */
    private fun onCreateLambda22(
        tbCalculator2Operation: EditText,
        tbCalculator2Result: TextView,
        activity: CalculatorActivity,
        stopp: Ref.BooleanRef,
        hasil: Ref.ObjectRef<String>,
        subsss: Ref.ObjectRef<String>,
        z: Boolean,
        formatKoma: Ref.ObjectRef<String>,
        z1: Boolean,
        l: Long,
        z2: Boolean,
        integer: Int?,
        view: View
    ) {
        tbCalculator2Operation.setText("")      // Clear display text
        tbCalculator2Result.setText("")
        activity.result2 = true
        stopp.element = false
        // Reset to "0" rather than to an empty string, so later reads of hasil and subsss still
        // see a number.
        hasil.element = "0"
        subsss.element = "0"
        Log.d("STR AC ", "result " + activity.result2)
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnACIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }
        // Runs after the fields are cleared, so the colour reset applies to the empty display.
        onCreateResultOperationColorChangeBack(activity, tbCalculator2Operation, tbCalculator2Result)

        onCreateVibratePhone(z1, activity, l)

        onCreateSoundEffect(z2, integer, activity)
    }

    /**
     * Click handler for the parenthesis key. It sends "()" as one token, and onCreateSetText
     * receives both characters together.
     */
    private fun onCreateLambda23(
        z: Boolean,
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
        z1: Boolean,
        l: Long,
        z2: Boolean,
        integer: Int?,
        view: View
    ) {
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal, "()"
        )
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKurungIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }

        onCreateVibratePhone(z1, activity, l)

        onCreateSoundEffect(z2, integer, activity)
    }

    /**
     * Touch handler for backspace. Returning true consumes every event, so the view's own click
     * handling does not see these touches. Repeats are driven only from here.
     */
    private fun onCreateLambda24(
        viewTouch: Ref.ObjectRef<String>,
        activity: CalculatorActivity,
        z: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        z1: Boolean,
        l: Long,
        z2: Boolean,
        integer: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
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
        view: View, event: MotionEvent
    ): Boolean {
        // viewTouch changes only for a Button. For any other view it keeps its previous value, and
        // that value is what a held repeat sends.
        if (view is Button) {
            viewTouch.element = "BS"
        }
        // Every event goes to gestureDetector, including ACTION_UP, before the release handling
        // below.
        activity.gestureDetector.onTouchEvent(event)
        // Handled before the hold check. Clearing hold here means the release event itself never
        // sends a repeat.
        if (event.action == MotionEvent.ACTION_UP) {

            if (z) {
                onCreateBtnIndicatorBool(activity)
                activity.btnBackSpaceIndicator = true
                onCreateBtnIndicator(activity, z, formatKoma)
            }

            onCreateVibratePhone(z1, activity, l)

            onCreateSoundEffect(z2, integer, activity)

            hold.element = false
            holdCount.element = 0
        }
        // While held, repeat the key on every second touch event
        if (hold.element) {
            // holdCount runs 0→1→2 and then fires. After firing it is reset to 0 and then
            // incremented to 1. With hold set and the count at 0, the first repeat comes on the
            // third event and then on every second event after that.
            if (holdCount.element == 2) {
                onCreateSetText(
                    tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                    activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
                    subsKoma, subsKoma2, km, ans, tbCalculator2Result,
                    formatKomaChar, textResultTumbal, viewTouch.element
                )
                holdCount.element = 0
            }
            holdCount.element = holdCount.element + 1
        }
        return true
    }

    /**
     * Click handler for the add key. It sends "+".
     */
    private fun onCreateLambda25(
        z: Boolean,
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
        z1: Boolean,
        l: Long,
        z2: Boolean,
        integer: Int?,
        view: View
    ) {
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal, "+"
        )
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTambahIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }

        onCreateVibratePhone(z1, activity, l)

        onCreateSoundEffect(z2, integer, activity)
    }

    /**
     * Click handler for the subtract key. It sends "-".
     */
    private fun onCreateLambda26(
        z: Boolean,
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
        z1: Boolean,
        l: Long,
        z2: Boolean,
        integer: Int?,
        view: View
    ) {
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal,"-"
        )
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKurangIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }

        onCreateVibratePhone(z1, activity, l)

        onCreateSoundEffect(z2, integer, activity)
    }

    /**
     * Click handler for the multiply key.
     */
    private fun onCreateLambda27(
        z: Boolean,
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
        z1: Boolean,
        l: Long,
        z2: Boolean,
        integer: Int?,
        view: View
    ) {
        // Sends U+00D7, the multiplication sign, not ASCII '*'. Any code that parses the
        // expression must accept this character.
        onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
            activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl,
            subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal,"\u00d7"
        )
        if (z) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKaliIndicator = true
            onCreateBtnIndicator(activity, z, formatKoma)
        }

        onCreateVibratePhone(z1, activity, l)

        onCreateSoundEffect(z2, integer, activity)
    }

}
