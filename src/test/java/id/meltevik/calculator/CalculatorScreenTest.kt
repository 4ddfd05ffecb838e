/*
 * Drives the calculator screen under Robolectric by pressing, tapping, holding and long-pressing
 * its keys, then checks the expression and result strings, the stored history, the memory label
 * and the keypad state. Settings are written to shared preferences before each launch, so the
 * activity starts with them in place. Several tests end the activity and launch it again to show
 * that the memory and the keypad choice persist. Media, vibration and speech recognition are
 * checked through Robolectric shadows.
 */
package id.meltevik.calculator

import android.os.Bundle
import android.os.Vibrator
import android.speech.SpeechRecognizer
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSpeechRecognizer
import android.view.View

@RunWith(RobolectricTestRunner::class)
class CalculatorScreenTest {

    @Test
    fun typingShowsTheGroupedExpressionAndItsLiveResult() {
        val calculator = launchCalculator().get()
        with(calculator.binding) {
            // Digits are grouped with "." and the decimal sign is ","; the bracket key opens "("
            // after × and closes it the second time, and the live result is 1234,5 × (6 − 7) =
            // -1.234,5.
            press(btn1, btn2, btn3, btn4, btnTitik, btn5, btnKali, btnKurung, btn6, btnKurang, btn7, btnKurung)
            assertEquals("1.234,5×(6-7)", calculator.operation)
            assertEquals("= -1.234,5", calculator.result)
            tap(btnBackSpace)
            assertEquals("1.234,5×(6-7", calculator.operation)
        }
    }

    @Test
    fun heldKeysRepeatTheirOwnInput() {
        val calculator = launchCalculator().get()
        with(calculator.binding) {
            tap(btn1)
            // The fourth and the seventh event of a hold enter the key again: keys 5 to 9 enter
            // their own digit, as keys 0 to 4 do.
            hold(btn8, 7)
            assertEquals("188", calculator.operation)
            // A four-event hold enters the digit once, and the fourth digit brings in the
            // thousands dot: "188" becomes "1.883"; a four-event backspace hold removes that one
            // digit again.
            hold(btn3, 4)
            assertEquals("1.883", calculator.operation)
            hold(btnBackSpace, 4)
            assertEquals("188", calculator.operation)
        }
    }

    @Test
    fun aDigitTypedBeforeABracketGetsATimesSignAndTheCursorStaysBehindIt() {
        val calculator = launchCalculator().get()
        with(calculator.binding) {
            press(btn5, btnKurung, btn3, btnKurung)
            // "5×(3)" was built by the bracket key adding the times sign, and selection 1 puts the
            // cursor between the 5 and that sign, so the 7 joins the 5 and the cursor lands right
            // after it, at 2.
            tbCalculator2Operation.setSelection(1)
            tap(btn7)
            assertEquals("57×(3)", calculator.operation)
            assertEquals(2, tbCalculator2Operation.selectionStart)
        }
    }

    @Test
    fun backspaceAfterAFunctionNameRemovesTheWholeName() {
        // Mode is written before launch so that the activity starts with the keypad the small keys
        // and btnSin belong to.
        prefs().edit().putInt("Mode", 1).commit()
        val calculator = launchCalculator().get()
        with(calculator.binding) {
            press(btn1, btn2, btnTambahKecil, btnSin)
            assertEquals("12+sin(", calculator.operation)
            // One backspace removes the whole "sin(" and not just the bracket.
            tap(btnBackSpaceKecil)
            assertEquals("12+", calculator.operation)
        }
    }

    @Test
    fun equalsShowsTheResultAndSavesItToHistoryAndAcClears() {
        val calculator = launchCalculator().get()
        with(calculator.binding) {
            press(btn7, btnBagi, btn2, btnSamaDengan)
            assertEquals("= 3,5", calculator.result)
            // single() also checks that exactly one unlocked row was written for this calculation.
            val saved = DatabaseHelper(calculator).getAllHistory(0).single()
            assertEquals(listOf("7÷2", "= 3,5"), listOf(saved.operation, saved.result))
            // Dividing by zero gives "= Error" and AC then empties both strings.
            press(btnBagi, btn0, btnSamaDengan)
            assertEquals("= Error", calculator.result)
            press(btnAC)
            assertEquals("" to "", calculator.operation to calculator.result)
        }
    }

