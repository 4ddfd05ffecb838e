package id.meltevik.calculator

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.math.RoundingMode
import kotlin.jvm.internal.Ref
import org.mariuszgromada.math.mxparser.Expression

// Long-click handlers for the memory subtract, memory add and equals keys, plus
// the indicator flags they set. The helpers they call are declared elsewhere in
// this class:
//   val binding: ActivityCalculatorBinding
//   fun vibratePhone(enabled: Boolean, activity: CalculatorActivity, duration: Long)
//   fun soundEffect(enabled: Boolean, soundId: Int?, activity: CalculatorActivity)
//   fun btnIndicatorBool(activity: CalculatorActivity)
//   fun btnIndicator(activity: CalculatorActivity, indicator: Boolean, formatKoma: Ref.ObjectRef<String>)
//   fun convertText(...)
//   fun setText(...)
class CalculatorActivity : AppCompatActivity() {

    private var btnTambahKecilIndicator : Boolean = false
    private var btnSamaDenganKecilIndicator : Boolean = false

    private fun onEqualsClick(
        ans: Ref.ObjectRef<String>,
        indicator: Boolean,
        activity: CalculatorActivity,
        tbBool: Ref.BooleanRef,
        tbCalculator2Operation: EditText,
        subsss: Ref.ObjectRef<String>,
        subsKomaIndex: Ref.IntRef,
        stopp: Ref.BooleanRef,
        bl2: Ref.IntRef,
        formatKoma: Ref.ObjectRef<String>,
        formatSeparator: Ref.ObjectRef<String>,
        bsBilAkhir: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bl: Ref.IntRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        km: Ref.BooleanRef,
        tbCalculator2Result: TextView,
        formatKomaChar: Ref.CharRef,
        textResultTumbal: Ref.FloatRef,
        setVibration: Boolean,
        vibrationLength: Long,
        soundEffectOnOff: Boolean,
        soundEffectList: Int?,
        view: View
    ): Boolean {
        // The current answer string is passed both as the ans ref and as its plain value.
        setText(
                tbBool,
                tbCalculator2Operation,
                subsss,
                subsKomaIndex,
                stopp,
                bl2,
                this,
                formatKoma,
                formatSeparator,
                bsBilAkhir,
                formatSeparatorChar,
                bl,
                subsKoma,
                subsKoma2,
                km,
                ans,
                tbCalculator2Result,
                formatKomaChar,
                textResultTumbal,
                ans.element
            )
        // The equals indicator flag is set only when indicator is on.
        if (indicator) {
            btnIndicatorBool(this)
            btnSamaDenganKecilIndicator = true
            btnIndicator(
                this,
                indicator,
                formatKoma
            )
        }
        vibratePhone(setVibration, this, vibrationLength)
        soundEffect(soundEffectOnOff, soundEffectList, this)
        // Always true, so the long click is consumed.
        return true
    }

    private var btnKurangKecilIndicator : Boolean = false

