package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Forwards the click together with the shared calculator state to the activity.
class EqualsKecilClickListener(
    private val ans: Ref.ObjectRef<String>,
    private val tbCalculator2Result: TextView,
    private val indicator: Boolean,
    private val calculatorActivity: CalculatorActivity,
    private val tbCalculator2Operation: EditText,
    private val stopp: Ref.BooleanRef,
    private val formatSeparator: Ref.ObjectRef<String>,
    private val formatKoma: Ref.ObjectRef<String>,
    private val hasil: Ref.ObjectRef<String>,
    private val subss: Ref.ObjectRef<String>,
    private val subsss: Ref.ObjectRef<String>,
    private val prefsDecimal: Int?,
    private val prefsFormat: Int?,
    private val index: Int,
    private val formattedDate: String,
    private val textResultTumbal: Ref.FloatRef,
    private val tbBool: Ref.BooleanRef,
    private val bl1: Ref.IntRef,
    private val km: Ref.BooleanRef,
    private val subsKoma: Ref.BooleanRef,
    private val subsKoma2: Ref.BooleanRef,
    private val subsKomaIndex: Ref.IntRef,
    private val formatKomaChar: Ref.CharRef,
    private val formatSeparatorChar: Ref.CharRef,
    private val bsBilAkhir: Ref.CharRef,
    private val vibrate: Boolean,
    private val vibrateDuration: Long,
    private val playSound: Boolean,
    private val soundId: Int?
) : View.OnClickListener {
    /**
     * prefsDecimal, prefsFormat, index, formattedDate and the vibration and sound values are
     * snapshots taken at construction. Only the Ref boxes carry the activity's later changes.
     */
    override fun onClick(view: View?) {
        // Five String ObjectRefs sit next to each other here, so swapping any two still compiles.
        calculatorActivity.onCreateEqualsKecilClick(
            ans, tbCalculator2Result, indicator, calculatorActivity, tbCalculator2Operation, stopp, formatSeparator,
            formatKoma, hasil, subss, subsss,
            prefsDecimal, prefsFormat, index, formattedDate,
            textResultTumbal, tbBool, bl1, km, subsKoma, subsKoma2, subsKomaIndex, formatKomaChar,
            formatSeparatorChar, bsBilAkhir, vibrate, vibrateDuration, playSound, soundId, view!!
        )
    }


}
