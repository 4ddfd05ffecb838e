package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Ref boxes are shared by reference, so what onCreateLgLongClick writes to their element persists to the
 * next press. The Booleans, the Long and the Int? stay as captured.
 */
class LgLongClickListener(val activity: CalculatorActivity, val firstFlag: Boolean, val firstBooleanRef: Ref.BooleanRef, val editText: EditText, val firstObjectRef: Ref.ObjectRef<String>, val firstIntRef: Ref.IntRef, val secondBooleanRef: Ref.BooleanRef, val secondIntRef: Ref.IntRef, val secondObjectRef: Ref.ObjectRef<String>, val thirdObjectRef: Ref.ObjectRef<String>, val firstCharRef: Ref.CharRef, val secondCharRef: Ref.CharRef, val thirdIntRef: Ref.IntRef, val thirdBooleanRef: Ref.BooleanRef, val fourthBooleanRef: Ref.BooleanRef, val fifthBooleanRef: Ref.BooleanRef, val fourthObjectRef: Ref.ObjectRef<String>, val textView: TextView, val thirdCharRef: Ref.CharRef, val floatRef: Ref.FloatRef, val secondFlag: Boolean, val longValue: Long, val thirdFlag: Boolean, val integerValue: Int?) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // The order must match onCreateLgLongClick, because five BooleanRefs alone let a swap compile
        // silently. A true result consumes the press.
        return activity.onCreateLgLongClick(activity, firstFlag, firstBooleanRef, editText, firstObjectRef, firstIntRef, secondBooleanRef, secondIntRef, secondObjectRef, thirdObjectRef, firstCharRef, secondCharRef, thirdIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, fourthObjectRef, textView, thirdCharRef, floatRef, secondFlag, longValue, thirdFlag, integerValue, view)
    }
}
