package id.meltevik.calculator

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

// This file shows one part of the CalculatorActivity class. This part holds the touch handlers
// for the small buttons 3 to 7, which set their indicator flags and run the hold-to-repeat logic.
// Members used here but declared in other parts of the class:
//   val gestureDetector: GestureDetector
//   fun vibratePhone(enabled: Boolean, activity: CalculatorActivity, duration: Long)
//   fun soundEffect(enabled: Boolean, soundId: Int?, activity: CalculatorActivity)
//   fun btnIndicatorBool(activity: CalculatorActivity)
//   fun btnIndicator(activity: CalculatorActivity, enabled: Boolean, formatKoma: Ref.ObjectRef<String>)
//   setText
class CalculatorActivity : AppCompatActivity() {
    /**
     * Each flag is set to true only by its own button's handler on release, and only while
     * indicators are on. Nothing in these handlers clears them.
     */
    private var btn3KecilIndicator = false
    private var btn4KecilIndicator = false
    private var btn5KecilIndicator = false
    private var btn6KecilIndicator = false
    private var btn7KecilIndicator = false

    /**
     * Touch handler for small button 3. hold and holdCount carry the hold-to-repeat state from one
     * touch event to the next, so the caller must pass the same Ref objects for every event of a
     * gesture. The other Refs are only passed through to setText. This handler only ever clears
     * hold; it never sets it to true.
     */
    private fun onBtn3KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            // The label is refreshed on every event, so a repeat always enters the text this
            // button shows right now. If the view is not a Button, the previous label is kept.
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                // btnIndicatorBool runs before this button's flag is set, and btnIndicator runs
                // after, so btnIndicator sees the flag as true.
                btnIndicatorBool(this)
                btn3KecilIndicator = true
                btnIndicator(this, indicatorOn, formatKoma)
            }
            // This runs on every release whatever indicatorOn is. vibrateOn and soundOn are passed
            // through rather than checked here.
            vibratePhone(vibrateOn, this, vibrateDuration)
            soundEffect(soundOn, soundId, this)
            // Clearing hold before the check below means the release event itself never triggers a
            // repeat, and the next hold starts counting from zero.
            hold.element = false
            holdCount.element = 0
        }
        // While held, repeat the button's input on every third touch event
        if (hold.element) {
            // Starting from 0, held events see 0, 1 and 2, so the first repeat fires on the fourth
            // event. Because the reset to 0 is followed by the increment, later repeats fire on
            // every third event (counts 1, 2, 3).
            if (holdCount.element == 3) {
                setText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        // Returning true consumes every event, including ACTION_DOWN. Android then keeps sending
        // MOVE and UP to this listener, and the Button's own click handling does not run.
        return true
    }

    /**
     * Same steps and counting as onBtn3KecilTouch; only btn4KecilIndicator is set on release.
     */
    private fun onBtn4KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                btnIndicatorBool(this)
                btn4KecilIndicator = true
                btnIndicator(this, indicatorOn, formatKoma)
            }
            vibratePhone(vibrateOn, this, vibrateDuration)
            soundEffect(soundOn, soundId, this)
            hold.element = false
            holdCount.element = 0
        }
        if (hold.element) {
            if (holdCount.element == 3) {
                setText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same steps and counting as onBtn3KecilTouch; only btn5KecilIndicator is set on release.
     */
    private fun onBtn5KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                btnIndicatorBool(this)
                btn5KecilIndicator = true
                btnIndicator(this, indicatorOn, formatKoma)
            }
            vibratePhone(vibrateOn, this, vibrateDuration)
            soundEffect(soundOn, soundId, this)
            hold.element = false
            holdCount.element = 0
        }
        if (hold.element) {
            if (holdCount.element == 3) {
                setText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same steps and counting as onBtn3KecilTouch; only btn6KecilIndicator is set on release.
     */
    private fun onBtn6KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                btnIndicatorBool(this)
                btn6KecilIndicator = true
                btnIndicator(this, indicatorOn, formatKoma)
            }
            vibratePhone(vibrateOn, this, vibrateDuration)
            soundEffect(soundOn, soundId, this)
            hold.element = false
            holdCount.element = 0
        }
        if (hold.element) {
            if (holdCount.element == 3) {
                setText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

    /**
     * Same steps and counting as onBtn3KecilTouch; only btn7KecilIndicator is set on release.
     */
    private fun onBtn7KecilTouch(
        viewTouch: Ref.ObjectRef<String>, indicatorOn: Boolean, hold: Ref.BooleanRef, holdCount: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>, vibrateOn: Boolean, vibrateDuration: Long, soundOn: Boolean,
        soundId: Int?, tbBool: Ref.BooleanRef, tbCalculator2Operation: EditText, subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef, stopp: Ref.BooleanRef, bl2: Ref.IntRef, formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef, formatSeparatorChar: Ref.CharRef, bl: Ref.IntRef, subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef, km: Ref.BooleanRef, ans: Ref.ObjectRef<String>, tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef, textResultTumbal: Ref.FloatRef, view: View, event: MotionEvent
    ): Boolean {
        if (view is Button) {
            viewTouch.element = view.text.toString()
        }
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            if (indicatorOn) {
                btnIndicatorBool(this)
                btn7KecilIndicator = true
                btnIndicator(this, indicatorOn, formatKoma)
            }
            vibratePhone(vibrateOn, this, vibrateDuration)
            soundEffect(soundOn, soundId, this)
            hold.element = false
            holdCount.element = 0
        }
        if (hold.element) {
            if (holdCount.element == 3) {
                setText(tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, this,
                    formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma, subsKoma2,
                    km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
                    viewTouch.element)
                holdCount.element = 0
            }
            holdCount.element++
        }
        return true
    }

}
