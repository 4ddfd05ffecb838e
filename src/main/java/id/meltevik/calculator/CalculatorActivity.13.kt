package id.meltevik.calculator

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

/**
 * Each onTouchBtn handler takes its shared input state as Ref holders, so the counters, flags and
 * strings it changes stay changed for the caller and for the next touch event.
 */
class CalculatorActivity : AppCompatActivity() {
    /**
     * Each of these flags is set to true only in its matching onTouchBtn handler, on release, and
     * only when button indicators are enabled.
     */
    private var btn0Indicator: Boolean = false
    private var btn1Indicator: Boolean = false
    private var btn2Indicator: Boolean = false
    private var btn3Indicator: Boolean = false
    private var btn4Indicator: Boolean = false

    /**
     * Handles every touch event on button 0. Release plays the feedback and ends any hold, and a
     * held button repeats its input through onCreateSetText.
     */
    private fun onTouchBtn0(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        soundEnabled: Boolean,
        soundId: Int?,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        // The number of touch events between repeated inputs while held. With holdCount starting
        // at 0, the first repeat comes on the fourth event and then on every third.
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            // Only a Button updates viewTouch, so for any other view the label stored by an
            // earlier event is the one that gets repeated.
            view.text.toString().also { viewTouch.element = it }
        }
        // The gesture detector gets every event, release included, before the release handling and
        // the hold check below.
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    // This flag is set after onCreateBtnIndicatorBool runs and before
                    // onCreateBtnIndicator runs.
                    btn0Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateSoundEffect(soundEnabled, soundId, this)
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                // Clearing hold here, before the hold check, means the release event itself never
                // adds a repeated input.
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            // Worked example: holdCount goes 0, 1, 2, 3. At 3 the input is added and the count
            // resets to 0, and the increment below makes it 1. The next repeat then comes after
            // three more events.
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            // The increment runs after any reset, so a count never rests at 0 while the button is
            // still held.
            holdCount.element++
        }
        // Returns true for every event, including ones other than release, so this handler
        // consumes the whole touch sequence.
        return true
    }

    /**
     * Same flow as onTouchBtn0 for button 1, except that vibration runs before sound and
     * btn1Indicator is the flag set.
     */
    private fun onTouchBtn1(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
        soundEnabled: Boolean,
        soundId: Int?,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        // The repeat period is the same as button 0's: the first repeat comes on the fourth held
        // event, then every third.
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            view.text.toString().also { viewTouch.element = it }
        }
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    btn1Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                onCreateSoundEffect(soundEnabled, soundId, this)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same flow as onTouchBtn1 for button 2, with btn2Indicator as the flag set on release.
     */
    private fun onTouchBtn2(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
        soundEnabled: Boolean,
        soundId: Int?,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            view.text.toString().also { viewTouch.element = it }
        }
        // As in the other handlers, every event goes to the gesture detector before the release
        // handling and the hold check.
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    btn2Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                onCreateSoundEffect(soundEnabled, soundId, this)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same flow as onTouchBtn1 for button 3, with btn3Indicator as the flag set on release.
     */
    private fun onTouchBtn3(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
        soundEnabled: Boolean,
        soundId: Int?,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            view.text.toString().also { viewTouch.element = it }
        }
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    btn3Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                onCreateSoundEffect(soundEnabled, soundId, this)
                // Clearing hold before the hold check keeps the release event from adding a
                // repeated input.
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same flow as onTouchBtn1 for button 4, with btn4Indicator as the flag set on release.
     */
    private fun onTouchBtn4(
        viewTouch: Ref.ObjectRef<String>,
        btnIndicatorEnabled: Boolean,
        hold: Ref.BooleanRef,
        holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        vibrateEnabled: Boolean,
        vibrateDuration: Long,
        soundEnabled: Boolean,
        soundId: Int?,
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
        view: View,
        event: MotionEvent
    ): Boolean {
        val holdTimeoutTimer: Int = 3
        if(view is Button) {
            view.text.toString().also { viewTouch.element = it }
        }
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (btnIndicatorEnabled){
                    onCreateBtnIndicatorBool(this)
                    btn4Indicator = true
                    onCreateBtnIndicator(this, btnIndicatorEnabled, formatKoma)
                }
                onCreateVibratePhone(vibrateEnabled, this, vibrateDuration)
                onCreateSoundEffect(soundEnabled, soundId, this)
                hold.element = false
                holdCount.element = 0
            }
        }
        // Repeat the button's input every few touch events while it is held
        if (hold.element){
            if (holdCount.element == holdTimeoutTimer){
                onCreateSetText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)
                holdCount.element = 0
            }
            // The count resets to 0 when the input repeats, and this increment then brings it back
            // to 1.
            holdCount.element++
        }
        return true
    }
}
