package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Click listener that hands the captured calculator state to the activity's handler.
class TitikClickListener(
    val firstObjectRef: Ref.ObjectRef<String>,
    val firstFlag: Boolean,
    val activity: CalculatorActivity,
    val firstBooleanRef: Ref.BooleanRef,
    val editText: EditText,
    val secondObjectRef: Ref.ObjectRef<String>,
    val firstIntRef: Ref.IntRef,
    val secondBooleanRef: Ref.BooleanRef,
    val secondIntRef: Ref.IntRef,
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
     * Each click reuses the same Ref holders, so a value the handler writes into one is what the
     * next click reads.
     */
    override fun onClick(view: View) {
        // Here firstObjectRef leads and activity comes third, unlike onCreatePhiClick. Same-typed
        // neighbours make a misordered call compile silently. The Boolean, Long and Int? values
        // never change after construction.
        activity.onCreateTitikClick(firstObjectRef, firstFlag, activity, firstBooleanRef, editText, secondObjectRef, firstIntRef, secondBooleanRef, secondIntRef, thirdObjectRef, firstCharRef, secondCharRef, thirdIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, fourthObjectRef, textView, thirdCharRef, floatRef, secondFlag, longValue, thirdFlag, integerValue, view)
    }
}
