package id.meltevik.calculator

import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

class CalculatorActivity : AppCompatActivity() {

    /**
     * When true, the next key starts a new expression. A digit or point replaces the whole text,
     * and an operator, bracket or function is appended to the previous result. It is set again
     * when backspace empties the field.
     */
    private var result2: Boolean = true

    companion object {

        /**
         * Handles one key press: inserts the text of the key [input] at the cursor of [text]
         * and moves the cursor behind it.
         */
        @JvmStatic
        fun `onCreate$setText`(
            firstInput: Ref.BooleanRef,
            text: EditText,
            resultText: Ref.ObjectRef<String>,
            cursorPosition: Ref.IntRef,
            groupShiftPending: Ref.BooleanRef,
            groupsLeftNew: Ref.IntRef,
            activity: CalculatorActivity,
            decimalSeparator: Ref.ObjectRef<String>,
            groupSeparator: Ref.ObjectRef<String>,
            removedChar: Ref.CharRef,
            groupChar: Ref.CharRef,
            groupsLeftOld: Ref.IntRef,
            cursorOnGroup: Ref.BooleanRef,
            cursorAfterGroup: Ref.BooleanRef,
            groupRemoved: Ref.BooleanRef,
            lastCharKey: Ref.ObjectRef<String>,
            view: TextView,
            decimalChar: Ref.CharRef,
            textSize: Ref.FloatRef,
            input: String,
        ) {
            // kalau firstInput true jadikan false
            if (firstInput.element) {
                firstInput.element = false
            }
            `onCreate$resultOperationColorChangeBack`(activity, text, view)

            // keyText holds the key as pressed, and the bracket key below swaps it for the text it
            // really inserts. insertText starts as the same text and is what gets written between
            // textBefore and textAfter.
            val keyText = Ref.ObjectRef<String>()
            keyText.element = input
            // text to insert, regrouped by onCreate$setText$titikSeparator
            val insertText = Ref.ObjectRef<String>()
            insertText.element = keyText.element
            val current = text.text.toString()
            // The previous result is captured before any branch changes resultText, so the result2
            // branches below always build on the value shown before this key.
            val previousResult = resultText.element
            val cursor = Ref.IntRef()
            cursor.element = text.selectionStart
            text.selectionEnd
            val textLength = current.length
            val dotAllowedLeft = Ref.BooleanRef()
            dotAllowedLeft.element = true
            val dotAllowedRight = Ref.BooleanRef()
            dotAllowedRight.element = true
            val textBefore = Ref.ObjectRef<String>()
            // Every insert below is written as textBefore + insertText + textAfter. The cursor
            // must lie within 0..current.length for these two substrings.
            textBefore.element = current.substring(0, cursor.element)
            val textAfter = Ref.ObjectRef<String>()
            textAfter.element = current.substring(cursor.element)
            val groupedBefore = Ref.ObjectRef<String>()
            groupedBefore.element = ""
            val groupedAfter = Ref.ObjectRef<String>()
            groupedAfter.element = ""
            val groupCountOld = Ref.IntRef()
            val groupCountNew = Ref.IntRef()
            // These shared refs outlive one call, so they are reset for each key press. The
            // branches that read cursorPosition or groupsLeftNew after
            // onCreate$setText$titikSeparator then see this press's values, not those left by the
            // previous key.
            cursorPosition.element = 0
            groupShiftPending.element = false
            val groupShift = Ref.BooleanRef()
            val groupInserted = Ref.BooleanRef()
            groupsLeftNew.element = 0
            Log.d("STR $input awal", "result ${activity.result2}")

            if (keyText.element == "0" || keyText.element == "1" || keyText.element == "2" ||
                keyText.element == "3" || keyText.element == "4" || keyText.element == "5" ||
                keyText.element == "6" || keyText.element == "7" || keyText.element == "8" ||
                keyText.element == "9"
            ) {
                // This runs before the result2 check so insertText and the two group counts are
                // ready. The result2 branch itself only writes keyText.
                `onCreate$setText$titikSeparator`(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                // A digit typed right after a result replaces the whole field. For example, result
                // "42" and key "7" gives "7" with the cursor at the end.
                if (activity.result2) {
                    text.setText(keyText.element)
                    text.setSelection(text.length())
                    activity.result2 = false
                    Log.d("STR $input result 2", "result ${activity.result2}")
                    return
                }
                // The cursor sits just before "0" plus the decimal separator. The bound textLength
                // - 2 keeps the two-character substring in range. Any digit but "0" is inserted in
                // front, so "0.5" at cursor 0 with key "3" gives "30.5".
                if (cursor.element <= textLength - 2 &&
                    current.substring(cursor.element, cursor.element + 2) == "0${decimalSeparator.element}"
                ) {
                    if (keyText.element != "0") {
                        Log.d("STR $input != 0", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        // When groupCountOld and groupCountNew differ, the cursor steps one extra
                        // place, past the separator added by regrouping. The same +1/+2 pattern
                        // recurs in the digit branches below.
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                        return
                    }
                    // A "0" in front of "0." is only inserted when something precedes the cursor.
                    // At cursor 0 the key does nothing, so "0.5" never becomes "00.5".
                    if (cursor.element >= 1) {
                        Log.d("STR $input !=2 0", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                    }
                    return
                }
                // A lone "0" is replaced rather than extended, so "0" with key "5" becomes "5" and
                // never "05". Key "0" leaves it as "0".
                if (current == "0" && cursor.element >= 1) {
                    Log.d("STR $input == 0", "result ${activity.result2}")
                    text.setText(current.replace("0", keyText.element, false))
                    text.setSelection(textLength)
                    return
                }
                // The cursor is in the middle, with at least two characters before it and one
                // after.
                if (cursor.element >= 2 && cursor.element <= textLength - 1) {
                    val previousTwo = current.substring(cursor.element - 2, cursor.element)
                    // After an operator or "(" followed by a single zero, the zero is overwritten.
                    // In "3+0|×2", key "5" gives "3+5×2" and the cursor stays behind the new
                    // digit.
                    if (previousTwo != "+0" && previousTwo != "-0" && previousTwo != "×0" && previousTwo != "^0" &&
                        previousTwo != "÷0" && previousTwo != "/0" && previousTwo != "(0"
                    ) {
                        // A digit typed just before "(" gets an implied "×". "1+|(3)" with key "5"
                        // gives "1+5×(3)".
                        if (current.substring(cursor.element, cursor.element + 1) == "(") {
                            Log.d("STR $input AAA", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "${insertText.element}×", textAfter.element
                                )
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                            } else {
                                text.setSelection(cursor.element + 2)
                            }
                            return
                        }
                        // A digit typed just after ")" gets an implied "×" in front. "(3)|+1" with
                        // key "5" gives "(3)×5+1", and the cursor lands after the 5.
                        if (current.substring(cursor.element - 1, cursor.element) == ")") {
                            Log.d("STR $input !=2 0", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "×${insertText.element}", textAfter.element
                                )
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 2)
                            } else {
                                text.setSelection(cursor.element + 3)
                            }
                            return
                        }
                        Log.d("STR $input AC", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                        return
                    }
                    Log.d("STR $input AA", "result ${activity.result2}")
                    text.setText(current.replaceRange(cursor.element - 1, cursor.element, keyText.element))
                    text.setSelection(cursor.element)
                } else if (cursor.element >= 2) {
                    val previousTwo = current.substring(cursor.element - 2, cursor.element)
                    if (previousTwo != "+0" && previousTwo != "-0" && previousTwo != "×0" && previousTwo != "^0" &&
                        previousTwo != "÷0" && previousTwo != "/0" && previousTwo != "(0"
                    ) {
                        if (current.substring(cursor.element - 1, cursor.element) == ")") {
                            Log.d("STR $input !=2 0", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "×${insertText.element}", textAfter.element
                                )
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 2)
                            } else {
                                text.setSelection(cursor.element + 3)
                            }
                            return
                        }
                        Log.d("STR $input AE", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                        return
                    }
                    Log.d("STR $input AD", "result ${activity.result2}")
                    text.setText(current.replaceRange(cursor.element - 1, cursor.element, keyText.element))
                    text.setSelection(cursor.element)
                } else if (cursor.element >= 1 && cursor.element <= textLength - 1) {
                    // A leading "0" right before the decimal separator is overwritten. "0.5" with
                    // the cursor after the zero and key "7" gives "7.5".
                    if (current.substring(cursor.element - 1, cursor.element) == "0" &&
                        current.substring(cursor.element, cursor.element + 1) == "${decimalSeparator.element}"
                    ) {
                        Log.d("STR $input AF", "result ${activity.result2}")
                        text.setText(current.replaceRange(cursor.element - 1, cursor.element, keyText.element))
                        text.setSelection(cursor.element)
                        return
                    }
                    if (current.substring(cursor.element, cursor.element + 1) == "(") {
                        Log.d("STR $input AAA", "result ${activity.result2}")
                        text.setText(
                            String.format(
                                "%s%s%s", textBefore.element, "${insertText.element}×", textAfter.element
                            )
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 2)
                        } else {
                            text.setSelection(cursor.element + 3)
                        }
                    } else if (current.substring(cursor.element - 1, cursor.element) == ")") {
                        Log.d("STR $input !=2 0", "result ${activity.result2}")
                        text.setText(
                            String.format(
                                "%s%s%s", textBefore.element, "×${insertText.element}", textAfter.element
                            )
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 2)
                        } else {
                            text.setSelection(cursor.element + 3)
                        }
                    } else {
                        Log.d("STR $input AG", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                    }
                } else if (cursor.element == 0) {
                    if (cursor.element <= textLength - 1) {
                        val next = current.substring(cursor.element, cursor.element + 1)
                        if (next == "(") {
                            Log.d("STR $input BDD", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "${insertText.element}×", textAfter.element
                                )
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                            } else {
                                text.setSelection(cursor.element + 2)
                            }
                        } else {
                            // Before a digit or other plain character a typed "0" is dropped, so
                            // "5" at cursor 0 with key "0" stays "5" and key "3" gives "35".
                            // Before an operator, the decimal separator or ")", even "0" is
                            // inserted, as in ".5" giving "0.5".
                            if (next != "+" && next != "-" && next != "×" && next != "^" && next != "÷" &&
                                next != "/" && next != "${decimalSeparator.element}" && next != ")"
                            ) {
                                if (input != "0") {
                                    Log.d("STR $input BDDDD", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    if (groupCountOld.element == groupCountNew.element) {
                                        text.setSelection(cursor.element + 1)
                                        return
                                    }
                                    text.setSelection(cursor.element + 2)
                                }
                                return
                            }
                            Log.d("STR $input BDDD", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                            } else {
                                text.setSelection(cursor.element + 2)
                            }
                        }
                    } else if (input != "0") {
                        Log.d("STR $input BDDDDA", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                        } else {
                            text.setSelection(cursor.element + 2)
                        }
                    }
                } else {
                    Log.d("STR $input AH", "result ${activity.result2}")
                    text.setText(
                        String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                    )
                    if (groupCountOld.element == groupCountNew.element) {
                        text.setSelection(cursor.element + 1)
                    } else {
                        text.setSelection(cursor.element + 2)
                    }
                }
            } else if (keyText.element == "${decimalSeparator.element}") {
                `onCreate$setText$titikSeparator`(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                // A decimal point typed right after a result starts a new number "0" plus
                // separator.
                if (activity.result2) {
                    text.setText("0${keyText.element}")
                    text.setSelection(text.length())
                    activity.result2 = false
                    Log.d("STR $input result", "result ${activity.result2}")
                    return
                }
                if (cursor.element >= 1) {
                    // adding decimal point in TextView
                    `onCreate$setText$titik`(cursor, current, decimalChar, dotAllowedLeft, textLength, dotAllowedRight)
                    Log.d("STR $input BB", "result ${activity.result2}")
                    if (dotAllowedLeft.element && dotAllowedRight.element) {
                        val previous = current.substring(cursor.element - 1, cursor.element)
                        // The point follows something other than an operator or "(", so it can
                        // attach to the value before it.
                        if (previous != "+" && previous != "-" && previous != "×" && previous != "^" &&
                            previous != "÷" && previous != "/" && previous != "("
                        ) {
                            // A point after ")" becomes "×0" plus separator. "(3)|" gives
                            // "(3)×0.", with the cursor three places on, after the point.
                            if (previous == ")") {
                                Log.d("STR $input BC4", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, "×0${insertText.element}", textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 3)
                                return
                            }
                            // There is text after the cursor.
                            if (cursor.element <= textLength - 1) {
                                val next = current.substring(cursor.element, cursor.element + 1)
                                // Before "(", the point is followed by an implied "×", and the
                                // cursor stops right after the point.
                                if (next == "(") {
                                    Log.d("STR $input BC5", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, "${insertText.element}×", textAfter.element
                                        )
                                    )
                                    text.setSelection(cursor.element + 1)
                                    return
                                }
                                // Before anything but an operator, the cursor goes to the position
                                // computed by onCreate$setText$titikSeparator, since regrouping
                                // may shift it.
                                if (next != "+" && next != "-" && next != "×" && next != "^" && next != "÷" &&
                                    next != "/"
                                ) {
                                    Log.d("STR $input BC6", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    text.setSelection(cursorPosition.element)
                                    return
                                }
                                // Before an operator the point is inserted as is. "5|+2" gives
                                // "5.+2".
                                Log.d("STR $input BC55", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            Log.d("STR $input BC7", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "${insertText.element}", textAfter.element
                                )
                            )
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        // After an operator or "(", a zero is supplied. "3+|" gives "3+0.", with
                        // the cursor two places on.
                        if (cursor.element <= textLength - 1) {
                            // Before "(", "0." plus "×" is inserted, so "2×|(1)" gives "2×0.×(1)".
                            if (current.substring(cursor.element, cursor.element + 1) == "(") {
                                Log.d("STR $input BC1", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, "0${insertText.element}×", textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 2)
                                return
                            }
                            Log.d("STR $input BC2", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "0${insertText.element}", textAfter.element
                                )
                            )
                            text.setSelection(cursor.element + 2)
                            return
                        }
                        Log.d("STR $input BC3", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, "0${insertText.element}", textAfter.element)
                        )
                        text.setSelection(cursor.element + 2)
                    }
                    return
                }
                // The cursor is at 0 and a zero is always supplied before the point.
                if (cursor.element == 0) {
                    `onCreate$setText$titik`(cursor, current, decimalChar, dotAllowedLeft, textLength, dotAllowedRight)
                    if (cursor.element <= textLength - 1) {
                        // Before "(", "0.×" is inserted without checking the two dot flags.
                        if (current.substring(cursor.element, cursor.element + 1) == "(") {
                            Log.d("STR $input BC8", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "0${insertText.element}×", textAfter.element
                                )
                            )
                            text.setSelection(cursor.element + 2)
                            return
                        }
                        if (dotAllowedLeft.element && dotAllowedRight.element) {
                            Log.d("STR $input BC9", "result ${activity.result2}")
                            text.setText(
                                String.format(
                                    "%s%s%s", textBefore.element, "0${insertText.element}", textAfter.element
                                )
                            )
                            text.setSelection(cursor.element + 2)
                        }
                        return
                    }
                    if (dotAllowedLeft.element && dotAllowedRight.element) {
                        Log.d("STR $input BC10", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, "0${insertText.element}", textAfter.element)
                        )
                        text.setSelection(cursor.element + 2)
                    }
                    return
                }
                `onCreate$setText$titik`(cursor, current, decimalChar, dotAllowedLeft, textLength, dotAllowedRight)
                if (dotAllowedLeft.element && dotAllowedRight.element) {
                    Log.d("STR $input BC11", "result ${activity.result2}")
                    text.setText(
                        String.format("%s%s%s", textBefore.element, "${insertText.element}", textAfter.element)
                    )
                    text.setSelection(cursor.element + 1)
                }
            } else if (keyText.element == "+" || keyText.element == "-" || keyText.element == "÷" ||
                keyText.element == "/" || keyText.element == "×" || keyText.element == "^"
            ) {
                `onCreate$setText$titikSeparator`(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                // An operator right after a result normally continues from it, so "12" with key
                // "×" gives "12×". A minus after the result "0" starts a negative entry "-" on its
                // own.
                if (activity.result2) {
                    if (keyText.element == "-" && previousResult == "0") {
                        text.setText("${keyText.element}")
                    } else {
                        text.setText("${previousResult}${keyText.element}")
                    }
                    text.setSelection(text.length())
                    activity.result2 = false
                    Log.d("STR $input result", "result ${activity.result2}")
                    return
                }
                // At the start of the text only "-" is accepted. It needs at least one character
                // after the cursor, and that character must not already be an operator. On an
                // empty field (outside result2) the minus does nothing.
                if (cursor.element == 0) {
                    if (keyText.element == "-" && cursor.element <= textLength - 1) {
                        val next = current.substring(cursor.element, cursor.element + 1)
                        if (next != "+" && next != "-" && next != "÷" && next != "/" && next != "×" && next != "^") {
                            Log.d("STR $input C0", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                    }
                    return
                }
                // The cursor is at 2 or more, so both of the two previous characters can be read.
                if (cursor.element >= 2) {
                    val previous = current.substring(cursor.element - 1, cursor.element)
                    // After "(", only "-" is accepted. If an operator already follows, it is
                    // replaced, so "(|+3" with key "-" gives "(-3".
                    if (previous == "(") {
                        if (keyText.element == "-") {
                            if (cursor.element <= textLength - 1) {
                                val next = current.substring(cursor.element, cursor.element + 1)
                                if (next != "+" && next != "-" && next != "÷" && next != "/" && next != "×" &&
                                    next != "^"
                                ) {
                                    Log.d("STR $input C2", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    text.setSelection(cursor.element + 1)
                                    return
                                }
                                Log.d("STR $input C1", "result ${activity.result2}")
                                text.setText(current.replaceRange(cursor.element, cursor.element + 1, keyText.element))
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            Log.d("STR $input C3", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                        return
                    }
                    val previousTwo = current.substring(cursor.element - 2, cursor.element)
                    // A "×-"-style pair before the cursor is replaced as a whole by the new
                    // operator. "2×-|" with key "+" gives "2+", and the cursor moves back one.
                    if (previousTwo == "÷-" || previousTwo == "/-" || previousTwo == "×-" || previousTwo == "^-") {
                        Log.d("STR $input C4", "result ${activity.result2}")
                        text.setText(current.replaceRange(cursor.element - 2, cursor.element, input))
                        text.setSelection(cursor.element - 1)
                        return
                    }
                    // After ×, ÷, / or ^ only "-" may follow, to allow forms like "2^-1". It is
                    // refused when an operator already comes next.
                    if (previous == "÷" || previous == "/" || previous == "×" || previous == "^") {
                        if (cursor.element <= textLength - 1) {
                            val next = current.substring(cursor.element, cursor.element + 1)
                            if (next != "+" && next != "-" && next != "÷" && next != "/" && next != "×" &&
                                next != "^" && input == "-"
                            ) {
                                Log.d("STR $input C5", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 1)
                            }
                            return
                        }
                        if (input == "-") {
                            Log.d("STR $input C6", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            // When the group counts differ, the cursor stays at the old index
                            // instead of moving past the minus.
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            text.setSelection(cursor.element)
                        }
                        return
                    }
                    // At least two characters follow the cursor.
                    if (cursor.element <= textLength - 2) {
                        val nextTwo = current.substring(cursor.element, cursor.element + 2)
                        // Typing in front of a "×-"-style pair is ignored, so that pair is never
                        // split or doubled.
                        if (nextTwo == "÷-" || nextTwo == "/-" || nextTwo == "×-" || nextTwo == "^-") {
                            return
                        }
                        val next = current.substring(cursor.element, cursor.element + 1)
                        // An operator typed in front of another replaces it. "2|+3" with key "×"
                        // gives "2×3".
                        if (next == "+" || next == "-" || next == "÷" || next == "×" || next == "^") {
                            Log.d("STR $input C7", "result ${activity.result2}")
                            text.setText(current.replaceRange(cursor.element, cursor.element + 1, input))
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        // After "+" or "-" a new operator is ignored, so "+-" or "--" can't be
                        // typed this way.
                        if (previous != "+" && previous != "-") {
                            Log.d("STR $input C8", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            // The cursor goes where onCreate$setText$titikSeparator placed it,
                            // since regrouping the number before the operator can move it.
                            text.setSelection(cursorPosition.element)
                        }
                        return
                    }
                    // Exactly one character follows the cursor.
                    if (cursor.element <= textLength - 1) {
                        val next = current.substring(cursor.element, cursor.element + 1)
                        if (next == "+" || next == "-" || next == "÷" || next == "/" || next == "×" || next == "^") {
                            Log.d("STR $input C9", "result ${activity.result2}")
                            text.setText(current.replaceRange(cursor.element, cursor.element + 1, keyText.element))
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        if (previous != "+" && previous != "-") {
                            Log.d("STR $input C10", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            if (groupCountOld.element == groupCountNew.element) {
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            text.setSelection(cursor.element)
                        }
                        return
                    }
                    // The cursor is at the end of the text.
                    if (previous != "+" && previous != "-") {
                        Log.d("STR $input C11", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        text.setSelection(cursor.element)
                    }
                    return
                }
                // The cursor is at 1. These are the same rules as above, minus the two-character
                // "×-" check, which needs two characters before the cursor.
                if (cursor.element >= 1) {
                    val previous = current.substring(cursor.element - 1, cursor.element)
                    if (previous == "(") {
                        if (input == "-") {
                            if (cursor.element <= textLength - 1) {
                                val next = current.substring(cursor.element, cursor.element + 1)
                                if (next != "+" && next != "-" && next != "÷" && next != "/" && next != "×" &&
                                    next != "^"
                                ) {
                                    Log.d("STR $input C13", "result ${activity.result2}")
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    text.setSelection(cursor.element + 1)
                                    return
                                }
                                Log.d("STR $input C12", "result ${activity.result2}")
                                text.setText(current.replaceRange(cursor.element, cursor.element + 1, keyText.element))
                                text.setSelection(cursor.element + 1)
                                return
                            }
                            Log.d("STR $input C14", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                        return
                    }
                    if (previous == "÷" || previous == "/" || previous == "×" || previous == "^") {
                        if (cursor.element <= textLength - 1) {
                            val next = current.substring(cursor.element, cursor.element + 1)
                            if (next != "+" && next != "-" && next != "÷" && next != "×" && next != "^" &&
                                input == "-"
                            ) {
                                Log.d("STR $input C15", "result ${activity.result2}")
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursor.element + 1)
                            }
                            return
                        }
                        if (input == "-") {
                            Log.d("STR $input C16", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                        return
                    }
                    if (cursor.element <= textLength - 1) {
                        val next = current.substring(cursor.element, cursor.element + 1)
                        if (next == "+" || next == "-" || next == "÷" || next == "/" || next == "×" || next == "^") {
                            Log.d("STR $input C17", "result ${activity.result2}")
                            text.setText(current.replaceRange(cursor.element, cursor.element + 1, keyText.element))
                            text.setSelection(cursor.element + 1)
                            return
                        }
                        if (previous != "+" && previous != "-") {
                            Log.d("STR $input C18", "result ${activity.result2}")
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursor.element + 1)
                        }
                        return
                    }
                    if (previous != "+" && previous != "-") {
                        Log.d("STR $input C19", "result ${activity.result2}")
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        text.setSelection(cursor.element + 1)
                    }
                }
                return
            } else if (input == "()") {
                // A cursor right after a group separator is stepped back one, so the bracket
                // decision sees the digit before the separator. textBefore and textAfter keep the
                // split made earlier.
                if (cursor.element >= 1 &&
                    current.substring(cursor.element - 1, cursor.element) == "${groupSeparator.element}"
                ) {
                    cursor.element--
                }
                // count the brackets left of the cursor
                var openCount = 0
                var closeCount = 0
                if (cursor.element >= 1) {
                    for (i in 0 until cursor.element) {
                        val character = current.substring(i, i + 1)
                        if (character == "(") {
                            openCount++
                        } else if (character == ")") {
                            closeCount++
                        }
                    }
                }
                // After a result, the bracket key opens a group. It gives "(" when the result is
                // "0", else multiplies, as in "12" giving "12×(".
                if (activity.result2) {
                    Log.d("STR $input EA", "result ${activity.result2}")
                    if (previousResult == "0") {
                        text.setText("(")
                    } else {
                        text.setText("${previousResult}×(")
                    }
                    text.setSelection(text.length())
                    activity.result2 = false
                    return
                }
                if (cursor.element >= 1) {
                    val previous = current.substring(cursor.element - 1, cursor.element)
                    // The previous character ends a value. It is not "(", an operator, a root
                    // sign, or one of the letters c, g, h, n, r, s, t.
                    if (previous != "(" && previous != "+" && previous != "-" && previous != "×" &&
                        previous != "÷" && previous != "/" && previous != "^" && previous != "√" &&
                        previous != "∛" && previous != "∜" && previous != "c" && previous != "g" &&
                        previous != "h" && previous != "n" && previous != "r" && previous != "s" && previous != "t"
                    ) {
                        // With balanced brackets, a bracket after a number, constant, "!", "%" or
                        // ")" opens an implied product. "2|" gives "2×(". Any other previous
                        // character leaves the text unchanged.
                        if (openCount == closeCount) {
                            if (previous == ")" || previous == "0" || previous == "1" || previous == "2" ||
                                previous == "3" || previous == "4" || previous == "5" || previous == "6" ||
                                previous == "7" || previous == "8" || previous == "9" ||
                                previous == "${decimalSeparator.element}" || previous == "e" || previous == "E" ||
                                previous == "π" || previous == "!" || previous == "%" || previous == "φ"
                            ) {
                                keyText.element = "×("
                                `onCreate$setText$titikSeparator`(
                                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                                    groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator,
                                    cursorPosition, groupCountNew, groupChar, groupSeparator, groupsLeftOld,
                                    groupRemoved, cursorOnGroup, cursorAfterGroup, removedChar
                                )
                                Log.d(
                                    "STR $input EB",
                                    "result ${activity.result2}, openKurung $openCount tutupKurung $closeCount"
                                )
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursorPosition.element)
                            }
                            return
                        }
                        // With more "(" than ")" before the cursor, the key closes one bracket.
                        if (closeCount < openCount) {
                            if (cursor.element <= textLength - 1) {
                                val next = current.substring(cursor.element, cursor.element + 1)
                                // If a value follows, a "×" is added after the ")". "(2|3" gives
                                // "(2)×3".
                                if (previous != "(" && next != "+" && next != "-" && next != "×" && next != "÷" &&
                                    next != "/" && next != "^" && next != "√" && next != "∛" && next != "∜" &&
                                    next != "c" && next != "g" && next != "h" && next != "n" && next != "r" &&
                                    next != "s" && next != "t"
                                ) {
                                    Log.d("STR $input EC1", "result ${activity.result2}")
                                    keyText.element = ")×"
                                    `onCreate$setText$titikSeparator`(
                                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor,
                                        groupShift, groupedBefore, groupedAfter, insertText, groupCountOld,
                                        decimalSeparator, cursorPosition, groupCountNew, groupChar, groupSeparator,
                                        groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup, removedChar
                                    )
                                    text.setText(
                                        String.format(
                                            "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                        )
                                    )
                                    text.setSelection(cursorPosition.element)
                                    return
                                }
                                Log.d("STR $input EC2", "result ${activity.result2}")
                                keyText.element = ")"
                                `onCreate$setText$titikSeparator`(
                                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                                    groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator,
                                    cursorPosition, groupCountNew, groupChar, groupSeparator, groupsLeftOld,
                                    groupRemoved, cursorOnGroup, cursorAfterGroup, removedChar
                                )
                                text.setText(
                                    String.format(
                                        "%s%s%s", textBefore.element, insertText.element, textAfter.element
                                    )
                                )
                                text.setSelection(cursorPosition.element)
                                return
                            }
                            Log.d("STR $input EC3", "result ${activity.result2}")
                            keyText.element = ")"
                            `onCreate$setText$titikSeparator`(
                                textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                                groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator,
                                cursorPosition, groupCountNew, groupChar, groupSeparator, groupsLeftOld,
                                groupRemoved, cursorOnGroup, cursorAfterGroup, removedChar
                            )
                            text.setText(
                                String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                            )
                            text.setSelection(cursorPosition.element)
                        }
                        return
                    }
                    // After an operator, "(", a root sign or one of the listed letters, a new "("
                    // is opened.
                    Log.d("STR $input EA", "result ${activity.result2}")
                    keyText.element = "("
                    `onCreate$setText$titikSeparator`(
                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                        groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition,
                        groupCountNew, groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup,
                        cursorAfterGroup, removedChar
                    )
                    text.setText(String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element))
                    text.setSelection(cursorPosition.element)
                    return
                }
                // At cursor 0 both counts are always zero, so the key always opens "(" here.
                if (cursor.element == 0 && openCount == closeCount) {
                    Log.d("STR $input ED", "result ${activity.result2}")
                    keyText.element = "("
                    `onCreate$setText$titikSeparator`(
                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                        groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition,
                        groupCountNew, groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup,
                        cursorAfterGroup, removedChar
                    )
                    text.setText(String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element))
                    text.setSelection(cursorPosition.element)
                    return
                }
                if (closeCount < openCount) {
                    val previous = current.substring(cursor.element - 1, cursor.element)
                    if (previous == "(" && previous == "+" && previous == "-" && previous == "×" &&
                        previous == "÷" && previous == "/" && previous == "^" && previous == "√" &&
                        previous == "∛" && previous == "∜" && previous != "c" && previous != "g" &&
                        previous != "h" && previous != "n" && previous != "r" && previous != "s" && previous != "t"
                    ) {
                        return
                    }
                    Log.d("STR $input EE", "result ${activity.result2}")
                    keyText.element = ")"
                    `onCreate$setText$titikSeparator`(
                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                        groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition,
                        groupCountNew, groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup,
                        cursorAfterGroup, removedChar
                    )
                    text.setText(String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element))
                    text.setSelection(cursorPosition.element)
                }
                return
            } else if (keyText.element == "BS") {
                // Backspace on an empty field only arms result2, so the next key starts a new
                // entry.
                if (text.selectionStart == 0 && text.length() == 0) {
                    Log.d("STR $input DA", "result ${activity.result2}")
                    activity.result2 = true
                    return
                }
                // The first backspace after a result leaves the text to
                // onCreate$textSizeSamaDengan2, moves the cursor to the end and clears result2.
                if (activity.result2) {
                    `onCreate$textSizeSamaDengan2`(activity, text, view, textSize, firstInput)
                    text.setSelection(text.length())
                    activity.result2 = false
                    Log.d("STR $input result", "result ${activity.result2}")
                    return
                }
                // Backspace does nothing at cursor 0.
                if (cursor.element != 0 && text.length() != 0) {
                    Log.d("STR $input DB", "result ${activity.result2}")
                    `onCreate$setText$titikSeparator`(
                        textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift,
                        groupedBefore, groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition,
                        groupCountNew, groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup,
                        cursorAfterGroup, removedChar
                    )
                    // A non-zero cursorPosition means regrouping has already worked out where the
                    // cursor goes.
                    if (cursorPosition.element != 0) {
                        // "~" marks where the removed character is put back
                        val hasMark = insertText.element.contains("~")
                        // The +1 puts the cursor after the restored character. With textBefore
                        // "12" and insertText "3~4", the index is 1 + 1 = 2, and the cursor lands
                        // at 2 + 2 = 4.
                        val markIndex = if (hasMark) insertText.element.indexOf("~") + 1 else 0
                        text.setText(
                            String.format(
                                "%s%s%s",
                                textBefore.element,
                                insertText.element.replace('~', removedChar.element),
                                textAfter.element
                            )
                        )
                        if (hasMark) {
                            text.setSelection(markIndex + textBefore.element.length)
                        } else {
                            // Without a marker, the cursor steps back by cursorPosition from its
                            // old index.
                            text.setSelection(cursor.element - cursorPosition.element)
                        }
                    } else {
                        // This is true when the first character is deleted and a group separator
                        // comes right after it, as with the cursor after the "1" of "1,234".
                        val nextIsGroup = cursor.element == 1 && cursor.element <= textLength - 1 &&
                            current.substring(cursor.element, cursor.element + 1) == "${groupSeparator.element}"
                        text.setText(
                            String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element)
                        )
                        val lastIndex = textLength - 1
                        // This is read from the text before deletion. It is true when the deleted
                        // character was not the decimal separator and the cursor was not at the
                        // end.
                        val previousNotDecimal = cursor.element <= lastIndex &&
                            current.substring(cursor.element - 1, cursor.element) != "${decimalSeparator.element}"
                        // Group separators are only counted when the cursor was not at the end of
                        // the old text. Otherwise groupsLeftNew stays 0.
                        if (cursor.element <= lastIndex) {
                            // count the group separators in the number left of the cursor
                            var number = text.text.toString().substring(0, cursor.element - 1)
                            // For cursor 1 the range is empty and number stays "", so no
                            // separators are counted.
                            for (i in cursor.element - 1 downTo 1) {
                                val character = number[i - 1]
                                if (character == '+' || character == '-' || character == '×' || character == '÷' ||
                                    character == '/' || character == '^' || character == '(' || character == ')' ||
                                    character == 'e' || character == 'E' || character == 'π' || character == 'φ' ||
                                    character == '∜' || character == '!' || character == '√' || character == '∛' ||
                                    character == '%'
                                ) {
                                    Log.d("bll", "Hello")
                                    // In "5+1,234", the scan stops at "+" and number becomes
                                    // "1,234", which holds one separator.
                                    number = number.substring(i, cursor.element - 1)
                                    break
                                }
                                // No operator was found, so the whole prefix is one number.
                                if (i == 1) {
                                    Log.d("bll2", "Hello")
                                    number = number.substring(0, cursor.element - 1)
                                    break
                                }
                            }
                            for (character in number) {
                                if (character == groupChar.element) {
                                    groupsLeftNew.element++
                                }
                            }
                        }
                        Log.d("bl:bl2", "${groupsLeftOld.element}:${groupsLeftNew.element}")
                        // Cursor placement after a deletion. The first rule that matches wins, so
                        // reordering these branches changes where the cursor lands.
                        if (groupCountOld.element == groupCountNew.element) {
                            text.setSelection(cursor.element - 1)
                            Log.d("STR $input F1", "result ${activity.result2}")
                        } else if (nextIsGroup) {
                            text.setSelection(cursor.element - 1)
                            Log.d("STR $input F2", "result ${activity.result2}")
                        } else if (!groupInserted.element &&
                            (!groupShift.element || groupCountOld.element == groupCountNew.element)
                        ) {
                            // Regrouping added a separator and the deleted character was not the
                            // decimal separator. The cursor keeps its index; otherwise it moves
                            // back two, over the deleted character and a removed separator.
                            if (previousNotDecimal && groupCountOld.element < groupCountNew.element) {
                                text.setSelection(cursor.element)
                                Log.d("STR $input F5", "result ${activity.result2}")
                            } else {
                                text.setSelection(cursor.element - 2)
                                Log.d("STR $input F6", "result ${activity.result2}")
                            }
                        } else if (cursorOnGroup.element) {
                            text.setSelection(cursor.element - 1)
                            Log.d("STR $input F3B", "result ${activity.result2}")
                        } else if (cursorAfterGroup.element) {
                            if (cursor.element == 1) {
                                text.setSelection(cursor.element - 1)
                            } else {
                                text.setSelection(cursor.element)
                            }
                            Log.d("STR $input F3C", "result ${activity.result2}")
                        } else if (groupsLeftOld.element == groupsLeftNew.element && groupRemoved.element) {
                            text.setSelection(cursor.element - 1)
                            Log.d("STR $input F4A", "result ${activity.result2}")
                        } else {
                            text.setSelection(cursor.element)
                            Log.d("STR $input F4B", "result ${activity.result2}")
                        }
                    }
                    // If the deletion emptied the field, result2 is armed so the next key starts a
                    // new entry.
                    if (text.selectionStart == 0 && text.length() == 0) {
                        Log.d("STR $input DC", "result ${activity.result2}")
                        activity.result2 = true
                        return
                    }
                }
                return
            } else if (keyText.element == "e" || keyText.element == "E" || keyText.element == "π" ||
                keyText.element == "φ" || keyText.element == "∜" || keyText.element == "!" ||
                keyText.element == "√" || keyText.element == "∛" || keyText.element == "%" ||
                keyText.element == "A" || keyText.element == "B" || keyText.element == "C" ||
                keyText.element == "D" || keyText.element == "F" || keyText.element == "G" ||
                keyText.element == "H" || keyText.element == "I" || keyText.element == "J" ||
                keyText.element == "K" || keyText.element == "L" || keyText.element == "M" ||
                keyText.element == "N" || keyText.element == "O" || keyText.element == "#" ||
                keyText.element == "Q" || keyText.element == "R" || keyText.element == "S" ||
                keyText.element == "T" || keyText.element == "U" || keyText.element == "V" ||
                keyText.element == "W" || keyText.element == "X" || keyText.element == "Y" ||
                keyText.element == "Z" || keyText.element == "x" || keyText.element == "y" ||
                keyText.element == "z"
            ) {
                `onCreate$setText$titikSeparator`(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                if (activity.result2) {
                    Log.d("STR $input H1", "result ${activity.result2}")
                    // After a result, a function key builds on it. Result "0" gives the bare
                    // function text, as in key "I" giving "sin(". Any other result is prefixed, as
                    // in "12" giving "12sin(". Keys outside the table, such as "e" or "π", are
                    // written as they are.
                    if (previousResult == "0") {
                        when (keyText.element) {
                            "A" -> text.setText("^2")
                            "B" -> text.setText("e^")
                            "C" -> text.setText("^(-1)")
                            "D" -> text.setText("abs(")
                            "F" -> text.setText("ln(")
                            "G" -> text.setText("log(")
                            "H" -> text.setText("ispr(")
                            "I" -> text.setText("sin(")
                            "J" -> text.setText("cos(")
                            "K" -> text.setText("tan(")
                            "L" -> text.setText("arcsin(")
                            "M" -> text.setText("arccos(")
                            "N" -> text.setText("arctan(")
                            "O" -> text.setText("sinh(")
                            "#" -> text.setText("cosh(")
                            "Q" -> text.setText("tanh(")
                            "R" -> text.setText("arcsinh(")
                            "S" -> text.setText("arccosh(")
                            "T" -> text.setText("arctanh(")
                            "U" -> text.setText("cot(")
                            "V" -> text.setText("sec(")
                            "W" -> text.setText("csc(")
                            "X" -> text.setText("arccot(")
                            "Y" -> text.setText("arcsec(")
                            "Z" -> text.setText("arccsc(")
                            "x" -> text.setText("coth(")
                            "y" -> text.setText("sech(")
                            "z" -> text.setText("csch(")
                            else -> text.setText("${keyText.element}")
                        }
                    } else {
                        when (keyText.element) {
                            "A" -> text.setText("${previousResult}^2")
                            "B" -> text.setText("${previousResult}e^")
                            "C" -> text.setText("${previousResult}^(-1)")
                            "D" -> text.setText("${previousResult}abs(")
                            "F" -> text.setText("${previousResult}ln(")
                            "G" -> text.setText("${previousResult}log(")
                            "H" -> text.setText("${previousResult}ispr(")
                            "I" -> text.setText("${previousResult}sin(")
                            "J" -> text.setText("${previousResult}cos(")
                            "K" -> text.setText("${previousResult}tan(")
                            "L" -> text.setText("${previousResult}arcsin(")
                            "M" -> text.setText("${previousResult}arccos(")
                            "N" -> text.setText("${previousResult}arctan(")
                            "O" -> text.setText("${previousResult}sinh(")
                            "#" -> text.setText("${previousResult}cosh(")
                            "Q" -> text.setText("${previousResult}tanh(")
                            "R" -> text.setText("${previousResult}arcsinh(")
                            "S" -> text.setText("${previousResult}arccosh(")
                            "T" -> text.setText("${previousResult}arctanh(")
                            "U" -> text.setText("${previousResult}cot(")
                            "V" -> text.setText("${previousResult}sec(")
                            "W" -> text.setText("${previousResult}csc(")
                            "X" -> text.setText("${previousResult}arccot(")
                            "Y" -> text.setText("${previousResult}arcsec(")
                            "Z" -> text.setText("${previousResult}arccsc(")
                            "x" -> text.setText("${previousResult}coth(")
                            "y" -> text.setText("${previousResult}sech(")
                            "z" -> text.setText("${previousResult}csch(")
                            else -> text.setText("${previousResult}${keyText.element}")
                        }
                    }
                    text.setSelection(text.length())
                    activity.result2 = false
                    return
                }
                Log.d("STR $input H2", "result ${activity.result2}")
                // Outside result2 the key's text goes in as regrouped by
                // onCreate$setText$titikSeparator, and the cursor goes where that call placed it.
                text.setText(String.format("%s%s%s", textBefore.element, insertText.element, textAfter.element))
                text.setSelection(cursorPosition.element)
                return
            } else if (keyText.element == lastCharKey.element && keyText.element.length > 0) {
                val lastChar = keyText.element[keyText.element.length - 1]
                keyText.element = keyText.element.replaceRange(
                    keyText.element.length - 1, keyText.element.length, "~"
                )
                `onCreate$setText$titikSeparator`(
                    textBefore, textAfter, keyText, decimalChar, groupInserted, cursor, groupShift, groupedBefore,
                    groupedAfter, insertText, groupCountOld, decimalSeparator, cursorPosition, groupCountNew,
                    groupChar, groupSeparator, groupsLeftOld, groupRemoved, cursorOnGroup, cursorAfterGroup,
                    removedChar
                )
                if (activity.result2) {
                    Log.d("STR $input I1", "result ${activity.result2}")
                    if (previousResult == "0") {
                        text.setText("${keyText.element}")
                    } else {
                        text.setText("${previousResult}${keyText.element}")
                    }
                    text.setSelection(text.length())
                    activity.result2 = false
                    return
                }
                Log.d("STR $input I2", "result ${activity.result2}")
                // The cursor lands right after the restored character. With textBefore "12" and
                // insertText "a~", the index is 1 + 1 = 2 and the cursor is at 4.
                val markIndex = insertText.element.indexOf("~") + 1
                text.setText(
                    String.format(
                        "%s%s%s",
                        textBefore.element,
                        insertText.element.replace('~', lastChar),
                        textAfter.element
                    )
                )
                text.setSelection(markIndex + textBefore.element.length)
            }
        }
    }
}
