/*
 * Routes a long press on one calculator key to CalculatorActivity.onCreatePersenLongClick and
 * hands its Boolean back to Android.
 */
package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Stores 24 values set once. The 16 Ref holders are the only part whose contents can change,
 * through their element, and such changes carry over to the next long press.
 */
class PersenLongClickListener(val activity: CalculatorActivity, val firstFlag: Boolean, val firstBooleanRef: Ref.BooleanRef, val editText: EditText, val firstObjectRef: Ref.ObjectRef<String>, val firstIntRef: Ref.IntRef, val secondBooleanRef: Ref.BooleanRef, val secondIntRef: Ref.IntRef, val secondObjectRef: Ref.ObjectRef<String>, val thirdObjectRef: Ref.ObjectRef<String>, val firstCharRef: Ref.CharRef, val secondCharRef: Ref.CharRef, val thirdIntRef: Ref.IntRef, val thirdBooleanRef: Ref.BooleanRef, val fourthBooleanRef: Ref.BooleanRef, val fifthBooleanRef: Ref.BooleanRef, val fourthObjectRef: Ref.ObjectRef<String>, val textView: TextView, val thirdCharRef: Ref.CharRef, val floatRef: Ref.FloatRef, val secondFlag: Boolean, val longValue: Long, val thirdFlag: Boolean, val integerValue: Int?) : View.OnLongClickListener {
    /**
     * view is declared non-null, so it goes to the handler unchecked as the last of 25 arguments.
     */
    override fun onLongClick(view: View): Boolean {
        // The activity is both receiver and first argument. Keep the order in step with
        // onCreatePersenLongClick, since a swap of same-typed neighbours still compiles. A true
        // result marks the press as consumed.
        return activity.onCreatePersenLongClick(activity, firstFlag, firstBooleanRef, editText, firstObjectRef, firstIntRef, secondBooleanRef, secondIntRef, secondObjectRef, thirdObjectRef, firstCharRef, secondCharRef, thirdIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, fourthObjectRef, textView, thirdCharRef, floatRef, secondFlag, longValue, thirdFlag, integerValue, view)
    }
}
