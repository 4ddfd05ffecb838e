package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Click listener that hands the captured calculator state to the activity's handler.
class KurangClickListener(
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
     * Fires once per click for as long as it is attached. State that must outlive a click lives
     * only in the captured Refs.
     */
    override fun onClick(view: View) {
        // Order is the one onCreateKurangClick declares. Adjacent BooleanRefs and ObjectRefs are
        // interchangeable to the compiler, so swaps go unnoticed. integerValue may be null.
        activity.onCreateKurangClick(firstFlag, activity, firstBooleanRef, editText, firstObjectRef, firstIntRef, secondBooleanRef, secondIntRef, secondObjectRef, thirdObjectRef, firstCharRef, secondCharRef, thirdIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, fourthObjectRef, textView, thirdCharRef, floatRef, secondFlag, longValue, thirdFlag, integerValue, view)
    }
}
