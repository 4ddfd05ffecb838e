/*
 * Sends a tap to the activity's onCreateBagiKecilClick. It passes the activity itself first, then
 * the twenty-three other captured values, then the tapped view.
 */
package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Same captured state and order as BagiClickListener, so both can be built from the same arguments.
 * Only the target method differs.
 */
class BagiKecilClickListener(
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
    /**
     * view is non-null in this signature, so it is passed straight through with no !! check.
     */
    override fun onClick(view: View) {
        // The same Ref boxes go out on every tap, so the handler reads whatever earlier taps left
        // in them. The plain values never change for this instance.
        activity.onCreateBagiKecilClick(activity, flag, flagRef1, editText, objRef1, intRef1, flagRef2, intRef2, objRef2, objRef3, charRef1, charRef2, intRef3, flagRef3, flagRef4, flagRef5, objRef4, textView, charRef3, floatRef, flag2, number, flag3, boxedInt, view)
    }
}
