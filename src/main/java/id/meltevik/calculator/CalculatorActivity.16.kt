package id.meltevik.calculator

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.CharRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The indicator flags record which button was pressed last, and each handler below sets its own
 * flag. prefsStyle starts at 0, which matches no branch of the style switch, so the text colours
 * stay as they are until it holds 1, 2 or 3.
 */
class CalculatorActivity : AppCompatActivity() {
    private val context = this
    private var prefsStyle: Int? = 0
    private var btn0KecilIndicator = false
    private var btn1KecilIndicator = false
    private var btn2KecilIndicator = false
    private var btnBagiIndicator = false
    private var btnSamaDenganIndicator = false
    /**
     * Divide-button handler. It feeds the button's current label into onCreateSetText, so the
     * operator that gets entered follows the label text rather than a fixed symbol.
     */
    private fun onCreateLambda28(activity: CalculatorActivity, indicator: Boolean, tbBool: BooleanRef,
                                 tbCalculator2Operation: EditText, subsss: ObjectRef<String>, subsKomaIndex: IntRef,
                                 stopp: BooleanRef, bl2: IntRef, formatKoma: ObjectRef<String>,
                                 formatSeparator: ObjectRef<String>, bsBilAkhir: CharRef, formatSeparatorChar: CharRef,
                                 bl: IntRef, subsKoma: BooleanRef, subsKoma2: BooleanRef, km: BooleanRef,
                                 ans: ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: CharRef,
                                 textResultTumbal: FloatRef, vibrate: Boolean, duration: Long, sound: Boolean,
                                 soundId: Int?, it: View) {
        onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, activity, formatKoma,
            formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result,
            formatKomaChar, textResultTumbal, activity.binding.btnBagi.text.toString())
        // btnBagiIndicator is set only after onCreateBtnIndicatorBool has run, so that call cannot
        // clear it before onCreateBtnIndicator is called.
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnBagiIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        onCreateVibratePhone(vibrate, activity, duration)
        onCreateSoundEffect(sound, soundId, activity)
    }
    /**
     * Equals-button handler. The result is computed first, then the indicator and text colours are
     * updated, and feedback plays last.
     */
    private fun onCreateLambda29(indicator: Boolean, activity: CalculatorActivity, tbCalculator2Operation: EditText,
                                 tbCalculator2Result: TextView, stopp: BooleanRef, formatSeparator: ObjectRef<String>,
                                 formatKoma: ObjectRef<String>, hasil: ObjectRef<String>, subss: ObjectRef<String>,
                                 subsss: ObjectRef<String>, option1: Int?, option2: Int?, index: Int,
                                 formattedDate: String, textResultTumbal: FloatRef, tbBool: BooleanRef, bl: IntRef,
                                 km: BooleanRef, subsKoma: BooleanRef, subsKoma2: BooleanRef,
                                 subsKomaIndex: IntRef, formatKomaChar: CharRef, formatSeparatorChar: CharRef,
                                 bsBilAkhir: CharRef, vibrate: Boolean, duration: Long, sound: Boolean,
                                 soundId: Int?, it: View) {
        onCreateHasilSamaDengan2(tbCalculator2Operation, stopp, formatSeparator, formatKoma, activity, hasil,
            tbCalculator2Result, subss, subsss, option1, option2, index, formattedDate, textResultTumbal, tbBool, bl,
            km, subsKoma, subsKoma2, subsKomaIndex, formatKomaChar, formatSeparatorChar, bsBilAkhir)
        // btnSamaDenganIndicator is raised between the two indicator calls, the same order the
        // other handlers use.
        if (indicator) {
            onCreateBtnIndicatorBool(activity)
            activity.btnSamaDenganIndicator = true
            onCreateBtnIndicator(activity, indicator, formatKoma)
        }
        // Style 1 follows the system night mode, 2 uses dark colours, 3 uses light colours
        when (activity.prefsStyle) {
            1 -> {
                // Under style 1, a null configuration or any night mode other than
                // UI_MODE_NIGHT_YES leaves the colours untouched.
                val configuration = activity.applicationContext.resources.configuration
                val currentNightMode = configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                when (currentNightMode) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        tbCalculator2Operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorDark))
                        tbCalculator2Result.setTextColor(ContextCompat.getColor(activity, R.color.white))
                    }
                }
            }
            2 -> {
                tbCalculator2Operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorDark))
                tbCalculator2Result.setTextColor(ContextCompat.getColor(activity, R.color.white))
            }
            3 -> {
                tbCalculator2Operation.setTextColor(ContextCompat.getColor(activity, R.color.resultColorLight))
                tbCalculator2Result.setTextColor(ContextCompat.getColor(activity, R.color.black))
            }
        }
        onCreateVibratePhone(vibrate, activity, duration)
        onCreateSoundEffect(sound, soundId, activity)
    }
    /**
     * Touch handler for the small 0 button. The handlers for the small 1 and 2 buttons below use
     * the same logic and differ only in which indicator flag they set.
     */
    private fun onCreateLambda30(viewTouch: ObjectRef<String>, activity: CalculatorActivity, indicator: Boolean,
                                 hold: BooleanRef, holdCount: IntRef, formatKoma: ObjectRef<String>,
                                 vibrate: Boolean, duration: Long, sound: Boolean, soundId: Int?,
                                 tbBool: BooleanRef, tbCalculator2Operation: EditText, subsss: ObjectRef<String>,
                                 subsKomaIndex: IntRef, stopp: BooleanRef, bl2: IntRef, formatSeparator: ObjectRef<String>,
                                 bsBilAkhir: CharRef, formatSeparatorChar: CharRef,
                                 bl: IntRef, subsKoma: BooleanRef, subsKoma2: BooleanRef, km: BooleanRef,
                                 ans: ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: CharRef,
                                 textResultTumbal: FloatRef, v: View, event: MotionEvent): Boolean {
        // Events from a view that is not a Button keep the label from the last Button event, and
        // that label is what the hold repeat enters.
        if (v is Button) {
            viewTouch.element = v.text.toString()
        }
        // Every event goes to the gesture detector before the hold state is checked.
        activity.gestureDetector.onTouchEvent(event)
        when (event.action) {
            // A release clears hold before the check below, so the release event itself never
            // triggers a repeat. Vibration and sound play once per release, not once per repeated
            // input.
            MotionEvent.ACTION_UP -> {
                if (indicator) {
                    onCreateBtnIndicatorBool(activity)
                    activity.btn0KecilIndicator = true
                    onCreateBtnIndicator(activity, indicator, formatKoma)
                }
                onCreateVibratePhone(vibrate, activity, duration)
                onCreateSoundEffect(sound, soundId, activity)
                hold.element = false
                holdCount.element = 0
            }
        }
        // While the button is held, repeat its input every third touch event
        if (hold.element) {
            // Worked count: starting from 0, the count runs 0, 1, 2, 3, so the first repeat lands
            // on the fourth held event. After a repeat the count resets to 0 and is then
            // incremented to 1, so later repeats come every third event.
            when (holdCount.element) {
                3 -> {
                    onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                        activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar,
                        bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                        textResultTumbal, viewTouch.element)
                    holdCount.element = 0
                }
            }
            holdCount.element++
        }
        // Returning true consumes every event, so the view's own click handling never runs for
        // these buttons.
        return true
    }
    /**
     * Same logic as the small 0 button, but this one sets btn1KecilIndicator.
     */
    private fun onCreateLambda31(viewTouch: ObjectRef<String>, activity: CalculatorActivity, indicator: Boolean,
                                 hold: BooleanRef, holdCount: IntRef, formatKoma: ObjectRef<String>,
                                 vibrate: Boolean, duration: Long, sound: Boolean, soundId: Int?,
                                 tbBool: BooleanRef, tbCalculator2Operation: EditText, subsss: ObjectRef<String>,
                                 subsKomaIndex: IntRef, stopp: BooleanRef, bl2: IntRef, formatSeparator: ObjectRef<String>,
                                 bsBilAkhir: CharRef, formatSeparatorChar: CharRef,
                                 bl: IntRef, subsKoma: BooleanRef, subsKoma2: BooleanRef, km: BooleanRef,
                                 ans: ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: CharRef,
                                 textResultTumbal: FloatRef, v: View, event: MotionEvent): Boolean {
        if (v is Button) {
            viewTouch.element = v.text.toString()
        }
        activity.gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (indicator) {
                    onCreateBtnIndicatorBool(activity)
                    activity.btn1KecilIndicator = true
                    onCreateBtnIndicator(activity, indicator, formatKoma)
                }
                onCreateVibratePhone(vibrate, activity, duration)
                onCreateSoundEffect(sound, soundId, activity)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Same hold timing as the small 0 button: the first repeat comes on the fourth held event,
        // then one every third event.
        if (hold.element) {
            when (holdCount.element) {
                3 -> {
                    onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                        activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar,
                        bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                        textResultTumbal, viewTouch.element)
                    holdCount.element = 0
                }
            }
            holdCount.element++
        }
        return true
    }
    /**
     * Same logic as the small 0 button, but this one sets btn2KecilIndicator.
     */
    private fun onCreateLambda32(viewTouch: ObjectRef<String>, activity: CalculatorActivity, indicator: Boolean,
                                 hold: BooleanRef, holdCount: IntRef, formatKoma: ObjectRef<String>,
                                 vibrate: Boolean, duration: Long, sound: Boolean, soundId: Int?,
                                 tbBool: BooleanRef, tbCalculator2Operation: EditText, subsss: ObjectRef<String>,
                                 subsKomaIndex: IntRef, stopp: BooleanRef, bl2: IntRef, formatSeparator: ObjectRef<String>,
                                 bsBilAkhir: CharRef, formatSeparatorChar: CharRef,
                                 bl: IntRef, subsKoma: BooleanRef, subsKoma2: BooleanRef, km: BooleanRef,
                                 ans: ObjectRef<String>, tbCalculator2Result: TextView, formatKomaChar: CharRef,
                                 textResultTumbal: FloatRef, v: View, event: MotionEvent): Boolean {
        if (v is Button) {
            viewTouch.element = v.text.toString()
        }
        activity.gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (indicator) {
                    onCreateBtnIndicatorBool(activity)
                    activity.btn2KecilIndicator = true
                    onCreateBtnIndicator(activity, indicator, formatKoma)
                }
                onCreateVibratePhone(vibrate, activity, duration)
                onCreateSoundEffect(sound, soundId, activity)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Same hold timing as the small 0 button: the first repeat comes on the fourth held event,
        // then one every third event.
        if (hold.element) {
            when (holdCount.element) {
                3 -> {
                    onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2,
                        activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar,
                        bl, subsKoma, subsKoma2, km, ans, tbCalculator2Result, formatKomaChar,
                        textResultTumbal, viewTouch.element)
                    holdCount.element = 0
                }
            }
            holdCount.element++
        }
        return true
    }
}
