/*
 * Forwards a long press to the activity's onCreateCosLongClick. It passes the activity as the
 * first argument, then the twenty-three other captured values in constructor order, then the
 * pressed view.
 */
package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * The Ref fields are shared boxes, so the handler sees values written by any other holder of the
 * same boxes. firstFlag, secondFlag, thirdFlag, longValue and integerValue are copies fixed at
 * construction, and integerValue may be null.
 */
class CosLongClickListener(val activity: CalculatorActivity, val firstFlag: Boolean, val firstBooleanRef: Ref.BooleanRef, val editText: EditText, val firstObjectRef: Ref.ObjectRef<String>, val firstIntRef: Ref.IntRef, val secondBooleanRef: Ref.BooleanRef, val secondIntRef: Ref.IntRef, val secondObjectRef: Ref.ObjectRef<String>, val thirdObjectRef: Ref.ObjectRef<String>, val firstCharRef: Ref.CharRef, val secondCharRef: Ref.CharRef, val thirdIntRef: Ref.IntRef, val thirdBooleanRef: Ref.BooleanRef, val fourthBooleanRef: Ref.BooleanRef, val fifthBooleanRef: Ref.BooleanRef, val fourthObjectRef: Ref.ObjectRef<String>, val textView: TextView, val thirdCharRef: Ref.CharRef, val floatRef: Ref.FloatRef, val secondFlag: Boolean, val longValue: Long, val thirdFlag: Boolean, val integerValue: Int?) : View.OnLongClickListener {
    /**
     * view is non-null here, so no !! check is needed before the call.
     */
    override fun onLongClick(view: View): Boolean {
        // The parameter order of onCreateCosLongClick is binding, since equal types hide swaps. The
        // returned flag tells the view whether the press was consumed.
        return activity.onCreateCosLongClick(activity, firstFlag, firstBooleanRef, editText, firstObjectRef, firstIntRef, secondBooleanRef, secondIntRef, secondObjectRef, thirdObjectRef, firstCharRef, secondCharRef, thirdIntRef, thirdBooleanRef, fourthBooleanRef, fifthBooleanRef, fourthObjectRef, textView, thirdCharRef, floatRef, secondFlag, longValue, thirdFlag, integerValue, view)
    }
}
