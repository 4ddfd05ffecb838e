package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Forwards the click together with the shared calculator state to the activity.
class CalculatorClick9(
    private val s5: Ref.ObjectRef<String>,
    private val tbCalculator2Result: TextView,
    private val backSpaceBool: Boolean,
    private val calculatorActivity: CalculatorActivity,
    private val tbCalculator2Operation: EditText,
    private val stopp: Ref.BooleanRef,
    private val bsBilAkhir: Ref.ObjectRef<String>,
    private val bsBilAkhirKoma: Ref.ObjectRef<String>,
    private val bsDecimalSeparator: Ref.ObjectRef<String>,
    private val bsSeparatorHasil: Ref.ObjectRef<String>,
    private val bsStringToFloat: Ref.ObjectRef<String>,
    private val bsSeparatorBil1: Int?,
    private val bsDecimalSeparatorBil: Int?,
    private val firstChar: Int,
    private val bsErrorLabel: String,
    private val bsTextResultTumbal: Ref.FloatRef,
    private val km: Ref.BooleanRef,
    private val bl2: Ref.IntRef,
    private val tb: Ref.BooleanRef,
    private val notSaveHistoryBoolean: Ref.BooleanRef,
    private val bsClear: Ref.BooleanRef,
    private val bl: Ref.IntRef,
    private val bsErrorInt: Ref.CharRef,
    private val bsOurInt: Ref.CharRef,
    private val bsPurtInt: Ref.CharRef,
    private val historySave: Boolean,
    private val historyId2: Long,
    private val daki: Boolean,
    private val historyId1: Int?
) : View.OnClickListener {
    /**
     * bsSeparatorBil1, bsDecimalSeparatorBil, firstChar, bsErrorLabel and the history values are
     * snapshots taken at construction. Only the Ref boxes carry the activity's later changes.
     */
    override fun onClick(view: View?) {
        // Five String ObjectRefs sit next to each other here, so swapping any two still compiles.
        // Here bsBilAkhir and bsBilAkhirKoma are String refs, not the CharRefs the other click
        // listeners pass.
        calculatorActivity.onCreateEqualsKecilClick(
            s5, tbCalculator2Result, backSpaceBool, calculatorActivity, tbCalculator2Operation, stopp, bsBilAkhir,
            bsBilAkhirKoma, bsDecimalSeparator, bsSeparatorHasil, bsStringToFloat,
            bsSeparatorBil1, bsDecimalSeparatorBil, firstChar, bsErrorLabel,
            bsTextResultTumbal, km, bl2, tb, notSaveHistoryBoolean, bsClear, bl, bsErrorInt,
            bsOurInt, bsPurtInt, historySave, historyId2, daki, historyId1, view!!
        )
    }


}
