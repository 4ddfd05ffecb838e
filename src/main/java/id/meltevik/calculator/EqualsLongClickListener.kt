/*
 * Sends a long press to the activity's onCreateLongEquals with twenty-four captured values and the
 * pressed view. The handler's Boolean is returned to the view as its consumed flag.
 */
package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * objRef1 comes first, ahead of flag and activity, and objRef2 sits between editText and intRef1.
 * The Ref boxes stay shared and mutable, while flag, flag2, flag3, number and boxedInt are fixed
 * copies.
 */
class EqualsLongClickListener(
    val objRef1: Ref.ObjectRef<String>,
    val flag: Boolean,
    val activity: CalculatorActivity,
    val flagRef1: Ref.BooleanRef,
    val editText: EditText,
    val objRef2: Ref.ObjectRef<String>,
    val intRef1: Ref.IntRef,
    val flagRef2: Ref.BooleanRef,
    val intRef2: Ref.IntRef,
    val objRef3: Ref.ObjectRef<String>,
    val objRef4: Ref.ObjectRef<String>,
    val charRef1: Ref.CharRef,
    val charRef2: Ref.CharRef,
    val intRef3: Ref.IntRef,
    val flagRef3: Ref.BooleanRef,
    val flagRef4: Ref.BooleanRef,
    val flagRef5: Ref.BooleanRef,
    val textView: TextView,
    val charRef3: Ref.CharRef,
    val floatRef: Ref.FloatRef,
    val flag2: Boolean,
    val number: Long,
    val flag3:Boolean,
    val boxedInt: Int?
) : View.OnLongClickListener {
    /**
     * The argument order follows onCreateLongEquals's parameters, not the other listeners' order. A
     * swapped pair of same-typed refs would still compile but read the wrong holder.
     */
    override fun onLongClick(view: View) = activity.onCreateLongEquals(objRef1, flag, activity, flagRef1, editText, objRef2, intRef1, flagRef2, intRef2, objRef3, objRef4, charRef1, charRef2, intRef3, flagRef3, flagRef4, flagRef5, textView, charRef3, floatRef, flag2, number, flag3, boxedInt, view)
}
