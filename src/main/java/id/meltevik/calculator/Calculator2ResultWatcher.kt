package id.meltevik.calculator

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Sizes the result text from tbCalculator2ResultTumbal, which gets a copy of the text first.
 */
class Calculator2ResultWatcher(private val tbBool:Ref.BooleanRef, private val activity: CalculatorActivity, private val tbCalculator2Result:TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // While tbBool.element is true, text changes leave the size alone; the caller can flip it
        // through the shared reference.
        if (!tbBool.element){
            activity.binding.tbCalculator2ResultTumbal.text = tbCalculator2Result.text.toString()
            val tumbalTextSize = activity.binding.tbCalculator2ResultTumbal.textSize
            Log.d("Sizee2", "$tumbalTextSize")
            // textSize is in pixels, but the quotient is applied as dip. For example, 60 px /
            // sizeBagi 2 gives 30 dip.
            val resultTextSize = (tumbalTextSize / activity.sizeBagi)
            tbCalculator2Result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, resultTextSize)
        }
        Log.d("onTextChanged 2", "${activity.binding.tbCalculator2ResultTumbal.textSize}: ${tbCalculator2Result.textSize}")
    }
    override fun afterTextChanged(s: Editable) {}
}
