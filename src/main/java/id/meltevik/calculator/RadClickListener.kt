/*
 * Sends a tap on one calculator key to CalculatorActivity.onCreateRadClick with 21 stored values:
 * no FloatRef, two IntRefs and three BooleanRefs.
 */
package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Constructor order is also the call order. boxedInt and boxedInt2 are both Int?, and the four
 * ObjectRefs share one type, so a swap among them still compiles.
 */
class RadClickListener(
    val activity: CalculatorActivity,
    val flag: Boolean,
    val editText: EditText,
    val textView: TextView,
    val objRef1: Ref.ObjectRef<String>,
    val objRef2: Ref.ObjectRef<String>,
    val objRef3: Ref.ObjectRef<String>,
    val objRef4: Ref.ObjectRef<String>,
    val boxedInt: Int?,
    val intRef1: Ref.IntRef,
    val flagRef1: Ref.BooleanRef,
    val flagRef2: Ref.BooleanRef,
    val flagRef3: Ref.BooleanRef,
    val intRef2: Ref.IntRef,
    val charRef1: Ref.CharRef,
    val charRef2: Ref.CharRef,
    val charRef3: Ref.CharRef,
    val flag2: Boolean,
    val number: Long,
    val flag3: Boolean,
    val boxedInt2: Int?
) : View.OnClickListener {
    /**
     * The activity is both receiver and first argument, followed by the other 20 fields and the
     * view, 22 arguments in all.
     */
    override fun onClick(view: View) = activity.onCreateRadClick(activity, flag, editText, textView, objRef1, objRef2, objRef3, objRef4, boxedInt, intRef1, flagRef1, flagRef2, flagRef3, intRef2, charRef1, charRef2, charRef3, flag2, number, flag3, boxedInt2, view)
}
