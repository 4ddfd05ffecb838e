/*
 * Passes a long press to the activity's onCreateELongClick with the twenty-four captured values
 * and the pressed view, and returns the handler's Boolean to the view.
 */
package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * This long-press listener uses the same constructor order as PhiLongClickListener. Only the
 * target method differs.
 */
class ELongClickListener(
    val flag: Boolean,
    val activity: CalculatorActivity,
    val flagRef1: Ref.BooleanRef,
    val editText: EditText,
    val objRef1: Ref.ObjectRef<String>,
    val intRef1: Ref.IntRef,
    val flagRef2: Ref.BooleanRef,
    val intRef2: Ref.IntRef,
    val objRef2: Ref.ObjectRef<String>,
    val objRef3: Ref.ObjectRef<String>,
    val charRef1: Ref.CharRef,
    val charRef2: Ref.CharRef,
    val intRef3: Ref.IntRef,
    val flagRef3: Ref.BooleanRef,
    val flagRef4: Ref.BooleanRef,
    val flagRef5: Ref.BooleanRef,
    val objRef4: Ref.ObjectRef<String>,
    val textView: TextView,
    val charRef3: Ref.CharRef,
    val floatRef: Ref.FloatRef,
    val flag2: Boolean,
    val number: Long,
    val flag3: Boolean,
    val boxedInt: Int?
) : View.OnLongClickListener {
    /**
     * flag comes before activity both in the constructor and in the call. The expression body
     * takes its Boolean return type from onCreateELongClick. The shared Ref boxes carry whatever
     * earlier handler calls wrote into them.
     */
    override fun onLongClick(view: View) = activity.onCreateELongClick(flag, activity, flagRef1, editText, objRef1, intRef1, flagRef2, intRef2, objRef2, objRef3, charRef1, charRef2, intRef3, flagRef3, flagRef4, flagRef5, objRef4, textView, charRef3, floatRef, flag2, number, flag3, boxedInt, view)
}
