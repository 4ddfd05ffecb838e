/*
 * Checks the back-press exit dialog, the theme screen shown on exit, the title colours drawn for
 * saved themes, and the return to the calculator from the history and settings screens. Exit
 * clears the expression unless keyLastCal is set, and both activities finish only after the main
 * looper has advanced. The last test swaps its controller for the relaunched calculator after each
 * return.
 */
package id.meltevik.calculator

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ExitFlowTest {

    /**
     * Back opens a dialog instead of finishing; the framework AlertDialog class is used for the
     * cast.
     */
    private fun backDialog(calculator: CalculatorActivity): AlertDialog {
        calculator.onBackPressed()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun backOpensTheExitDialogAndExitEndsBothScreensAfterTheThemeScreen() {
        val calculator = launchCalculator().get()
        press(calculator.binding.btn9)
        val cancelled = backDialog(calculator)
        cancelled.findViewById<View>(R.id.dialog_cancel)!!.performClick()
        assertFalse(cancelled.isShowing)
        assertFalse(calculator.isFinishing)

        // Exit starts the theme screen, and the calculator keeps running until the main looper has
        // advanced one second; after that, both activities are finishing.
        backDialog(calculator).findViewById<View>(R.id.dialog_exit)!!.performClick()
        assertEquals("", calculator.operation)
        val theme = Robolectric.buildActivity(MainActivity::class.java, shadowOf(calculator).nextStartedActivity).setup().get()
        assertFalse(calculator.isFinishing)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(theme.isFinishing && calculator.isFinishing)
    }

    @Test
    fun exitKeepsTheCalculationWhenKeyLastCalIsOn() {
        // With keyLastCal on, exit leaves the typed "9" in place.
        prefs().edit().putBoolean("keyLastCal", true).commit()
        val calculator = launchCalculator().get()
        press(calculator.binding.btn9)
        backDialog(calculator).findViewById<View>(R.id.dialog_exit)!!.performClick()
        assertEquals("9", calculator.operation)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theThemeScreenShowsTheTitleInTheSavedThemesColours() {
        launchCalculator()
        fun titleColours(theme: String): Pair<Int, Int> {
            prefs().edit().putString("keyThemes", theme).commit()
            val title = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<GradientTextView>(R.id.tvTitle)!!
            val bitmap = Bitmap.createBitmap(title.width, title.height, Bitmap.Config.ARGB_8888)
            title.draw(Canvas(bitmap))
            // Only fully opaque pixels count as ink; the leftmost and rightmost ones give the
            // colours at the two ends of the title.
            val ink = (0 until bitmap.width).flatMap { x -> (0 until bitmap.height).map { y -> x to bitmap.getPixel(x, y) } }
                .filter { Color.alpha(it.second) == 255 }
            return ink.minBy { it.first }.second to ink.maxBy { it.first }.second
        }
        // Each RGB channel may differ by less than 40, which allows for blending at the glyph
        // edges.
        fun near(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) < 40 }
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val (lightStart, lightEnd) = titleColours("3")
        assertTrue(near(ContextCompat.getColor(app, R.color.calTitleStartGrad), lightStart))
        assertTrue(near(ContextCompat.getColor(app, R.color.calTitleEndGrad), lightEnd))
        // Theme "3" draws the start-to-end gradient colours, and theme "2" draws white at both
        // ends.
        assertEquals(Color.WHITE to Color.WHITE, titleColours("2"))
    }

    @Test
    fun leavingForHistoryAndSettingsAndComingBackWorksWithTheAdCode() {
        var controller = launchCalculator()
        for (item in listOf(R.id.miHistory, R.id.miSettings)) {
            controller.get().binding.toolbar.menu.performIdentifierAction(item, 0)
            val intent = shadowOf(controller.get()).nextStartedActivity
            // The screen class is taken from the started intent's component, so the same loop
            // serves both history and settings.
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(AppCompatActivity::class.java), intent)
            controller.pause().stop()
            screen.setup().get().onBackPressed()
            // Coming back, the calculator starts itself again to take up changed settings.
            controller.restart().resume()
            controller = Robolectric.buildActivity(CalculatorActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup()
            // The refresh loop of the native banner runs again.
            ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS)
        }
        val calculator = controller.get()
        // After two round trips and the banner refresh, the app-open ad flag is still set and 6×7
        // still gives "= 42".
        assertTrue(calculator.isAppOpenAdsActive)
        press(calculator.binding.btn6, calculator.binding.btnKali, calculator.binding.btn7)
        assertEquals("= 42", calculator.result)
    }
}