    @Test
    fun scientificKeysComputeAndTheirModesSwitchWhatTheyDo() {
        prefs().edit().putInt("Mode", 1).commit()
        val calculator = launchCalculator().get()
        fun compute(vararg keys: View): String {
            // Each check first clears with the small AC key, so no earlier expression leaks in;
            // the result is the operation and result joined by one space.
            press(calculator.binding.btnACKecil, *keys)
            return calculator.operation + " " + calculator.result
        }
        with(calculator.binding) {
            // The first sin(30) is taken in radians (-0,9880316); after btnRad the key reads "deg"
            // and sin 30° = 0,5. Results are shown to seven decimals with a comma, and the
            // unclosed bracket still evaluates.
            assertEquals("sin(30 = -0,9880316", compute(btnSin, btn3Kecil, btn0Kecil))
            press(btnRad)
            assertEquals("deg", btnRad.text)
            assertEquals("sin(30 = 0,5", compute(btnSin, btn3Kecil, btn0Kecil))
            assertEquals("cos(60 = 0,5", compute(btnCos, btn6Kecil, btn0Kecil))
            assertEquals("tan(45 = 1", compute(btnTan, btn4Kecil, btn5Kecil))
            assertEquals("log(100 = 2", compute(btnLg, btn1Kecil, btn0Kecil, btn0Kecil))
            assertEquals("√16 = 4", compute(btnAkar, btn1Kecil, btn6Kecil))
            assertEquals("2^8 = 256", compute(btn2Kecil, btnPangkat, btn8Kecil))
            assertEquals("50% = 0,5", compute(btn5Kecil, btn0Kecil, btnPersen))
            assertEquals("e = 2,7182818", compute(btnE))
            assertEquals("π = 3,1415927", compute(btnPhi))

            // The mode key relabels itself "1st" and turns sin into cot, lg into ln and % into
            // |x|; the power key then gives a factorial, the root key a cube root and the π key φ,
            // shown as 1,618034 because the trailing zero of 1,6180340 is dropped.
            press(btnMode)
            assertEquals(listOf("1st", "cot", "ln", "|x|"), listOf(btnMode.text, btnSin.text, btnLg.text, btnPersen.text).map { it.toString() })
            assertEquals("cot(45 = 1", compute(btnSin, btn4Kecil, btn5Kecil))
            assertEquals("ln(1 = 0", compute(btnLg, btn1Kecil))
            assertEquals("3! = 6", compute(btn3Kecil, btnPangkat))
            assertEquals("∛27 = 3", compute(btnAkar, btn2Kecil, btn7Kecil))
            assertEquals("φ = 1,618034", compute(btnPhi))
            press(btnMode)

            press(btnACKecil, btn9Kecil)
            // Long presses give the second meaning of a key: the power key squares (9^2 = 81), the
            // root key starts a fourth root, e starts "e^" and sin starts "arcsin(". Two Rad
            // presses bring the unit back to "rad".
            btnPangkat.performLongClick()
            assertEquals("9^2 = 81", calculator.operation + " " + calculator.result)
            press(btnACKecil)
            btnAkar.performLongClick()
            press(btn8Kecil, btn1Kecil)
            assertEquals("∜81 = 3", calculator.operation + " " + calculator.result)
            press(btnACKecil)
            btnE.performLongClick()
            press(btn2Kecil)
            assertEquals("e^2 = 7,3890561", calculator.operation + " " + calculator.result)
            press(btnACKecil)
            btnSin.performLongClick()
            assertEquals("arcsin(", calculator.operation)
            press(btnRad, btnRad)
            assertEquals("rad", btnRad.text)
        }
    }

