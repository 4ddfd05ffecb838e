package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Same constructor order as BagiClickListener and BagiKecilClickListener. The flag, number and boxedInt
 * values are fixed, so the listener must be rebuilt to change them.
 */
class EClickListener(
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
    val flag3:Boolean,
    val boxedInt: Int?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every tap passes the same holders, so onCreateEClick sees whatever earlier calls left in them.
        activity.onCreateEClick(activity, flag, flagRef1, editText, objRef1, intRef1, flagRef2, intRef2, objRef2, objRef3, charRef1, charRef2, intRef3, flagRef3, flagRef4, flagRef5, objRef4, textView, charRef3, floatRef, flag2, number, flag3, boxedInt, view)
    }
}
