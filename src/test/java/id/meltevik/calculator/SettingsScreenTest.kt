/*
 * Robolectric tests that reach the settings screen from the calculator and check what the
 * calculator does after the return. Most tests launch the calculator, open the settings through
 * the toolbar item, then change preferences or click entries on its fragment. The stored
 * preferences are the state the two screens share, and the assertions read them through the
 * calculator instance built after the return. openSettings must come before backToCalculator,
 * since the first stops the calculator controller and the second restarts it.
 */
package id.meltevik.calculator

import android.content.Intent
import android.view.WindowManager
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * Robolectric only records the intent an activity starts, so the settings screen is built from
     * the intent the menu item produced; the calculator is paused and stopped first, as under a
     * new screen.
     */
    private fun openSettings(calculator: ActivityController<CalculatorActivity>): ActivityController<SettingsActivity> {
        calculator.get().binding.toolbar.menu.performIdentifierAction(R.id.miSettings, 0)
        val intent = shadowOf(calculator.get()).nextStartedActivity
        calculator.pause().stop()
        // Idling runs work posted during setup, such as fragment commits, before a test looks up
        // preferences.
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().also { ShadowLooper.idleMainLooper() }
    }

    private val SettingsActivity.fragment
        get() = supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat

    /**
     * T comes from the call site; a missing key throws at once through !!, so a misspelled key
     * fails where it is used.
     */
    private fun <T : Preference> SettingsActivity.preference(key: String): T = fragment.findPreference(key)!!

    /** Leaves the settings with back; the calculator comes back as a new instance of itself. */
    private fun backToCalculator(settings: SettingsActivity, calculator: ActivityController<CalculatorActivity>): CalculatorActivity {
        settings.onBackPressed()
        // Back must finish the screen rather than be consumed by it.
        assertTrue(settings.isFinishing)
        calculator.restart().resume()
        // Declared as a non-null Intent, so if the calculator started nothing on its return the
        // test fails here.
        val relaunch: Intent = shadowOf(calculator.get()).nextStartedActivity
        return Robolectric.buildActivity(CalculatorActivity::class.java, relaunch).setup().get()
    }

    @Test
    fun displaySettingsChangeTheCalculatorOnReturn() {
        val calculator = launchCalculator()
        press(calculator.get().binding.btn1, calculator.get().binding.btn2)
        val settings = openSettings(calculator).get()
        // Setting value stores the entry value in the default preferences, where the relaunched
        // calculator reads it.
        settings.preference<ListPreference>("keyFormat").value = "2"
        settings.preference<ListPreference>("keyDecimal").value = "2"
        settings.preference<ListPreference>("keyDivision").value = "2"
        settings.preference<SwitchPreferenceCompat>("keyNotificationBar").isChecked = true
        settings.preference<SwitchPreferenceCompat>("keyLayar").isChecked = true
        settings.preference<ListPreference>("keyThemes").value = "3"
        val returned = backToCalculator(settings, calculator)
        with(returned.binding) {
            // keyLastCal is off, so opening the settings cleared the calculation.
            assertEquals("", returned.operation)
            assertEquals("/", btnBagi.text.toString())
            press(btn1, btn2, btn3, btn4, btnTitik, btn5, btnBagi, btn3)
            // Format "2" groups thousands with a comma in the operation; 1234.5 / 3 is exactly
            // 411.5.
            assertEquals("1,234.5/3" to "= 411.5", returned.operation to returned.result)
            press(btnAC, btn1, btnBagi, btn3)
            // 1 / 3 = 0.333… is shown with two decimals under keyDecimal "2".
            assertEquals("= 0.33", returned.result)
            // Theme "3" tints the operator keys with operatorLight.
            assertEquals(ContextCompat.getColor(returned, R.color.operatorLight), btnBagiBackground.imageTintList!!.defaultColor)
        }
        // The two switches turned on above show up as window flags on the new calculator.
        val flags = returned.window.attributes.flags
        assertTrue(flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertTrue(flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }

    @Test
    fun eachThemeGivesTheKeysItsColours() {
        // Themes "1" and "4" both give operatorDefault; each pass launches a fresh calculator.
        for ((theme, colour) in listOf("1" to R.color.operatorDefault, "2" to R.color.operatorDark, "3" to R.color.operatorLight, "4" to R.color.operatorDefault)) {
            // commit() writes synchronously, so the theme is stored before the activity reads it.
            prefs().edit().putString("keyThemes", theme).commit()
            val calculator = launchCalculator().get()
            assertEquals(theme, ContextCompat.getColor(calculator, colour), calculator.binding.btnKaliBackground.imageTintList!!.defaultColor)
        }
    }

    @Test
    fun keySettingsChangeTheCalculatorOnReturn() {
        var played = 0
        // The provider is asked for media info whenever a MediaPlayer is given a sound, so played
        // counts sounds loaded, each 50 ms long.
        ShadowMediaPlayer.setMediaInfoProvider { played++; ShadowMediaPlayer.MediaInfo(50, 0) }
        val calculator = launchCalculator()
        press(calculator.get().binding.btn1, calculator.get().binding.btn2)
        val settings = openSettings(calculator).get()
        settings.preference<SwitchPreferenceCompat>("keyLastCal").isChecked = true
        settings.preference<SwitchPreferenceCompat>("keyIndicator").isChecked = true
        settings.preference<SwitchPreferenceCompat>("keyGetar").isChecked = true
        settings.preference<SeekBarPreference>("keyGetarNilai").value = 60
        settings.preference<SwitchPreferenceCompat>("keySound").isChecked = true
        settings.preference<ListPreference>("keySelectSound").value = "7"
        assertEquals("choosing a sound plays it", 1, played)
        settings.preference<SeekBarPreference>("keyButtonSize2").value = 30
        val returned = backToCalculator(settings, calculator)
        with(returned.binding) {
            // (30 + 40) / 50 = 1.4 times the layout's 68dp keys
            assertEquals(95, btn1.layoutParams.height)
            tap(btn3)
            // With keyIndicator on, the tapped key's text takes the indicator colour.
            assertEquals(ContextCompat.getColor(returned, R.color.btnIndicatorDefault), btn3.currentTextColor)
        }
        // keyGetarNilai's 60 becomes the vibration length in milliseconds.
        assertEquals(60L, shadowOf(returned.getSystemService(android.os.Vibrator::class.java)).milliseconds)
        // One play from choosing the sound in the settings, one from the tap.
        assertEquals(2, played)
        // keyLastCal keeps the calculation across the next visit to the settings.
        val returnedController = Robolectric.buildActivity(CalculatorActivity::class.java, returned.intent).setup()
        press(returnedController.get().binding.btn4)
        assertEquals("4", returnedController.get().operation)
        // Unlike the first test, where the operation came back empty, the 4 survives a settings
        // round trip.
        assertEquals("4", backToCalculator(openSettings(returnedController).get(), returnedController).operation)
    }

    @Test
    fun choosingALanguageRestartsTheScreenAndTheCalculatorTakesItsLocale() {
        val calculator = launchCalculator()
        val settings = openSettings(calculator).get()
        settings.preference<ListPreference>("keyLanguages").value = "5"
        assertTrue(settings.isFinishing)
        // The restart is only recorded; its intent names SettingsActivity itself.
        val restarted = shadowOf(settings).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, restarted.component!!.className)
        calculator.restart().resume()
        val returned = Robolectric.buildActivity(CalculatorActivity::class.java, shadowOf(calculator.get()).nextStartedActivity).setup().get()
        assertEquals("de", returned.resources.configuration.locale.language)
        // Going back to the device language undoes the German one.
        val again = Robolectric.buildActivity(SettingsActivity::class.java, restarted).setup().get()
        assertEquals("de", again.resources.configuration.locale.language)
        // Value "1" follows the device, which is English under Robolectric's default locale.
        again.preference<ListPreference>("keyLanguages").value = "1"
        val device = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        assertEquals("en", device.resources.configuration.locale.language)
    }

    @Test
    fun theClickEntriesShowAToastOrOpenTheirIntent() {
        val settings = openSettings(launchCalculator()).get()
        val fragment = settings.fragment
        fragment.onPreferenceTreeClick(settings.preference("keyAboutUs"))
        assertEquals("Hello World :)", ShadowToast.getTextOfLatestToast())
        fragment.onPreferenceTreeClick(settings.preference("keyVersion"))
        assertEquals("Version 2.5", ShadowToast.getTextOfLatestToast())
        fragment.onPreferenceTreeClick(settings.preference("keyShare"))
        // Share and feedback start a chooser; the intent it offers sits under EXTRA_INTENT.
        val share = shadowOf(settings).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        fragment.onPreferenceTreeClick(settings.preference("keyFeedback"))
        val mail = shadowOf(settings).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("mailto", mail.data!!.scheme)
        for (key in listOf("keyUpdate", "keyRateUs")) {
            fragment.onPreferenceTreeClick(settings.preference(key))
            assertEquals("https://play.google.com/store/apps/details?id=id.meltevik.calculator", shadowOf(settings).nextStartedActivity.dataString)
        }
    }

    @Test
    fun backAndTheUpArrowReturnToTheCalculator() {
        val calculator = launchCalculator()
        val settings = openSettings(calculator).get()
        // The up arrow is the only ImageButton among the action bar's children; single() fails if
        // there are none or several.
        val upArrow = settings.window.decorView.findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar)!!
        (0 until upArrow.childCount).map { upArrow.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(settings.isFinishing)
        // The calculator is restarted before the settings open again, so back is checked on a
        // fresh screen.
        val again = openSettings(calculator.restart().resume()).get()
        again.onBackPressed()
        assertTrue(again.isFinishing)
    }
}
