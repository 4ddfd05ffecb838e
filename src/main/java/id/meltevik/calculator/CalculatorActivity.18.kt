package id.meltevik.calculator

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

// Touch and click handlers set up in onCreate, which update the button
// indicators, give feedback, and repeat input while a button is held.
class CalculatorActivity : AppCompatActivity() {

    /**
     * It starts true, and the AC handler sets it back to true, so a cleared calculator matches a
     * fresh one.
     */
    private var result2: Boolean = true

    /**
     * There is one indicator flag per button. The matching handler sets its own flag to true after
     * onCreateBtnIndicatorBool runs.
     */
    private var btnKurungKecilIndicator: Boolean = false
    private var btnTitikKecilIndicator: Boolean = false
    private var btn8KecilIndicator: Boolean = false
    private var btn9KecilIndicator: Boolean = false
    private var btnBackspaceKecilIndicator: Boolean = false
    private var btnACKecilIndicator: Boolean = false

    private fun onCreateLambda38(
        viewTouch: Ref.ObjectRef<String>,
        activity: CalculatorActivity,
        showIndicator: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String?>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatSeparator: Ref.ObjectRef<String?>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String?>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        if (view is Button) {
            // The label is stored in the shared holder so that the repeat below sends this
            // button's text. For a view that is not a Button, the previous value is kept and sent.
            viewTouch.element = view.text.toString()
        }

        // Every event, the release included, goes to gestureDetector before the release and hold
        // handling below.
        activity.gestureDetector.onTouchEvent(motionEvent)

        // Release is handled before the hold check. Clearing hold and holdCount here means the
        // lifting event itself never repeats input, and the next press starts counting from zero.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (showIndicator) {
                // The flag is set after onCreateBtnIndicatorBool and before onCreateBtnIndicator.
                // The second call therefore sees this button's flag as true, whatever the first
                // call left it at.
                this@CalculatorActivity.onCreateBtnIndicatorBool(activity)
                activity.btn8KecilIndicator = true
                this@CalculatorActivity.onCreateBtnIndicator(activity, showIndicator, formatKoma)
            }
            this@CalculatorActivity.onCreateVibratePhone(vibrate, activity, duration)
            this@CalculatorActivity.onCreateSoundEffect(sound, soundId, activity)
            hold.element = false
            holdCount.element = 0
        }

        // While held, repeat the button's input every few touch events
        if (hold.element) {
            // Repeats only while hold is true; this handler clears hold but never sets it. From a
            // zero count, the first repeat comes on the fourth held event (0→1→2→3, then fire).
            // Resetting to 0 and then adding 1 leaves the count at 1, so later repeats come every
            // third event.
            if (holdCount.element == 3) {
                this@CalculatorActivity.onCreateSetText(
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
                    viewTouch.element
                )
                holdCount.element = 0
            }
            holdCount.element += 1
        }

        // Returning true consumes every event. The view's own touch handling does not run, so
        // clicks on it come only from what this handler does.
        return true
    }

    private fun onCreateLambda39(
        viewTouch: Ref.ObjectRef<String>,
        activity: CalculatorActivity,
        showIndicator: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String?>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatSeparator: Ref.ObjectRef<String?>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String?>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }

        activity.gestureDetector.onTouchEvent(motionEvent)

        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (showIndicator) {
                this@CalculatorActivity.onCreateBtnIndicatorBool(activity)
                activity.btn9KecilIndicator = true
                this@CalculatorActivity.onCreateBtnIndicator(activity, showIndicator, formatKoma)
            }
            this@CalculatorActivity.onCreateVibratePhone(vibrate, activity, duration)
            this@CalculatorActivity.onCreateSoundEffect(sound, soundId, activity)
            hold.element = false
            holdCount.element = 0
        }

        if (hold.element) {
            if (holdCount.element == 3) {
                this@CalculatorActivity.onCreateSetText(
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
                    viewTouch.element
                )
                holdCount.element = 0
            }
            holdCount.element += 1
        }

        return true
    }

    private fun onCreateLambda40(
        formatKoma: Ref.ObjectRef<String>,
        showIndicator: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String?>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatSeparator: Ref.ObjectRef<String?>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String?>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // This inserts the current text of formatKoma at click time, so a change to formatKoma
        // changes what this button adds.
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
            formatKoma.element.toString()
        )
        // Vibration and sound are inside the showIndicator check. With indicators off, this button
        // gives no feedback.
        if (showIndicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnTitikKecilIndicator = true
            onCreateBtnIndicator(activity, showIndicator, formatKoma)
            onCreateVibratePhone(vibrate, activity, duration)
            onCreateSoundEffect(sound, soundId, activity)
        }
    }

    private fun onCreateLambda41(
        tbCalculator2Operation: EditText,
        tbCalculator2Result: TextView,
        activity: CalculatorActivity,
        stopp: Ref.BooleanRef,
        hasil: Ref.ObjectRef<String?>,
        subsss: Ref.ObjectRef<String?>,
        showIndicator: Boolean,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // This fully resets the shared state. Both fields are emptied, result2 returns to its
        // starting value of true, and stopp is cleared.
        tbCalculator2Operation.setText("")
        tbCalculator2Result.setText("")
        activity.result2 = true
        stopp.element = false
        // hasil and subsss are reset to "0", not to an empty string or null, so later reads still
        // get a number string.
        hasil.element = "0"
        subsss.element = "0"
        Log.d("STR AC ", "result " + activity.result2)
        if (showIndicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnACKecilIndicator = true
            onCreateBtnIndicator(activity, showIndicator, formatKoma)
        }
        // Colours are restored after the fields are cleared, so the empty fields show the normal
        // look.
        onCreateResultOperationColorChangeBack(activity, tbCalculator2Operation, tbCalculator2Result)
        onCreateVibratePhone(vibrate, activity, duration)
        onCreateSoundEffect(sound, soundId, activity)
    }

    private fun onCreateLambda42(
        showIndicator: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String?>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        formatSeparator: Ref.ObjectRef<String?>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String?>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        view: View
    ) {
        // "()" is passed as one text; onCreateSetText decides what it adds to the operation.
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
            "()"
        )
        if (showIndicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnKurungKecilIndicator = true
            onCreateBtnIndicator(activity, showIndicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, duration)
        onCreateSoundEffect(sound, soundId, activity)
    }

    private fun onCreateLambda43(
        viewTouch: Ref.ObjectRef<String>,
        activity: CalculatorActivity,
        showIndicator: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrate: Boolean,
        duration: Long,
        sound: Boolean,
        soundId: Int?,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String?>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatSeparator: Ref.ObjectRef<String?>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        ans: Ref.ObjectRef<String?>,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        if (view is Button) {
            // Backspace sends the fixed token "BS" instead of the button label. A relabelled
            // button therefore still deletes.
            viewTouch.element = "BS"
        }

        activity.gestureDetector.onTouchEvent(motionEvent)

        if (motionEvent.action == MotionEvent.ACTION_UP) {
            if (showIndicator) {
                this@CalculatorActivity.onCreateBtnIndicatorBool(activity)
                activity.btnBackspaceKecilIndicator = true
                this@CalculatorActivity.onCreateBtnIndicator(activity, showIndicator, formatKoma)
            }
            this@CalculatorActivity.onCreateVibratePhone(vibrate, activity, duration)
            this@CalculatorActivity.onCreateSoundEffect(sound, soundId, activity)
            hold.element = false
            holdCount.element = 0
        }

        if (hold.element) {
            // Backspace repeats at a count of 2, not 3. From zero, the first repeat is on the
            // third held event, and later ones come every second event, because the reset to 0 is
            // followed by the add of 1.
            if (holdCount.element == 2) {
                this@CalculatorActivity.onCreateSetText(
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
                    viewTouch.element
                )
                holdCount.element = 0
            }
            holdCount.element += 1
        }

        return true
    }
}
