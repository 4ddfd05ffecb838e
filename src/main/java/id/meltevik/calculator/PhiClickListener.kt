package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Click listener that hands the captured calculator state to the activity's handler.
class PhiClickListener(
    val activity: CalculatorActivity,
    val firstFlag: Boolean,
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
     * Can fire on every click for the listener's lifetime, so only the Ref holders carry changes
     * from one click to the next.
     */
    override fun onClick(view: View) {
        // Order must match onCreatePhiClick exactly. Many neighbours share a type, so a swap still
        // compiles. Flags, longValue and integerValue stay as captured.
        activity.onCreatePhiClick(activity, firstFlag, firstBooleanRef, editText, firstObjectRef, firstIntRef, secondBooleanRef, secondIntRef, secondObjectRef, thirdObjectRef, firstCharRef, secondCharRef, thirdIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, fourthObjectRef, textView, thirdCharRef, floatRef, secondFlag, longValue, thirdFlag, integerValue, view)
    }
}
