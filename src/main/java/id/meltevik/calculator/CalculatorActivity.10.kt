package id.meltevik.calculator

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

// Helpers that scan the expression text around the caret and rebuild the displayed string for the dot separator.
class CalculatorActivity : AppCompatActivity() {

    /**
     * Reports which comes first on each side of position i: the regional separator or an operator.
     * pemisahFlag covers the left side and separatorFlag the right, each false when the separator
     * is nearer and true when an operator is. A flag keeps its old value if neither is found.
     * i.element must lie in 0..panjangKata.
     */
    private fun titik(
        i: Ref.IntRef, oldText: String, separatorRegional: Ref.CharRef,
        pemisahFlag: Ref.BooleanRef, panjangKata: Int, separatorFlag: Ref.BooleanRef
    ) {
        for (i2 in i.element downTo 1) {
            when (oldText[i2 - 1]) {
                separatorRegional.element -> {
                    pemisahFlag.element = false
                    break
                }
                '+', '-', '×', '^', '÷', '/', '(', ')', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%' -> {
                    pemisahFlag.element = true

                    break
                }
            }
        }                    //Cek indikator ke kanan sampai immediately ketemu leading mark digit terdekat

        // Unlike the left scan, this one starts at i itself and also stops at the function letters
        // a, c, i, l, s, t.
        for (i3 in i.element..panjangKata - 1) {
            when (oldText[i3]) {
                separatorRegional.element -> {
                    separatorFlag.element = false
                    break
                }
                '+', '-', '×', '^', '÷', '/', '(', ')', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%',
                'a', 'c', 'i', 'l', 's', 't' -> {
                    separatorFlag.element = true
                    break
                }
            }
        }
    }
    /**
     * Joins the two halves around a 'P' marker, cuts out the number segment around cursor, runs it
     * through convertText and works out where the caret goes afterwards.
     */
    private fun titikSeparator(
        oldText2: Ref.ObjectRef<String>, oldText2_2: Ref.ObjectRef<String>,
        oldText2_3: Ref.ObjectRef<String>, separatorRegional: Ref.CharRef, fileFlag: Ref.BooleanRef,
        i1: Ref.IntRef, pemisahFlag: Ref.BooleanRef, text: Ref.ObjectRef<String>, text2: Ref.ObjectRef<String>,
        oldText2Join: Ref.ObjectRef<String>, jumlahTitk: Ref.IntRef, newText: Ref.ObjectRef<String>,
        selectionFlag: Ref.IntRef, selectionEnd: Ref.IntRef, tandaBintang: Ref.CharRef, oldText2Convert: Ref.ObjectRef<String>,
        cursorPosition: Ref.IntRef, cursorFlag: Ref.BooleanRef, nolTitikFlag: Ref.BooleanRef, separatorFlag2: Ref.BooleanRef,
        titikFlag: Ref.CharRef) {
        // The marker is found later with indexOf, so the first 'P' in the joined text counts as
        // the caret.
        var oldText = "${oldText2.element}P${oldText2_2.element}"
        var panjangKata = oldText.length
        val cursor = i1.element

        if (oldText2_3.element == "BS" && oldText[oldText.indexOf("P") - 1] == separatorRegional.element) {
            fileFlag.element = true
        }
        Log.d("oldtext4", oldText)

        // Backspace on '(' also removes its matching ')' on the right side of the marker.
        if (oldText2_3.element == "BS" && oldText[oldText.indexOf("P") - 1] == '(' && oldText.indexOf(
                "P"
            ) >= 1
        ) {
            var j = oldText.indexOf("P")-1
            var firstKurBuka = 0
            var firstKurTutup = 0

            if (j >= 0) {
                for (i3 in 0..j) {
                    if (oldText.substring(i3, i3 + 1) == "(") {
                        firstKurBuka += 1
                    } else if (oldText.substring(i3, i3 + 1) == ")") {
                        firstKurTutup += 1
                    }
                }
            } //Ketemu kur tutup display left
            // j is the bracket depth just left of the marker. Example: "2×(P3)" has 1 open and 0
            // closed, so j=1 and the first ')' reached at depth 1 is marked, giving "2×(P3@)".
            j = firstKurBuka - firstKurTutup

            var kurTutup2 = j
            var kurBuka2 = kurTutup2

            for (i2 in oldText.indexOf("P") + 1..panjangKata - 1) {
                if (oldText.substring(i2, i2 + 1) == "(") {
                    kurBuka2 += 1
                    kurTutup2 = kurBuka2
                } else if (oldText.substring(i2, i2 + 1) == ")") {
                    if (kurTutup2 == j) {
                        oldText = oldText.substring(0, i2) + "@" + oldText.substring(i2)
                        break
                    }
                    kurTutup2 -= 1
                }
            }
            Log.d("oldtext5", oldText)

            //BEGIN hapus kurung
            if (oldText.contains("@")) {
                oldText =
                    oldText.replaceRange(oldText.indexOf("@"), oldText.indexOf("@") + 2, "")
                panjangKata = oldText.length
            }
        }

        // On backspace, the first operator found to the left is skipped once when the character before the caret is an operator
        var operatorSkipped = false
        // If cursor is 0 this loop does not run and text and oldText2 keep their previous values.
        for (i3 in cursor downTo 1) {
            when (oldText[i3 - 1]) {
                '+','-', '(', ')', '×', '^', '÷', '/', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%' -> {
                    Log.d("kiri", "Hello")
                    if (oldText2_3.element == "BS") {
                        // An 'e' right after 's' belongs to a word, so it does not end the
                        // segment.
                        if (i3 > 1 && oldText[i3-1] == 'e' && oldText[i3-2] == 's') {
                            continue
                        }
                        if (!operatorSkipped) {
                            when (oldText[oldText.indexOf("P")-1]) {
                                '+','-', '×', '^', '÷', '/', '(', ')', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%' -> {
                                    pemisahFlag.element = true
                                    if (i3 ==1){
                                        text.element = oldText.substring(0, cursor)
                                        oldText2.element = ""
                                        break
                                    }
                                    // The operator just before the marker is the one being
                                    // deleted, so the scan goes past it once and stops at the next
                                    // operator.
                                    operatorSkipped = true
                                    continue
                                }
                            }
                        }
                    }
                    // The segment runs from just after the operator up to cursor. oldText2 keeps
                    // the prefix, operator included.
                    text.element = oldText.substring(i3, cursor)
                    oldText2.element = oldText.substring(0, i3)
                    break
                }
                else -> {
                    if (i3 ==1){
                        Log.d("kiri2", "Hello")
                        text.element = oldText.substring(0, cursor)
                        oldText2.element = ""
                        break
                    }
                }
            }
        }

        // The segment excludes the stopping character. If none is found before the last character,
        // everything from cursor to the end becomes the segment.
        for (i2 in cursor..panjangKata - 1) {
            when (oldText[i2]) {
                '+', '-', '(', ')', '×', '^', '÷', '/', 'e', 'E', 'π', 'φ', '∜', '!', '√', '∛', '%', 'a', 'c', 'i', 'l', 's', 't' -> {
                    Log.d("kanan", "Hello")
                    text2.element = oldText.substring(cursor, i2)
                    oldText2_2.element = oldText.substring(i2)
                    break
                }
                else -> {
                    if (i2 == panjangKata - 1) {
                        Log.d("kanan2", "Hello")
                        text2.element = oldText.substring(cursor)
                        oldText2_2.element = ""
                        break
                    }
                }
            }
        }
        oldText2Join.element = text.element + text2.element //Gabung left dan right
        // Separator count before conversion, logged against the count after conversion in
        // selectionEnd.
        jumlahTitk.element =
            oldText2Join.element.filter { it == tandaBintang.element }.length
        Log.d("oldText2", oldText2Join.element.toString())
        oldText2Join.element = convertText(
            oldText2Convert,
            cursorPosition,
            cursorFlag,
            nolTitikFlag,
            separatorFlag2,
            selectionFlag,
            newText,
            separatorRegional,
            tandaBintang,
            titikFlag,
            oldText2Join.element,
            oldText2_3.element
        )

        // Reduces the two-symbol keys to a single symbol so the caret lookup below searches for
        // one character.
        when (oldText2_3.element) {
            "\u00d7(" -> {
                oldText2_3.element =
                    oldText2_3.element.replace("×", "")

            }
            ")\u00d7" -> {

                oldText2_3.element = oldText2_3.element.replace(")", "")
            }
        }

        // Caret goes just after the first match in the converted segment, shifted by the prefix
        // length. Example: prefix "12×" (3), segment "4+5", key "+" gives 1+1+3=5. With no match
        // indexOf is -1, so single-symbol keys fall back to the prefix length. Branches are tried
        // in order, so newText wins over the operator list.
        when (oldText2_3.element) {
            newText.element.toString() -> selectionFlag.element =
                oldText2Join.element.indexOf(newText.element.toString()) + 1 + oldText2.element.length
            "+", "-", "×", "^", "÷", "/", "(", ")", "e", "E", "π", "φ", "∜", "!", "√", "∛", "%" ->
                selectionFlag.element = oldText2Join.element.indexOf(oldText2_3.element) + 1 + oldText2.element.length
            "C" ->
                selectionFlag.element = oldText2Join.element.indexOf("^") + 5 + oldText2.element.length
            "A" ->
                selectionFlag.element = oldText2Join.element.indexOf("^") + 2 + oldText2.element.length
            "B" ->
                selectionFlag.element = oldText2Join.element.indexOf("^") + 1 + oldText2.element.length
            "D" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 4 + oldText2.element.length
            "F" ->
                selectionFlag.element = oldText2Join.element.indexOf("l") + 3 + oldText2.element.length
            "G" ->
                selectionFlag.element = oldText2Join.element.indexOf("l") + 4 + oldText2.element.length
            "H" ->
                selectionFlag.element = oldText2Join.element.indexOf("i") + 5 + oldText2.element.length
            "I" ->
                selectionFlag.element = oldText2Join.element.indexOf("s") + 4 + oldText2.element.length
            "J" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 4 + oldText2.element.length
            "K" ->
                selectionFlag.element = oldText2Join.element.indexOf("t") + 4 + oldText2.element.length
            "L" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "M" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "N" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "O" ->
                selectionFlag.element = oldText2Join.element.indexOf("s") + 5 + oldText2.element.length
            "#" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 5 + oldText2.element.length
            "Q" ->
                selectionFlag.element = oldText2Join.element.indexOf("t") + 5 + oldText2.element.length
            "R" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 8 + oldText2.element.length
            "S" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 8 + oldText2.element.length
            "T" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 8 + oldText2.element.length
            "U" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 4 + oldText2.element.length
            "V" ->
                selectionFlag.element = oldText2Join.element.indexOf("s") + 4 + oldText2.element.length
            "W" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 4 + oldText2.element.length
            "X" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "Y" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "Z" ->
                selectionFlag.element = oldText2Join.element.indexOf("a") + 7 + oldText2.element.length
            "x" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 5 + oldText2.element.length
            "y" ->
                selectionFlag.element = oldText2Join.element.indexOf("s") + 5 + oldText2.element.length
            "z" ->
                selectionFlag.element = oldText2Join.element.indexOf("c") + 5 + oldText2.element.length
        }

        Log.d("TextConvert", oldText2Join.element.toString())
        // Stores the separator count, not a caret position.
        selectionEnd.element =
            oldText2Join.element.filter { it == tandaBintang.element }.length
        Log.d("jumlahTitik:jumlahTitk2", "${jumlahTitk.element}:${selectionEnd.element}")
    }
}
