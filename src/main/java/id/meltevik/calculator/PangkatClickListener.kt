/*
 * Turns a tap on one calculator key into a call to CalculatorActivity.onCreatePangkatClick and
 * does nothing else. Of the 24 stored values, the activity serves only as the call's receiver. The
 * other 23 are sent in constructor order, followed by the view. Sixteen of them are Ref boxes
 * whose element the handler may rewrite, and later clicks see those changes. vibrate,
 * vibrateMillis, playSound and soundId stay as captured, and soundId goes through even when it is
 * null.
 */
package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Forwards the click together with the shared calculator state to the activity.
class PangkatClickListener(
    private val calculatorActivity: CalculatorActivity,
    private val showIndicator: Boolean,
    private val tbBool: Ref.BooleanRef,
    private val tbCalculator2Operation: EditText,
    private val subsss: Ref.ObjectRef<String>,
    private val subsKomaIndex: Ref.IntRef,
    private val stopp: Ref.BooleanRef,
    private val bl2: Ref.IntRef,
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
    private val vibrate: Boolean,
    private val vibrateMillis: Long,
    private val playSound: Boolean,
    private val soundId: Int?
) : View.OnClickListener {
    /**
     * view!! throws a NullPointerException on a null view, so onCreatePangkatClick always gets a
     * non-null View as its 24th argument. Nothing is returned to the framework.
     */
    override fun onClick(view: View?) {
        // Argument order must match the activity's parameters. Neighbours of the same type, such
        // as bsBilAkhir and formatSeparatorChar, would still compile if swapped.
        calculatorActivity.onCreatePangkatClick(
            showIndicator, tbBool, tbCalculator2Operation, subsss,
            subsKomaIndex, stopp, bl2, formatKoma, formatSeparator, bsBilAkhir, formatSeparatorChar, bl, subsKoma,
            subsKoma2, km, ans, tbCalculator2Result, formatKomaChar, textResultTumbal,
            vibrate, vibrateMillis, playSound, soundId, view!!
        )
    }
}
