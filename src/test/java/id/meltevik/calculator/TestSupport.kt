package id.meltevik.calculator

import android.content.SharedPreferences
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's default preferences, as the screens read them. */
fun prefs(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

/**
 * Starts the calculator as the launcher does. The app-wide night mode that the screens set is a
 * static, so a test starts again from the one the screens set for the default theme.
 */
fun launchCalculator(): ActivityController<CalculatorActivity> {
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    return Robolectric.buildActivity(CalculatorActivity::class.java).setup().also { ShadowLooper.idleMainLooper() }
}

/** A finger tap: the digit and backspace keys listen to touches, not clicks. */
fun tap(vararg keys: View) {
    for (key in keys) {
        val time = SystemClock.uptimeMillis()
        key.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        key.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
    }
}

/** Presses a key long enough for a long press, then keeps the finger on it for [moves] events. */
fun hold(key: View, moves: Int) {
    val time = SystemClock.uptimeMillis()
    key.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
    repeat(moves) {
        key.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 1f, 1f, 0))
    }
    key.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
    ShadowLooper.idleMainLooper()
}

/** Clicks each key in turn; digits go through [tap]. */
fun press(vararg keys: View) {
    for (key in keys) {
        if (key.hasOnClickListeners()) key.performClick() else tap(key)
        ShadowLooper.idleMainLooper()
    }
}

val CalculatorActivity.operation get() = binding.tbCalculator2Operation.text.toString()
val CalculatorActivity.result get() = binding.tbCalculator2Result.text.toString()
