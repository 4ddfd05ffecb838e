package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Click listener that hands the captured calculator state to the activity's handler.
class EqualsClickListener(
    val firstFlag: Boolean,
    val activity: CalculatorActivity,
    val editText: EditText,
    val textView: TextView,
    val firstBooleanRef: Ref.BooleanRef,
    val firstObjectRef: Ref.ObjectRef<String>,
    val secondObjectRef: Ref.ObjectRef<String>,
    val thirdObjectRef: Ref.ObjectRef<String>,
    val fourthObjectRef: Ref.ObjectRef<String>,
    val fifthObjectRef: Ref.ObjectRef<String>,
    val firstInteger: Int?,
    val secondInteger: Int?,
    val intValue: Int,
    val text: String,
    val floatRef: Ref.FloatRef,
    val secondBooleanRef: Ref.BooleanRef,
    val firstIntRef: Ref.IntRef,
    val thirdBooleanRef: Ref.BooleanRef,
    val fourthBooleanRef: Ref.BooleanRef,
    val fifthBooleanRef: Ref.BooleanRef,
    val secondIntRef: Ref.IntRef,
    val firstCharRef: Ref.CharRef,
    val secondCharRef: Ref.CharRef,
    val thirdCharRef: Ref.CharRef,
    val secondFlag: Boolean,
    val longValue: Long,
    val thirdFlag: Boolean,
    val thirdInteger: Int?
) : View.OnClickListener {

    /**
     * Clicks may repeat. Only the Ref holders can change between them. text, intValue and the
     * three Int? values are fixed when the listener is built.
     */
    override fun onClick(view: View) {
        // This listener takes five ObjectRefs, two IntRefs, a String and three nullable Ints,
        // which differs from the other listeners. The argument order must match onCreateEqualsClick
        // exactly, and any of the Int? values may be null.
        activity.onCreateEqualsClick(firstFlag, activity, editText, textView, firstBooleanRef, firstObjectRef, secondObjectRef, thirdObjectRef, fourthObjectRef, fifthObjectRef, firstInteger, secondInteger, intValue, text, floatRef, secondBooleanRef, firstIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, secondIntRef, firstCharRef, secondCharRef, thirdCharRef, secondFlag, longValue, thirdFlag, thirdInteger, view)
    }
}
