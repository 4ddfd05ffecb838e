package id.meltevik.calculator

import android.annotation.SuppressLint
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import org.mariuszgromada.math.mxparser.Expression

/**
 * Covers BigDecimal.ROUND_HALF_UP, which is deprecated.
 */
@Suppress("DEPRECATION")
@SuppressLint("CheckResult", "SetTextI18n")
class CalculatorActivity : AppCompatActivity() {

    /**
     * Set to false after every evaluation of non-empty input.
     */
    private var result2 = true

    /*
     * Evaluates the expression typed in the operation field and shows the
     * formatted result, or clears the result view when it can't be computed.
     */
    @SuppressLint("SetTextI18n")
    private fun hasilSamaDengan(eT: EditText, tvResult: TextView, thousandString: Ref.ObjectRef<String>, decimalString: Ref.ObjectRef<String>, act: CalculatorActivity, result: Ref.ObjectRef<String>, trasnformResult: Ref.ObjectRef<String>, scale: Int?, i: Ref.IntRef, hasSlash: Ref.BooleanRef, hasMultiply: Ref.BooleanRef, hasSqrt: Ref.BooleanRef, lastIndexDelete: Ref.IntRef, previousChar: Ref.CharRef, nextChar: Ref.CharRef, currentChar: Ref.CharRef) {
        val tvResult2: TextView = tvResult
        if (eT.text.isEmpty()) {
            tvResult2.text = ""
        } else if (eT.text.isNotEmpty()) {

            // Any exception while rewriting, evaluating or formatting clears the result view.
            try {
                // Thousand separators are removed before the decimal separator is turned into '.',
                // so a '.' used as a thousand separator can't be confused with the decimal point.
                // mXparser reads "lg" as the one-argument base-10 logarithm.
                var oldText = eT.text.toString().replace("${thousandString.element}", "")
                    .replace("÷", "/")
                    .replace("×", "*")
                    .replace("log", "lg")
                if (oldText.contains(decimalString.element.toString())) {
                    oldText = oldText.replace("${decimalString.element}", ".")
                }
                // Replace every φ with its value, adding "*" where it touches another operand
                if (oldText.contains("φ")) {
                    // The neighbour lookups below need a second character, so a lone "φ" is
                    // handled by the else branch.
                    if (oldText.length > 1) {
                        var phiText = oldText
                        for (index in 0 until oldText.length) {
                            // How far phiText has grown past oldText so far
                            val removePhi2 = phiText.length - oldText.length
                            if (oldText[index] == 'φ') {
                                phiText = if (index == 0) {
                                    when (oldText.get(index + 1)) {
                                        '+', '-', '*', '^', '/', '∜', '√', '∛' -> {
                                            String.format(
                                                "%s%s",
                                                "1.618033988749894848204586834",
                                                phiText.substring(index + 1 + removePhi2)
                                            )
                                        }
                                        'φ' -> {
                                            String.format(
                                                "%s%s",
                                                "1.618033988749894848204586834*",
                                                phiText.substring(index + 1 + removePhi2)
                                            )
                                        }
                                        else -> String.format(
                                            "%s%s",
                                            "1.618033988749894848204586834*",
                                            phiText.substring(index + 1 + removePhi2)
                                        )

                                    }

                                } else if (index == oldText.length - 1) {
                                    when (oldText.get(index - 1)) {
                                        '+', '-', '*', '^', '/', '∜', '√', '∛' -> {
                                            String.format(
                                                "%s%s",
                                                phiText.substring(0, index + removePhi2),
                                                "1.618033988749894848204586834"
                                            )
                                        }
                                        'φ' -> {
                                            String.format(
                                                "%s%s",
                                                phiText.substring(0, index + removePhi2),
                                                "1.618033988749894848204586834"
                                            )
                                        }
                                        else -> {
                                            String.format(
                                                "%s%s",
                                                phiText.substring(0, index + removePhi2),
                                                "*1.618033988749894848204586834"
                                            )
                                        }
                                    }
                                } else {
                                    // A multiplication sign is added on either side unless an
                                    // operator or bracket already separates φ from its neighbour,
                                    // so "2φ3" becomes "2*1.618…*3".
                                    String.format(
                                        "%s%s%s",
                                        phiText.substring(0, index + removePhi2),
                                        when (oldText.get(index - 1)) {
                                            '+', '-', '*', '^', '/', '∜', '√', '∛', '(', 'φ' -> ""
                                            else -> "*"
                                        } + "1.618033988749894848204586834" + when (oldText.get(index + 1)) {
                                            '+', '-', '*', '^', '/', '∜', '√', '∛', ')' -> ""
                                            'φ' -> "*"
                                            else -> "*"
                                        },
                                        phiText.substring(index + 1 + removePhi2)
                                    )
                                }

                            }

                        }
                        oldText = phiText
                    } else {
                        oldText = "1.618033988749894848204586834"
                    }

                }
                // Close any brackets left open
                var awalKurung = 0
                var akhirKurung = 0
                for (index in 0 until oldText.length) {
                    if (oldText.get(index) == '(') {
                        awalKurung++
                    } else if (oldText.get(index) == ')') {
                        akhirKurung++
                    }
                }
                // Only missing closing brackets are added. Extra ')' characters are passed to the
                // parser unchanged.
                val selisihKurung = awalKurung - akhirKurung
                if (selisihKurung > 0) {
                    for (index in 1..selisihKurung) {
                        oldText += ")"
                    }
                }
                // Marker for the angle unit and its character code
                var degOrGrad: String
                var degOrGradCode: Int
                // Any label other than "deg" or "grad" adds no marker, so trig arguments stay in
                // radians, which is mXparser's default.
                if (act.binding.btnRad.text == "deg") {
                    degOrGrad = "@"
                    // The code is the marker's own character code ('@' is 64, '#' is 35), used to
                    // count markers already in newText.
                    degOrGradCode = 64
                } else if (act.binding.btnRad.text == "grad") {
                    degOrGrad = "#"
                    degOrGradCode = 35
                } else {
                    degOrGrad = ""
                    // Only read inside the marker loop, which an empty marker skips.
                    degOrGradCode = 32
                }
                // Put the unit marker in front of the first operand of each trigonometric argument
                var newText = oldText
                if (degOrGrad != "") {
                    val oldTextSize = oldText.length
                    var deleteThis = true
                    var trackDeleteThis2 = true
                    var trigStartIndexCount = 0
                    var jumlahKurung2 = 0
                    var jumlahDG = 0
                    for (cursorPosition in 0 until oldTextSize) {
                        // Once the scan reaches the first character inside a handled argument,
                        // scanning for names resumes there, so trig calls nested in that argument
                        // get their own markers.
                        if (cursorPosition == trigStartIndexCount) {
                            deleteThis = true
                            trackDeleteThis2 = true
                        }
                        // deleteThis stays false from a handled name up to its '(' so the later
                        // letters of the same name are not taken as another start.
                        if (deleteThis) {
                            if (oldText[cursorPosition] == 'a' || oldText[cursorPosition] == 'c' || oldText[cursorPosition] == 's' || oldText[cursorPosition] == 't') {
                                // A letter beside 'b', or followed by 'p', is not treated as the
                                // start of a trig name. Reading cursorPosition + 1 throws if the
                                // text ends in one of these letters, and the catch then clears the
                                // result.
                                if (!(cursorPosition > 0 && oldText[cursorPosition - 1] == 'b') && oldText[cursorPosition + 1] != 'b' && oldText[cursorPosition + 1] != 'p') {
                                    for (index in cursorPosition until oldText.length) {
                                        if (oldText[index].toString() == "(") {
                                            trigStartIndexCount = index + 1
                                            jumlahKurung2 = 1
                                            break;
                                        }
                                    }
                                    for (index in trigStartIndexCount until oldText.length) {

                                        if (oldText[index].toString() == "(") {
                                            jumlahKurung2++
                                        } else if (oldText[index].toString() == ")") {
                                            jumlahKurung2--
                                        }
                                        if (jumlahKurung2 == 0) {
                                            deleteThis = false
                                            break;
                                        } else if (jumlahKurung2 == 1) {

                                            // Only the top nesting level of the argument is
                                            // marked. A sign followed by an operand starts a new
                                            // term and gets its own marker, while a term already
                                            // marked before "*" or "/" is not marked again, so
                                            // each term is scaled once.
                                            val trigCalcThis = oldText.substring(index, index + 2)
                                            when (trigCalcThis) {
                                                "+0", "+1", "+2", "+3", "+4", "+5", "+6", "+7", "+8", "+9", "-0", "-1", "-2", "-3", "-4", "-5", "-6", "-7", "-8", "-9", "+e", "-e", "+π", "+φ", "-π", "-φ", "+√", "+∛", "+∜", "-√", "-∛", "-∜" -> {
                                                    // Markers already inserted shift newText to the
                                                    // right of oldText, so jumlahDG counts the marker
                                                    // characters in the prefix to turn an oldText index
                                                    // into a newText index. With deg, "sin(30+60)"
                                                    // becomes "sin(@30+@60)": at the '+' one marker lies
                                                    // before it, so the second goes at 6+1+1=8.
                                                    jumlahDG = newText.substring(
                                                        0,
                                                        index + 1 + jumlahDG
                                                    ).filter { it.code == degOrGradCode }.length
                                                    newText = String.format(
                                                        "%s%s%s",
                                                        newText.substring(0, index + 1 + jumlahDG),
                                                        degOrGrad,
                                                        newText.substring(index + 1 + jumlahDG)
                                                    )

                                                    // The operand after the sign is already marked, so
                                                    // the digit check in the next step must not add a
                                                    // second marker.
                                                    trackDeleteThis2 = false
                                                }
                                                "*0", "*1", "*2", "*3", "*4", "*5", "*6", "*7", "*8", "*9", "/0", "/1", "/2", "/3", "/4", "/5", "/6", "/7", "/8", "/9", "*e", "/e", "*π", "/π", "*φ", "/φ", "*√", "/√", "*∛", "/∛", "*∜", "/∜" -> trackDeleteThis2 =
                                                    false

                                            }
                                            if (trackDeleteThis2 == true) {
                                                when (oldText[index]) {
                                                    in '0'..'9', 'e', 'π', 'φ' -> {
                                                        jumlahDG = newText.substring(
                                                            0,
                                                            index + jumlahDG
                                                        ).filter { it.code == degOrGradCode }.length
                                                        newText = String.format(
                                                            "%s%s%s",
                                                            newText.substring(0, index + jumlahDG),
                                                            degOrGrad,
                                                            newText.substring(index + jumlahDG)
                                                        )
                                                        trackDeleteThis2 = false
                                                    }
                                                    '^', '√', '∛', '∜' -> {
                                                        // A power or root sign right after '(' starts the
                                                        // argument and takes the marker in front of it.
                                                        when (oldText[index - 1]) {
                                                            '(' -> {
                                                                jumlahDG = newText.substring(
                                                                    0,
                                                                    index + jumlahDG
                                                                ).filter { it.code == degOrGradCode }.length
                                                                newText = String.format(
                                                                    "%s%s%s",
                                                                    newText.substring(
                                                                        0,
                                                                        index + jumlahDG
                                                                    ),
                                                                    degOrGrad,
                                                                    newText.substring(index + jumlahDG)
                                                                )
                                                                trackDeleteThis2 = false
                                                            }
                                                            ')' -> trackDeleteThis2 = false
                                                        }
                                                    }
                                                }

                                            }

                                            Log.d("jumlahDG", "$jumlahDG")
                                        }
                                        deleteThis = false
                                    }
                                }

                            }

                        }
                    }

                }
                // The markers become factors only after all insertion is done, so multi-character
                // text never shifts the indices the marker loop depends on. "[deg]" is mXparser's
                // degree constant.
                val expressionText = newText
                    .replace("@", "[deg]*")
                    .replace("#", "0.015707963267949*")
                Log.d("oldText", expressionText)
                val calculate = Expression(expressionText).calculate()
                result.element = calculate.toString()
                // mXparser returns NaN for an expression it can't evaluate, so the result view is
                // cleared instead of showing "NaN".
                if (calculate.isNaN()) {
                    tvResult2.text = ""
                } else {

                    // Double.toString always has at least one fraction digit, so a whole number
                    // like "5.0" is trimmed to "5".
                    var resultSubstring = result.element.substring(result.element.length - 2)
                    if (resultSubstring.equals(".0")) {
                        trasnformResult.element = result.element.substring(
                            0,
                            result.element.length - 2
                        )
                    } else {
                        trasnformResult.element = result.element.substring(0)
                    }
                    var resultFinal: String = trasnformResult.element
                    // Expand scientific notation into a plain number before rounding
                    if (resultFinal.contains(".") && resultFinal.contains("E")) {
                        val decimal = resultFinal.substring(
                            resultFinal.indexOf(".") + 1,
                            resultFinal.indexOf("E")
                        )
                        val power = resultFinal.substring(
                            resultFinal.indexOf("E") + 1
                        )
                        // When the fraction digits exactly fill the exponent, removing the point
                        // gives the integer: "1.2345678E7" becomes 12345678.
                        if (decimal.length == power.toInt()) {
                            val digits =
                                resultFinal.removeRange(
                                    resultFinal.indexOf("E"),
                                    resultFinal.lastIndex + 1
                                ).toString().replace(".", "")
                            val bigDecimal = BigDecimal(digits)
                            // scale must be non-null here. A null throws, and the catch clears the
                            // result. toPlainString keeps 100 from showing as "1E+2" after
                            // stripTrailingZeros. With scale 2, 2.345 rounds to "2.35".
                            resultFinal = bigDecimal.setScale(
                                scale!!,
                                BigDecimal.ROUND_HALF_UP
                            ).stripTrailingZeros().toPlainString()
                        } else if (decimal.length < power.toInt()) {
                            // Zeros pad the remaining places: "1.5E10" becomes "15" plus nine
                            // zeros. From exponent 16 onward, the E form is kept as it is and is
                            // not rounded.
                            if (power.toInt() < 16) {
                                val zeroCount = power.toInt() - decimal.length
                                var digits = resultFinal.removeRange(
                                    resultFinal.indexOf("E"),
                                    resultFinal.lastIndex + 1
                                ).toString().replace(".", "")
                                for (index in 1..zeroCount) digits += "0"
                                val bigDecimal = BigDecimal(digits)
                                resultFinal = bigDecimal.setScale(
                                    scale!!,
                                    BigDecimal.ROUND_HALF_UP
                                ).stripTrailingZeros().toPlainString()
                            }

                        } else if (decimal.length > power.toInt()) {
                            val digits = resultFinal.removeRange(
                                resultFinal.indexOf("E"),
                                resultFinal.lastIndex + 1
                            ).toString().replace(".", "")
                            // The point moves power places to the right: "1.23456789E7" splits
                            // into "12345678" and "9".
                            val beforeDot = digits.substring(
                                0,
                                power.toInt() + 1
                            )
                            val afterDot =
                                digits.substring(power.toInt() + 1)
                            val withDot = String.format(
                                "%s%s%s",
                                beforeDot,
                                ".",
                                afterDot
                            )
                            val bigDecimal = BigDecimal(withDot)
                            resultFinal = bigDecimal.setScale(
                                scale!!,
                                BigDecimal.ROUND_HALF_UP
                            ).stripTrailingZeros().toPlainString()
                        }

                    } else {
                        // "Infinity" cannot be parsed by BigDecimal, so it reaches the catch and
                        // the result is cleared.
                        val bigDecimal = BigDecimal(resultFinal)
                        resultFinal = bigDecimal.setScale(
                            scale!!,
                            BigDecimal.ROUND_HALF_UP
                        ).stripTrailingZeros().toPlainString()
                    }
                    // The locale decimal separator is put back only after rounding, because
                    // BigDecimal needs '.'.
                    resultFinal = resultFinal.replace(".", "${decimalString.element}")
                    tvResult2.text = "= ${
                        convertText(
                            thousandString,
                            i,
                            hasSlash,
                            hasMultiply,
                            hasSqrt,
                            lastIndexDelete,
                            decimalString,
                            previousChar,
                            nextChar,
                            currentChar,
                            resultFinal,
                            "="
                        )
                    }"

                }


            } catch (e: Exception) {
                tvResult2.text = ""
            }
            // This step and the next run after both success and failure, but not for empty input.
            eT.setSelection(eT.length())
            act.result2 = false
        }

    }

}
