package id.meltevik.calculator

import android.util.Log
import androidx.appcompat.app.AppCompatActivity

class CalculatorActivity : AppCompatActivity() {

    private fun convertText(textBief: String, keyValue: String): String {

        // The separator is stripped from both inputs, so every index below refers to ungrouped
        // text and the grouping is rebuilt from scratch on each call.
        var glue = keyValue.replace(koma.toString(), "")
        var text = textBief.replace(koma.toString(), "")

        // These shared flags are reset on every call, so values from the previous key never carry
        // over.
        earlyZero = 0
        hilangTitik = false
        var mhasil = StringBuilder("")
        isInAkhirKoma = false
        isInAkhirKomaGanjil = false

        if (glue == "bs") {
            // The text must be non-empty. An empty string gives an end index of -1, and substring
            // throws.
            mhasil = StringBuilder(text.substring(0, text.length - 1))
        } else if (glue == "BS") {
            // backspace at the cursor marker "P"
            val indexP = text.indexOf("P")
            // Set to 1 while no function name ends right before "P". It decides below whether a
            // single character is deleted instead.
            var isAbsen : Int = 0
            Log.d("seccc", text)
            // Only the characters ending exactly at "P" are compared, so a name elsewhere in the
            // text is ignored.
            if (text.indexOf("P") >= 3) {
                var inClear : String = text.substring(text.indexOf("P") - 3, text.indexOf("P"))
                when (inClear) {
                    "ln(", -> {
                        panjangFungsi = 3
                        ubah(indexP)
                        isAbsen = 0
                    }
                    else -> isAbsen = 1
                }
            } else {
                isAbsen = 1
            }

            if (text.indexOf("P") >= 4) {
                var inClear : String = text.substring(text.indexOf("P") - 4, text.indexOf("P"))
                when (inClear) {
                    "abs(", "sin(", "cos(", "tan(", "log(", "cot(", "sec(", "csc(", -> {
                        panjangFungsi = 4
                        ubah(indexP)
                        isAbsen = 0
                    }
                }
            }
            if (text.indexOf("P") >= 5) {
                var inClear : String = text.substring(text.indexOf("P") - 5, text.indexOf("P"))
                when (inClear) {
                    "sinh(", "cosh(", "tanh(", "sech(", "coth(", "csch(", "ispr(", -> {
                        panjangFungsi = 5
                        ubah(indexP)
                        isAbsen = 0
                    }
                }
            }
            if (text.indexOf("P") >= 7) {
                var inClear : String = text.substring(text.indexOf("P") - 7, text.indexOf("P"))
                when (inClear) {
                    "arcsin(", "arccos(", "arctan(", "arcsec(", "arccsc(", "arccot(", -> {
                        panjangFungsi = 7
                        ubah(indexP)
                        isAbsen = 0
                    }
                }
            }
            if (text.indexOf("P") >= 8) {
                var inClear : String = text.substring(text.indexOf("P") - 8, text.indexOf("P"))
                when (inClear) {
                    "arccosh(", "arcsinh(", "arctanh(", -> {
                        panjangFungsi = 8
                        ubah(indexP)
                        isAbsen = 0
                    }
                }
            }
            if (isAbsen == 1) {
                // Removes the character before "P" together with "P" itself, so "12P3" becomes
                // "13". "P" must not be at index 0, or the range starts at -1.
                var inClear : String = text.replaceRange(text.indexOf("P") - 1, text.indexOf("P") + 1, "").toString()
                mhasil = StringBuilder(inClear)
            }
            // When a function name matched, mhasil is still empty at this point.
            val txtKomadihilangin = mhasil.toString()
            if (mhasil.contains(titik.toString())) {
                if (text.indexOf(titik.toString()) < text.indexOf("P")) {
                    Log.d("hilangTitik ,:P", "${text.indexOf(titik.toString())} < ${text.indexOf("P")}")
                    var maulaya = txtKomadihilangin.substring(txtKomadihilangin.indexOf(titik.toString()) + 1)
                    // Flags a fractional part longer than three characters, counted from the first
                    // point, only when that point lies before the cursor.
                    if (maulaya.length > 3) isInAkhirKoma = true
                }
            } else if (text[text.indexOf("P") - 1] == titikChar) {
                hilangTitik = true
                var maulaya = text.replace("P", "")
                maulaya = maulaya.substring(maulaya.indexOf(titik.toString()) + 1)
                var executenol = textBief.substring(0, textBief.indexOf(titik.toString()))
                // Counts zero characters in the raw input before its first point.
                for (huruf in executenol) {
                    if (huruf == zeroChar) earlyZero++
                }
                // True when the fraction has a multiple of three characters, from 3 to 30. For
                // "1.234P" the fraction is "234", of length 3.
                if (maulaya.length == 3 || maulaya.length == 6 || maulaya.length == 9 || maulaya.length == 12 || maulaya.length == 15 || maulaya.length == 18 || maulaya.length == 21 || maulaya.length == 24 || maulaya.length == 27 || maulaya.length == 30) {
                    isInAkhirKomaGanjil = true
                }

            }
        } else if (text.contains("P")) {
            Log.d("P", "replace P")
            // The key value is inserted at the cursor, and "P" disappears from the result.
            mhasil = StringBuilder(text.replace("P", glue))

            val txtKomadihilangin = mhasil.toString()
            // Every occurrence of the key value is removed before the fraction is measured. For
            // "1.23P4" with key "5", the fraction "234" is not longer than 3.
            val textGlueDihilangin = txtKomadihilangin.replace(glue, "")

            Log.d("subsKoma1", isInAkhirKoma.toString())
            if (mhasil.contains(titik.toString())) {
                if (text.indexOf(titik.toString()) < text.indexOf("P")) {
                    Log.d("hilangTitik ,:P", "${text.indexOf(titik.toString())} < ${text.indexOf("P")}")
                    var maulaya = textGlueDihilangin.substring(textGlueDihilangin.indexOf(titik.toString()) + 1)
                    if (maulaya.length > 3) {
                        isInAkhirKoma = true
                        Log.d("subsKoma2", isInAkhirKoma.toString())
                    }

                }
            }
        } else if (glue == "=") {
            Log.d(
                "ada miin", "ADA MIN"
            )
            mhasil = StringBuilder(text)
        } else {
            Log.d("NO P", "NOOOOOO P")

            mhasil = StringBuilder(text + glue) //Text terbaru
        }
        Log.d("textttt", mhasil.toString())
        var isNegative = false
        var isOwls = false

        var pisahText = StringBuilder("")
        var otherText = StringBuilder("")

        var negTextFormatted = ""
        var rightTextFormatted = ""

        var isNegTextContainKoma = false
        var isRightTextContainKoma = false

        if (glue == "=") {
            // All minus signs are dropped before grouping and one is put back at the front
            // afterwards, so "-" is never counted as a digit.
            if (mhasil.contains("-")) {
                isNegative = true
                mhasil = StringBuilder(mhasil.toString().replace("-", ""))
            }
        } else if (mhasil.indexOf(glue) != -1 && (mhasil.contains("+") || mhasil.contains("-") || mhasil.contains("×") || mhasil.contains("^") || mhasil.contains("÷") || mhasil.contains("/") || mhasil.contains("(") || mhasil.contains(")") || mhasil.contains("e") || mhasil.contains("E") || mhasil.contains("π") || mhasil.contains("φ") || mhasil.contains("∜") || mhasil.contains("!") || mhasil.contains("√") || mhasil.contains("∛") || mhasil.contains("%") || mhasil.contains("A") || mhasil.contains("B") || mhasil.contains("C") || mhasil.contains("D") || mhasil.contains("F") || mhasil.contains("G") || mhasil.contains("H") || mhasil.contains("I") || mhasil.contains("J") || mhasil.contains("K") || mhasil.contains("L") || mhasil.contains("M") || mhasil.contains("N") || mhasil.contains("O") || mhasil.contains("#") || mhasil.contains("Q") || mhasil.contains("R") || mhasil.contains("S") || mhasil.contains("T") || mhasil.contains("U") || mhasil.contains("V") || mhasil.contains("W") || mhasil.contains("X") || mhasil.contains("Y") || mhasil.contains("Z") || mhasil.contains("x") || mhasil.contains("y") || mhasil.contains("z")
            )) {
            Log.d("indexTambah", mhasil.indexOf(glue).toString())
            // The split happens at the first occurrence of the key value. Two-character keys skip
            // two characters; any other key is assumed to be one character long.
            if (glue == "×(" || glue == ")×") {
                pisahText = StringBuilder(mhasil.toString().substring(0, mhasil.indexOf(glue)))
                otherText = StringBuilder(mhasil.toString().substring(mhasil.indexOf(glue) + 2))
            } else {
                pisahText = StringBuilder(mhasil.toString().substring(0, mhasil.indexOf(glue)))
                otherText = StringBuilder(mhasil.toString().substring(mhasil.indexOf(glue) + 1))
            }
            isOwls = true
            // Emptied so that its grouping below does nothing and the result is rebuilt only from
            // the two halves.
            mhasil = StringBuilder("")
        }
        // Each fractional part is cut off before grouping so its digits are never grouped. It is
        // appended again after grouping.
        if (pisahText.contains(titik.toString())) {
            negTextFormatted = pisahText.toString().substring(pisahText.indexOf(titik.toString()))
            pisahText = StringBuilder(pisahText.substring(0, pisahText.indexOf(titik.toString())))
            isNegTextContainKoma = true
        }
        if (otherText.contains(titik.toString())) {
            rightTextFormatted = otherText.toString().substring(otherText.indexOf(titik.toString()))
            otherText = StringBuilder(otherText.substring(0, otherText.indexOf(titik.toString())))
            isRightTextContainKoma = true
        }
        var textTengahKoma = ""
        var komaInTengah = false
        if (mhasil.contains(titik.toString())) {
            textTengahKoma = mhasil.toString().substring(mhasil.indexOf(titik.toString()))
            mhasil = StringBuilder(mhasil.substring(0, mhasil.indexOf(titik.toString())))
            komaInTengah = true
        }

        // group the integer digits in threes with the separator
        for (i in mhasil.length - 3 downTo 1 step 3) {
            mhasil.insert(i, koma.toString())
        }
        for (i in pisahText.length - 3 downTo 1 step 3) {
            pisahText.insert(i, koma.toString())
        }
        for (i in otherText.length - 3 downTo 1 step 3) {
            otherText.insert(i, koma.toString())
        }
        if (isNegative) {
            mhasil = StringBuilder("-$mhasil")
        }
        if (komaInTengah) {
            mhasil = StringBuilder("$mhasil$textTengahKoma")
        }
        if (isNegTextContainKoma) {
            pisahText = StringBuilder("$pisahText$negTextFormatted")
        }
        if (isRightTextContainKoma) {
            otherText = StringBuilder("$otherText$rightTextFormatted")
        }
        if (isOwls) {
            // Letter keys are replaced by their display text between the two halves, so "A"
            // becomes "^2" and "I" becomes "sin(". Any other key is kept as it is.
            when (glue) {
                "A" -> {
                    mhasil = StringBuilder("$pisahText^2$otherText")
                }
                "B" -> {
                    mhasil = StringBuilder("${pisahText}e^$otherText")
                }
                "C" -> {
                    mhasil = StringBuilder("$pisahText^(-1)$otherText")
                }
                "D" -> {
                    mhasil = StringBuilder("${pisahText}abs($otherText")
                }
                "F" -> {
                    mhasil = StringBuilder("${pisahText}ln($otherText")
                }
                "G" -> {
                    mhasil = StringBuilder("${pisahText}log($otherText")
                }
                "H" -> {
                    mhasil = StringBuilder("${pisahText}ispr($otherText")
                }
                "I" -> {
                    mhasil = StringBuilder("${pisahText}sin($otherText")
                }
                "J" -> {
                    mhasil = StringBuilder("${pisahText}cos($otherText")
                }
                "K" -> {
                    mhasil = StringBuilder("${pisahText}tan($otherText")
                }
                "L" -> {
                    mhasil = StringBuilder("${pisahText}arcsin($otherText")
                }
                "M" -> {
                    mhasil = StringBuilder("${pisahText}arccos($otherText")
                }
                "N" -> {
                    mhasil = StringBuilder("${pisahText}arctan($otherText")
                }
                "O" -> {
                    mhasil = StringBuilder("${pisahText}sinh($otherText")
                }
                "Q" -> {
                    mhasil = StringBuilder("${pisahText}tanh($otherText")
                }
                "R" -> {
                    mhasil = StringBuilder("${pisahText}arcsinh($otherText")
                }
                "S" -> {
                    mhasil = StringBuilder("${pisahText}arccosh($otherText")
                }
                "T" -> {
                    mhasil = StringBuilder("${pisahText}arctanh($otherText")
                }
                "U" -> {
                    mhasil = StringBuilder("${pisahText}cot($otherText")
                }
                "V" -> {
                    mhasil = StringBuilder("${pisahText}sec($otherText")
                }
                "W" -> {
                    mhasil = StringBuilder("${pisahText}csc($otherText")
                }
                "X" -> {
                    mhasil = StringBuilder("${pisahText}arccot($otherText")
                }
                "Y" -> {
                    mhasil = StringBuilder("${pisahText}arcsec($otherText")
                }
                "Z" -> {
                    mhasil = StringBuilder("${pisahText}arccsc($otherText")
                }
                "x" -> {
                    mhasil = StringBuilder("${pisahText}coth($otherText")
                }
                "y" -> {
                    mhasil = StringBuilder("${pisahText}sech($otherText")
                }
                "z" -> {
                    mhasil = StringBuilder("${pisahText}csch($otherText")
                }
                "#" -> {
                    mhasil = StringBuilder("${pisahText}cosh($otherText")
                }
                else -> mhasil = StringBuilder("$pisahText$glue$otherText")
            }
        }

        return mhasil.toString()
    }
}
