/*
 * Forwards a long press to the activity's onCreateLongKurang with a smaller captured set than the
 * other listeners. It passes eighteen values and the pressed view, with no EditText, no FloatRef
 * and only two string boxes.
 */
package id.meltevik.calculator

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * integerValue1 and integerValue2 may be null and are passed on unchecked.
 */
class KurangLongClickListener(
    val textView: TextView,
    val activity: CalculatorActivity,
    val objectRef1: Ref.ObjectRef<String>,
    val objectRef2: Ref.ObjectRef<String>,
    val integerValue1: Int?,
    val flag1: Boolean,
    val intRef1: Ref.IntRef,
    val booleanRef1: Ref.BooleanRef,
    val booleanRef2: Ref.BooleanRef,
    val booleanRef3: Ref.BooleanRef,
    val intRef2: Ref.IntRef,
    val charRef1: Ref.CharRef,
    val charRef2: Ref.CharRef,
    val charRef3: Ref.CharRef,
    val flag2: Boolean,
    val longValue: Long,
    val flag3: Boolean,
    val integerValue2: Int?
) : View.OnLongClickListener {
    /**
     * The nullable view is forced with !!, so a null view throws before the handler runs. The
     * handler's Boolean becomes the consumed flag.
     */
    override fun onLongClick(view: View?): Boolean {
        return activity.onCreateLongKurang(
            textView,
            activity,
            objectRef1,
            objectRef2,
            integerValue1,
            flag1,
            intRef1,
            booleanRef1,
            booleanRef2,
            booleanRef3,
            intRef2,
            charRef1,
            charRef2,
            charRef3,
            flag2,
            longValue,
            flag3,
            integerValue2,
            view!!
        )
    }
}