    @Test
    fun memoryKeysAndAnsAndTheMemoryOutlivesARestart() {
        prefs().edit().putInt("Mode", 1).commit()
        val controller = launchCalculator()
        with(controller.get().binding) {
            // The + long press adds the last result to memory each time, so two presses on 5 give
            // 10; the − long press takes 2 away, leaving 8. The leading space belongs to the label
            // text.
            press(btn5Kecil, btnSamaDenganKecil)
            btnTambahKecil.performLongClick()
            btnTambahKecil.performLongClick()
            assertEquals(" M 10", tvM.text.toString())
            press(btnACKecil, btn2Kecil, btnSamaDenganKecil)
            btnKurangKecil.performLongClick()
            assertEquals(" M 8", tvM.text.toString())
            press(btnACKecil)
            // The × long press recalls the memory into the expression, and the = long press
            // recalls the last answer (3) even after AC has cleared the screen.
            btnKaliKecil.performLongClick()
            assertEquals("8", controller.get().operation)
            press(btnACKecil, btn3Kecil, btnSamaDenganKecil, btnACKecil)
            btnSamaDenganKecil.performLongClick()
            assertEquals("3", controller.get().operation)
        }
        controller.pause().stop().destroy()
        val restarted = launchCalculator().get()
        // The memory survives destroying and relaunching the activity, and the ÷ long press clears
        // it, leaving the label empty.
        assertEquals(" M 8", restarted.binding.tvM.text.toString())
        restarted.binding.btnBagiKecil.performLongClick()
        assertEquals("", restarted.binding.tvM.text.toString())
    }

    @Test
    fun theMenuSwitchesTheKeypadAndTheChoiceIsKept() {
        val controller = launchCalculator()
        val menu = controller.get().binding.toolbar.menu
        // The item title names the keypad to switch to: "Scientific calculator" while the simple
        // keys show, and "Simple calculator" after switching.
        assertEquals("Scientific calculator", menu.findItem(R.id.miScientific).title)
        menu.performIdentifierAction(R.id.miScientific, 0)
        with(controller.get().binding) {
            assertEquals(View.VISIBLE to View.INVISIBLE, btnSin.visibility to btn1.visibility)
        }
        assertEquals("Simple calculator", menu.findItem(R.id.miScientific).title)
        controller.pause().stop().destroy()
        // The keypad choice is kept across a full destroy and relaunch.
        assertEquals(View.VISIBLE, launchCalculator().get().binding.btnSin.visibility)
    }

    @Test
    fun tappingInAFunctionNameMovesTheCursorPastItsBracket() {
        val operation = launchCalculator().get().binding.tbCalculator2Operation
        operation.setText("1+sin(30)")
        // Selection 4 falls inside "sin" (between the i and the n), and the click moves the cursor
        // to 6, just past "(".
        operation.setSelection(4)
        operation.performClick()
        assertEquals(6, operation.selectionStart)
    }

    @Test
    fun indicatorVibrationAndSoundFollowTheirSettings() {
        // These settings turn on the key indicator, a 30 ms vibration and a key sound; the media
        // provider counts each sound source the player loads.
        prefs().edit().putBoolean("keyIndicator", true).putBoolean("keyGetar", true).putInt("keyGetarNilai", 30)
            .putBoolean("keySound", true).putString("keySelectSound", "4").commit()
        val played = mutableListOf<Int>()
        ShadowMediaPlayer.setMediaInfoProvider { played += 1; ShadowMediaPlayer.MediaInfo(50, 0) }
        val calculator = launchCalculator().get()
        tap(calculator.binding.btn7)
        val vibrator = shadowOf(calculator.getSystemService(Vibrator::class.java))
        assertEquals(30L, vibrator.milliseconds)
        assertEquals(1, played.size)
        // Only the tapped key takes the indicator colour; its neighbour btn8 keeps white text.
        assertEquals(ContextCompat.getColor(calculator, R.color.btnIndicatorDefault), calculator.binding.btn7.currentTextColor)
        assertEquals(ContextCompat.getColor(calculator, R.color.white), calculator.binding.btn8.currentTextColor)
    }

    @Test
    fun aRecognisedPhraseEntersTheExpression() {
        prefs().edit().putInt("keyMicOnn", 1).commit()
        val calculator = launchCalculator().get()
        val recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        for (phrase in listOf("4", "+", "2")) {
            val results = Bundle()
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(phrase))
            // The main looper is idled after each phrase so that posted work runs before the next
            // one; the three phrases join into "4+2" with a live result of "= 6".
            shadowOf(recognizer).triggerOnResults(results)
            ShadowLooper.idleMainLooper()
        }
        assertEquals("4+2", calculator.operation)
        assertTrue(calculator.result == "= 6")
    }
}
