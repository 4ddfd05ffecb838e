package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Takes flag before activity, but passes flag first to onCreateKurangKecilClick. The Ref boxes are shared and
 * stay mutable, while the plain values stay fixed from construction.
 */
class KurangKecilClickListener(
    val flag: Boolean,
    val activity: CalculatorActivity,
    val booleanRef1: Ref.BooleanRef,
    val editText: EditText,
    val objectRef1: Ref.ObjectRef<String>,
    val intRef1: Ref.IntRef,
    val booleanRef2: Ref.BooleanRef,
    val intRef2: Ref.IntRef,
    val objectRef2: Ref.ObjectRef<String>,
    val objectRef3: Ref.ObjectRef<String>,
    val charRef1: Ref.CharRef,
    val charRef2: Ref.CharRef,
    val intRef3: Ref.IntRef,
    val booleanRef3: Ref.BooleanRef,
    val booleanRef4: Ref.BooleanRef,
    val booleanRef5: Ref.BooleanRef,
    val objectRef4: Ref.ObjectRef<String>,
    val textView: TextView,
    val charRef3: Ref.CharRef,
    val floatRef: Ref.FloatRef,
    val flag2: Boolean,
    val longValue: Long,
    val flag3: Boolean,
    val integerValue: Int?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Keep this order matched to onCreateKurangKecilClick. Same-typed arguments swapped by mistake still
        // compile.
        activity.onCreateKurangKecilClick(
            flag,
            activity,
            booleanRef1,
            editText,
            objectRef1,
            intRef1,
            booleanRef2,
            intRef2,
            objectRef2,
            objectRef3,
            charRef1,
            charRef2,
            intRef3,
            booleanRef3,
            booleanRef4,
            booleanRef5,
            objectRef4,
            textView,
            charRef3,
            floatRef,
            flag2,
            longValue,
            flag3,
            integerValue,
            view!!
        )
    }
}
