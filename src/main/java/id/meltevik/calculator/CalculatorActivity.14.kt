package id.meltevik.calculator

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

// Touch handlers for buttons 5 to 9. Each records the button label, forwards the touch to the
// gesture detector and, on release, updates the indicators and runs vibration and sound.
// While the button is held, the label is entered again every few touch events.
class CalculatorActivity : AppCompatActivity() {
    /**
     * btn5Touch to btn9Touch differ only in which indicator flag they set, so any change to one
     * belongs in all five.
     */
    private fun btn5Touch(view: View, event: MotionEvent): Boolean {
        if (view is Button) {
            // Views that are not Buttons leave the previous label in viewTouch, and the repeat
            // below would then enter that old label.
            viewTouch = view.text.toString()
        }
    
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            // Vibration and sound below run on every release whether or not indicators are
            // enabled.
            if (btnIndicatorEnabled) {
                btnIndicatorBool(this)
                //btnIndicator
                btn5Indicator = true
                // The flag is set between btnIndicatorBool and btnIndicator, so only the second of
                // the two calls runs with it true.
                btnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            vibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            soundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold = false
            // hold is cleared before the hold check below, so the release event itself never
            // enters the label again. The count also starts from zero for the next hold.
            holdCount = 0
    
        }
    
    
        //If finger pencet layar
        //hold is customize variable
        if (hold) {
            // Enter the label again on every third touch event while held
            if (holdCount == (3)) {
                // Starting from holdCount 0, the 4th held event is the first to enter the label,
                // since the count goes 0, 1, 2, 3. Later entries come on every 3rd event, at the
                // 7th, the 10th and so on.
                setText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch
                )
                //reset hold count
                holdCount = 0
            }
            // This also runs right after the reset above, so the count restarts at 1 rather than
            // 0.
            holdCount++
        }

        // The event is always consumed, so this view keeps getting the move and up events of the
        // same touch.
        return true
    }

    private fun btn6Touch(view: View, event: MotionEvent): Boolean {
        if (view is Button) {
            viewTouch = view.text.toString()
        }
    
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            if (btnIndicatorEnabled) {
                btnIndicatorBool(this)
                //btnIndicator
                btn6Indicator = true
                // The btn6 flag is set between the two indicator calls, the same as in btn5Touch.
                btnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            vibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            soundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold = false
            // Cleared before the hold check so the release does not repeat the label.
            holdCount = 0
    
        }
    
    
        //If finger pencet layar
        //hold is customize variable
        if (hold) {
            // Enter the label again on every third touch event while held
            if (holdCount == (3)) {
                setText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch
                )
                //reset hold count
                holdCount = 0
            }
            // After a repeat this leaves the count at 1, so later repeats come on every 3rd event.
            holdCount++
        }

        return true
    }

    private fun btn7Touch(view: View, event: MotionEvent): Boolean {
    
        if (view is Button) {
            viewTouch = view.text.toString()
        }
    
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            if (btnIndicatorEnabled) {
                btnIndicatorBool(this)
                //btnIndicator
                btn7Indicator = true
                // The btn7 flag is set between the two indicator calls, the same as in btn5Touch.
                btnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            vibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            soundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold = false
            // Cleared before the hold check so the release does not repeat the label.
            holdCount = 0
    
        }
    
        //If finger pencet layar
        //hold is customize variable
        if (hold) {
            // Enter the label again on every third touch event while held
            if (holdCount == (3)) {
                setText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch
                )
                //reset hold count
                holdCount = 0
            }
            holdCount++
        }

        return true
    }

    private fun btn8Touch(view: View, event: MotionEvent): Boolean {
    
        if (view is Button) {
            viewTouch = view.text.toString()
        }
    
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            if (btnIndicatorEnabled) {
                btnIndicatorBool(this)
                //btnIndicator
                btn8Indicator = true
                // The btn8 flag is set between the two indicator calls, the same as in btn5Touch.
                btnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            vibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            soundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold = false
            // Cleared before the hold check so the release does not repeat the label.
            holdCount = 0
    
        }
    
        //If finger pencet layar
        //hold is customize variable
        if (hold) {
            // Enter the label again on every third touch event while held
            if (holdCount == (3)) {
                setText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch
                )
                //reset hold count
                holdCount = 0
            }
            holdCount++
        }

        return true
    }

    private fun btn9Touch(view: View, event: MotionEvent): Boolean {
        if (view is Button) {
            viewTouch = view.text.toString()
        }
    
    
        // Now pass the activity touch events to the gesture detector:
        gestureDetector.onTouchEvent(event)
    
        // If up MotionEvent
        //ACTION_UP means finger tidak nyentuh layar
        if (event.action == MotionEvent.ACTION_UP) {
    
            if (btnIndicatorEnabled) {
                btnIndicatorBool(this)
                //btnIndicator
                btn9Indicator = true
                // The btn9 flag is set between the two indicator calls, the same as in btn5Touch.
                btnIndicator(this, btnIndicatorEnabled, formatKoma)
            }
    
            //Vibration
            vibratePhone(vibrate, this, vibrateDuration)
    
            //Sound
            soundEffect(soundOn, soundId, this)
    
            //Reset pencet tahan
            hold = false
            // Cleared before the hold check so the release does not repeat the label.
            holdCount = 0
    
        }
    
        //If finger pencet layar
        //hold is customize variable
        if (hold) {
            // Enter the label again on every third touch event while held
            if (holdCount == (3)) {
                setText(
                    tbBool,
                    tbCalculator2Operation,
                    subsss,
                    subsKomaIndex,
                    stopp,
                    bl2,
                    this,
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
                    viewTouch
                )
                //reset hold count
                holdCount = 0
            }
            holdCount++
        }

        return true
    }

    /**
     * These flags are only ever set to true in this class; each handler sets its own on release
     * when indicators are enabled.
     */
    private var btn5Indicator = false
    private var btn6Indicator = false
    private var btn7Indicator = false
    private var btn8Indicator = false
    private var btn9Indicator = false
}