    private fun subtractResult(
        tbCalculator2Result: TextView,
        activity: CalculatorActivity,
        formatSeparator: Ref.ObjectRef<String>,
        formatKoma: Ref.ObjectRef<String>,
        decimalFormat: Int?,
        indicator: Boolean,
        bl: Ref.IntRef,
        km: Ref.BooleanRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        subsKomaIndex: Ref.IntRef,
        formatKomaChar: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bsBilAkhir: Ref.CharRef,
        setVibration: Boolean,
        vibrationLength: Long,
        soundEffectOnOff: Boolean,
        soundEffectList: Int?,
        view: View
    ): Boolean {
        // Memory minus the shown result. The "=" marker is dropped so only the number reaches the
        // parser.
        val mxParserText = tbCalculator2Result.text.toString().replace("=", "")
        // An empty memory display (only the "M" label) counts as 0, so the first subtraction gives
        // 0 minus the result.
        val mxParserTbM = if (binding.tvM.text.toString().replace("M", "").trim().toString() != "")
            binding.tvM.text.toString().replace("M", "").trim().toString()
        else "0"
        // Grouping separators must be removed before the decimal mark becomes ".". If the
        // separator is "." and the mark is ",", swapping first would make the second step delete
        // the real decimal point.
        val mxParserString = mxParserText.replace(formatSeparator.element, "")
        val mxParserStringTbM = mxParserTbM.replace(formatSeparator.element, "")
        val mxParserStringN = if (mxParserString.contains(formatKoma.element)) {
            mxParserString.replace(formatKoma.element, ".")
        } else {
            mxParserString
        }
        val mxParserStringMKurang = if (mxParserStringTbM.contains(formatKoma.element)) {
            mxParserStringTbM.replace(formatKoma.element, ".")
        } else {
            mxParserStringTbM
        }
        // Operand order matters: memory minus result, e.g. M 10 and result 3 give "10-3".
        val mxParserStringM = "$mxParserStringMKurang-$mxParserStringN"
        // calculate() returns a double. Its toString prints whole numbers as "7.0" and large ones
        // in E notation, which the next steps reshape.
        val mXParserResult: String = Expression(mxParserStringM).calculate().toString()
        // Drops the ".0" that whole doubles print, e.g. "7.0" becomes "7".
        val last = mXParserResult.substring(mXParserResult.length - 2)
        val hasil1a = if (last == ".0") {
            mXParserResult.substring(0, mXParserResult.length - 2)
        } else {
            mXParserResult.substring(0)
        }

        // Expand scientific notation into a plain decimal string
        val hasil2 = if (hasil1a.contains(".") && hasil1a.contains("E")) {
            val hasil2a = hasil1a.substring(hasil1a.indexOf(".") + 1, hasil1a.indexOf("E"))
            val hasil2b = hasil1a.substring(hasil1a.indexOf("E") + 1)
            // decimalFormat must be non-null in every branch that rounds, or !! throws.
            if (hasil2a.length == hasil2b.toInt()) {
                // toPlainString keeps the value out of E notation. stripTrailingZeros alone can
                // turn 1200 into "1.2E+3".
                hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1)
                    .toString().replace(".", "").toBigDecimal()
                    .setScale(decimalFormat!!, RoundingMode.HALF_UP).stripTrailingZeros()
                    .toPlainString()
            } else if (hasil2a.length < hasil2b.toInt()) {
                // Exponents of 16 or more are not expanded. That value stays in E notation and
                // skips rounding.
                if (hasil2b.toInt() < 16) {
                    var hasil2c = hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1)
                        .toString().replace(".", "")
                    for (i in 1..(hasil2b.toInt() - hasil2a.length)) {
                        hasil2c += "0"
                    }
                    hasil2c.toBigDecimal()
                        .setScale(decimalFormat!!, RoundingMode.HALF_UP).stripTrailingZeros()
                        .toPlainString()
                } else {
                    hasil1a
                }
            } else if (hasil2a.length > hasil2b.toInt()) {
                val hasil2c = hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1).toString()
                    .replace(".", "")
                val hasil2Cint = hasil2b.toInt()
                val hasil2d = hasil2c.substring(0, hasil2b.toInt() + 1)
                val hasil2e = hasil2c.substring(hasil2Cint + 1)
                val hasil2f = String.format("%s%s%s", hasil2d, ".", hasil2e)
                val result =
                    hasil2f.toBigDecimal().setScale(decimalFormat!!, RoundingMode.HALF_UP)
                        .stripTrailingZeros().toPlainString()
                Log.d("hasil3A", result)
                result
            } else {
                hasil1a
            }
        } else {
            // Plain doubles are only rounded to decimalFormat places, HALF_UP, e.g. scale 2 turns
            // "2.345" into "2.35".
            val result =
                hasil1a.toBigDecimal().setScale(decimalFormat!!, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString()
            Log.d("hasil3B", result)
            result
        }

        val tampil1 = convertText(
            formatSeparator,
            bl,
            km,
            subsKoma,
            subsKoma2,
            subsKomaIndex,
            formatKoma,
            formatKomaChar,
            formatSeparatorChar,
            bsBilAkhir,
            hasil2.replace(".", formatKoma.element),
            "="
        )
        // The " M " prefix is what the "M"-strip and trim at the top read back on the next memory
        // key.
        binding.tvM.setText(" M $tampil1")
        if (
            indicator
        ) {
            // The flag is set after btnIndicatorBool and before btnIndicator, so btnIndicator runs
            // with it already true. These steps run only when indicator is on.
            btnIndicatorBool(this)
            btnKurangKecilIndicator = true
            btnIndicator(
                this,
                indicator,
                formatKoma
            )
        }
        // Vibration and sound run on every press, whether or not the indicator is on. The enabled
        // flags are passed through to decide.
        vibratePhone(setVibration, this, vibrationLength)
        soundEffect(soundEffectOnOff, soundEffectList, this)
        // Returning true marks the long click as consumed.
        return true
    }

    private fun addResult(
        tbCalculator2Result: TextView,
        activity: CalculatorActivity,
        formatSeparator: Ref.ObjectRef<String>,
        formatKoma: Ref.ObjectRef<String>,
        decimalFormat: Int?,
        indicator: Boolean,
        bl: Ref.IntRef,
        km: Ref.BooleanRef,
        subsKoma: Ref.BooleanRef,
        subsKoma2: Ref.BooleanRef,
        subsKomaIndex: Ref.IntRef,
        formatKomaChar: Ref.CharRef,
        formatSeparatorChar: Ref.CharRef,
        bsBilAkhir: Ref.CharRef,
        setVibration: Boolean,
        vibrationLength: Long,
        soundEffectOnOff: Boolean,
        soundEffectList: Int?,
        view: View
    )
    : Boolean {

        // Same as subtraction but the sum is memory plus result. Here the marker is stripped as "=
        // ", with its trailing space.
        val mxParserText = tbCalculator2Result.text.toString().replace("= ", "")
        // An empty memory display counts as 0, so the first add stores the result itself.
        val mxParserTbM = if (binding.tvM.text.toString().replace("M", "").trim().toString() != "")
            binding.tvM.text.toString().replace("M", "").trim().toString()
        else "0"
        // Grouping separators must be removed before the decimal mark becomes ".".
        val mxParserString = mxParserText.replace(formatSeparator.element, "")
        val mxParserStringTbM = mxParserTbM.replace(formatSeparator.element, "")
        val mxParserStringN = if (mxParserString.contains(formatKoma.element)) {
            mxParserString.replace(formatKoma.element, ".")
        } else {
            mxParserString
        }
        val mxParserStringMTambah = if (mxParserStringTbM.contains(formatKoma.element)) {
            mxParserStringTbM.replace(formatKoma.element, ".")
        } else {
            mxParserStringTbM
        }
        // For example, M 1.234,5 with "." grouping and "," decimal becomes "1234.5+" followed by
        // the result.
        val mxParserStringM = "$mxParserStringMTambah+$mxParserStringN"
        val mXParserResult: String = Expression(mxParserStringM).calculate().toString()
        Log.d("hasilM", "$mxParserStringMTambah+$mxParserStringN $mXParserResult")
        val last = mXParserResult.substring(mXParserResult.length - 2)
        val hasil1a = if (last == ".0") {
            mXParserResult.substring(0, mXParserResult.length - 2)
        } else {
            mXParserResult.substring(0)
        }

        // Expand scientific notation into a plain decimal string
        val hasil2 = if (hasil1a.contains(".") && hasil1a.contains("E")) {
            val hasil2a = hasil1a.substring(hasil1a.indexOf(".") + 1, hasil1a.indexOf("E"))
            val hasil2b = hasil1a.substring(hasil1a.indexOf("E") + 1)
            if (hasil2a.length == hasil2b.toInt()) {
                hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1)
                    .toString().replace(".", "").toBigDecimal()
                    .setScale(decimalFormat!!, RoundingMode.HALF_UP).stripTrailingZeros()
                    .toPlainString()
            } else if (hasil2a.length < hasil2b.toInt()) {
                // Exponents of 16 or more stay in E notation and are not rounded.
                if (hasil2b.toInt() < 16) {
                    var hasil2c = hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1)
                        .toString().replace(".", "")
                    for (i in 1..(hasil2b.toInt() - hasil2a.length)) {
                        hasil2c += "0"
                    }
                    hasil2c.toBigDecimal()
                        .setScale(decimalFormat!!, RoundingMode.HALF_UP).stripTrailingZeros()
                        .toPlainString()
                } else {
                    hasil1a
                }
            } else if (hasil2a.length > hasil2b.toInt()) {
                val hasil2c = hasil1a.removeRange(hasil1a.indexOf("E"), hasil1a.lastIndex + 1).toString()
                    .replace(".", "")
                val hasil2Cint = hasil2b.toInt()
                val hasil2d = hasil2c.substring(0, hasil2b.toInt() + 1)
                val hasil2e = hasil2c.substring(hasil2Cint + 1)
                val hasil2f = String.format("%s%s%s", hasil2d, ".", hasil2e)
                val result =
                    hasil2f.toBigDecimal().setScale(decimalFormat!!, RoundingMode.HALF_UP)
                        .stripTrailingZeros().toPlainString()
                Log.d("hasil3A", result)
                result
            } else {
                hasil1a
            }
        } else {
            val result =
                hasil1a.toBigDecimal().setScale(decimalFormat!!, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString()
            Log.d("hasil3B", result)
            result
        }

        val tampil1 = convertText(
            formatSeparator,
            bl,
            km,
            subsKoma,
            subsKoma2,
            subsKomaIndex,
            formatKoma,
            formatKomaChar,
            formatSeparatorChar,
            bsBilAkhir,
            hasil2.replace(".", formatKoma.element),
            "="
        )
        binding.tvM.setText(" M $tampil1")

        if (
            indicator
        ) {
            btnIndicatorBool(this)
            // Marks the memory-add key as the active indicator when indicator is on.
            btnTambahKecilIndicator = true
            btnIndicator(
                this,
                indicator,
                formatKoma
            )
        }
        vibratePhone(setVibration, this, vibrationLength)
        soundEffect(soundEffectOnOff, soundEffectList, this)
        return true
    }

}
