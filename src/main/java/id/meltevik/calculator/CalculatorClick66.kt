package id.meltevik.calculator

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

// Forwards the click together with the shared calculator state to the activity.
class CalculatorClick66(
    private val calculatorActivity: CalculatorActivity,
    private val backSpaceBool: Boolean,
    private val backSpaceInt: Ref.BooleanRef,
    private val tbCalculator2Operation: EditText,
    private val subsss: Ref.ObjectRef<String>,
    private val subsKomaIndex: Ref.IntRef,
    private val stopp: Ref.BooleanRef,
    private val bl2: Ref.IntRef,
    private val koma: Ref.ObjectRef<String>,
    private val separator: Ref.ObjectRef<String>,
    private val bsBilAkhir: Ref.CharRef,
    private val bilAkhir: Ref.CharRef,
    private val bl: Ref.IntRef,
    private val subsKoma: Ref.BooleanRef,
    private val subsKoma2: Ref.BooleanRef,
    private val noMunculAngka: Ref.BooleanRef,
    private val s5: Ref.ObjectRef<String>,
    private val tbCalculator2Result: TextView,
    private val bsBilAkhirKoma: Ref.CharRef,
    private val bsSeparatorHasil: Ref.FloatRef,
    private val historySave: Boolean,
    private val historyId2: Long,
    private val daki: Boolean,
    private val historyId1: Int?
) : View.OnClickListener {
    /**
     * The Ref boxes are shared, so the activity's changes reach every listener built with them.
     * The plain Boolean, Long and Int? values were copied at construction and stay fixed.
     */
    override fun onClick(view: View?) {
        // Argument order must match the activity's parameters. Neighbours of the same type, such
        // as bsBilAkhir and bilAkhir, would still compile if swapped.
        calculatorActivity.onCreateLgClick(
            calculatorActivity, backSpaceBool, backSpaceInt, tbCalculator2Operation, subsss,
            subsKomaIndex, stopp, bl2, koma, separator, bsBilAkhir, bilAkhir, bl, subsKoma,
            subsKoma2, noMunculAngka, s5, tbCalculator2Result, bsBilAkhirKoma, bsSeparatorHasil,
            historySave, historyId2, daki, historyId1, view!!
        )
    }
}
