package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * onCreateTanLongClick may update any Ref box, and that update is visible on the next long press. The
 * three flags, longValue and the nullable integerValue remain exactly as passed in.
 */
class TanLongClickListener(val activity: CalculatorActivity, val firstFlag: Boolean, val firstBooleanRef: Ref.BooleanRef, val editText: EditText, val firstObjectRef: Ref.ObjectRef<String>, val firstIntRef: Ref.IntRef, val secondBooleanRef: Ref.BooleanRef, val secondIntRef: Ref.IntRef, val secondObjectRef: Ref.ObjectRef<String>, val thirdObjectRef: Ref.ObjectRef<String>, val firstCharRef: Ref.CharRef, val secondCharRef: Ref.CharRef, val thirdIntRef: Ref.IntRef, val thirdBooleanRef: Ref.BooleanRef, val fourthBooleanRef: Ref.BooleanRef, val fifthBooleanRef: Ref.BooleanRef, val fourthObjectRef: Ref.ObjectRef<String>, val textView: TextView, val thirdCharRef: Ref.CharRef, val floatRef: Ref.FloatRef, val secondFlag: Boolean, val longValue: Long, val thirdFlag: Boolean, val integerValue: Int?) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // Match onCreateTanLongClick's order, because duplicate types such as the BooleanRefs compile
        // even when swapped. Returning true suppresses the follow-up click.
        return activity.onCreateTanLongClick(activity, firstFlag, firstBooleanRef, editText, firstObjectRef, firstIntRef, secondBooleanRef, secondIntRef, secondObjectRef, thirdObjectRef, firstCharRef, secondCharRef, thirdIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, fourthObjectRef, textView, thirdCharRef, floatRef, secondFlag, longValue, thirdFlag, integerValue, view)
    }
}
