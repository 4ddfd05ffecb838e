/*
 * Sends a long press on one calculator key to CalculatorActivity.onCreatePangkatLongClick and
 * returns that method's answer to Android.
 */
package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Holds 24 values. The activity is only the call's receiver, and the other 23 are passed on in
 * constructor order. The 16 Ref boxes carry state the handler can rewrite between presses, and the
 * rest stay fixed.
 */
class PangkatLongClickListener(
    val activity: CalculatorActivity,
    val flag: Boolean,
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
     * The handler's result is returned as is: true marks the press as consumed, and false leaves
     * it unconsumed. Same-typed neighbours such as flagRef3 and flagRef4 would still compile if
     * swapped.
     */
    override fun onLongClick(view: View) = activity.onCreatePangkatLongClick(flag, flagRef1, editText, objRef1, intRef1, flagRef2, intRef2, objRef2, objRef3, charRef1, charRef2, intRef3, flagRef3, flagRef4, flagRef5, objRef4, textView, charRef3, floatRef, flag2, number, flag3, boxedInt, view)
}
