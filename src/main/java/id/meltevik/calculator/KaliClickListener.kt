package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Click listener that hands the captured calculator state to the activity's handler.
class KaliClickListener(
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
     * Every click goes through the same captured Ref objects, so updates from one click are
     * visible to the next.
     */
    override fun onClick(view: View) {
        // Must follow onCreateKaliClick's parameter order. Same-typed neighbours make a swap compile
        // without error. secondFlag, thirdFlag and longValue are plain values fixed when the
        // listener was created.
        activity.onCreateKaliClick(firstFlag, activity, firstBooleanRef, editText, firstObjectRef, firstIntRef, secondBooleanRef, secondIntRef, secondObjectRef, thirdObjectRef, firstCharRef, secondCharRef, thirdIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, fourthObjectRef, textView, thirdCharRef, floatRef, secondFlag, longValue, thirdFlag, integerValue, view)
    }
}
