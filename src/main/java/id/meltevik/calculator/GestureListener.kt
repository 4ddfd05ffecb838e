/*
 * Turns touch gestures on a calculator key into calls to CalculatorActivity.onCreateSetText,
 * passing along the Ref holders and views it was built with. Because the holders are mutable Ref
 * objects, any changes made through them are visible to every other holder of the same refs. The
 * key text is read from viewTouch when each tap arrives, so it must be set before the gesture is
 * delivered.
 */
package id.meltevik.calculator

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Taps apply the touched key's text; a long press only marks the key as held.
class GestureListener(
    private val viewTouch: Ref.ObjectRef<String>,
    private val hold: Ref.BooleanRef,
    private val tbBool: Ref.BooleanRef,
    private val tbCalculator2Operation: EditText,
    private val subsss: Ref.ObjectRef<String>,
    private val subsKomaIndex: Ref.IntRef,
    private val stopp: Ref.BooleanRef,
    private val bl2: Ref.IntRef,
    private val activity: CalculatorActivity,
    private val formatKoma: Ref.ObjectRef<String>,
    private val formatSeparator: Ref.ObjectRef<String>,
    private val bsBilAkhir: Ref.CharRef,
    private val formatSeparatorChar: Ref.CharRef,
    private val bl: Ref.IntRef,
    private val subsKoma: Ref.BooleanRef,
    private val subsKoma2: Ref.BooleanRef,
    private val km: Ref.BooleanRef,
    private val ans: Ref.ObjectRef<String>,
    private val tbCalculator2Result: TextView,
    private val formatKomaChar: Ref.CharRef,
    private val textResultTumbal: Ref.FloatRef,
) : GestureDetector.SimpleOnGestureListener() {



    override fun onSingleTapUp(e: MotionEvent): Boolean {

        CalculatorActivity.onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma,
            subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)

        // Clearing hold after a tap ends any held state left from an earlier long press.
        hold.element = false

        return super.onSingleTapUp(e)
    }

    /**
     * GestureDetector also reports the first tap of a double tap through onSingleTapUp, so a
     * double tap applies the key text twice.
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        CalculatorActivity.onCreateSetText(
            tbBool, tbCalculator2Operation, subsss, subsKomaIndex, stopp, bl2, activity, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma,
            subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal, viewTouch.element)

        hold.element = false

        return super.onDoubleTap(e)
    }

    override fun onLongPress(e: MotionEvent) {
        hold.element = true
        super.onLongPress(e)
    }

}
