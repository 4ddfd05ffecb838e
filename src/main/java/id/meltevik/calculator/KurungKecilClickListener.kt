package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Click listener that hands the captured calculator state to the activity's handler.
class KurungKecilClickListener(
    val firstFlag: Boolean,
    val activity: CalculatorActivity,
    val firstBooleanRef: Ref.BooleanRef,
    val editText: EditText,
    val firstObjectRef: Ref.ObjectRef<String>,
    val firstIntRef: Ref.IntRef,
    val secondBooleanRef: Ref.BooleanRef,
    val secondIntRef: Ref.IntRef,
    val secondObjectRef: Ref.ObjectRef<String>,
    val thirdObjectRef: Ref.ObjectRef<String>,
    val firstCharRef: Ref.CharRef,
    val secondCharRef: Ref.CharRef,
    val thirdIntRef: Ref.IntRef,
    val thirdBooleanRef: Ref.BooleanRef,
    val fourthBooleanRef: Ref.BooleanRef,
    val fifthBooleanRef: Ref.BooleanRef,
    val fourthObjectRef: Ref.ObjectRef<String>,
    val textView: TextView,
    val thirdCharRef: Ref.CharRef,
    val floatRef: Ref.FloatRef,
    val secondFlag: Boolean,
    val longValue: Long,
    val thirdFlag: Boolean,
    val integerValue: Int?
) : View.OnClickListener {

    /**
     * Can run repeatedly on the same instance. Only the Ref holders, shared by reference with the
     * activity, carry state between clicks.
     */
    override fun onClick(view: View) {
        // Keep arguments in onCreateKurungKecilClick's order, since several share a type and a swap still
        // compiles. The Boolean, Long and nullable Int values never change after construction.
        activity.onCreateKurungKecilClick(firstFlag, activity, firstBooleanRef, editText, firstObjectRef, firstIntRef, secondBooleanRef, secondIntRef, secondObjectRef, thirdObjectRef, firstCharRef, secondCharRef, thirdIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, fourthObjectRef, textView, thirdCharRef, floatRef, secondFlag, longValue, thirdFlag, integerValue, view)
    }
}
