/*
 * Hosts the calculator's settings screen, applying the stored theme, language and keep-screen-on
 * choices before inflating the layout, loading banner ads, and showing a preference fragment built
 * from R.xml.prefs. Once started, the activity listens to the default SharedPreferences and reacts
 * live: a theme change resets the night mode, a sound choice plays that click sound, and a
 * language change relaunches the screen. It shares state with CalculatorActivity through that
 * class's static fa reference and its isAppOpenAdsActive flag, which the leaving paths clear
 * before finishing and onResume sets again. The nested fragment turns taps on info, share,
 * feedback and store entries into toasts or intents.
 */
package id.meltevik.calculator

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import id.meltevik.calculator.Ads.Fan
import id.meltevik.calculator.databinding.SettingsActivityBinding
import java.util.Locale

class SettingsActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {
    companion object{
        /**
         * Points to the most recently created instance; onDestroy clears it only while it still
         * points to the instance being destroyed.
         */
        var fa: SettingsActivity? = null
    }

    lateinit var binding: SettingsActivityBinding
    /**
     * Stays null until the first preference change callback, so the home and back handlers skip
     * reapplying the theme when nothing was changed.
     */
    var prefss: SharedPreferences? = null
    var prefsGetLanguages: Int = 0
    /**
     * Assigned inside the MobileAds initialization callback, so reading it before that callback
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var adsManager: AdsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        fa = this@SettingsActivity
        // Prefs
        val context: Context = this
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val prefsGetThemes = prefs.getString("keyThemes", "1")
        // The stored value is a numeric string; a value that is not a number makes toInt throw
        // here and stops creation.
        prefsGetLanguages = prefs.getString("keyLanguages", "1")?.toInt()!!
        val prefsGetLayar = prefs.getBoolean("keyLayar", false);





        // Themes Day/Light/Night
        if(prefsGetThemes?.toInt() in listOf(1, 3, 4)) {
            // Codes 1, 3 and 4 follow the system setting and 2 forces night; any other code leaves
            // the current mode unchanged.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }else if(prefsGetThemes?.toInt() == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }


        // Language Word
        val config: Configuration = setLocale(context, prefsGetLanguages)
        // The locale is pushed into the resources before super.onCreate and inflation, so every
        // string loaded for this screen uses the chosen language.
        val dm: DisplayMetrics = resources.displayMetrics
        resources.updateConfiguration(config, dm)





        // Language Title Bar
        when(prefsGetLanguages ) {
            // Codes 27 and 28 use fixed titles because getResStringLanguage builds a plain Locale
            // from the language string, which cannot express these two variants.
            27 -> { title = "设置" }
            28 -> { title = "設置" }
            else -> { title = getResStringLanguage(R.string.settings, getLang(prefsGetLanguages!!)) }
        }




        // Main App
        super.onCreate(savedInstanceState)
        binding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Throws NullPointerException when CalculatorActivity has no live instance, so this screen
        // must be opened after that activity was created.
        CalculatorActivity.fa!!


        // Ads Facebook Audience Network
        Fan.loadBanner(binding.settingsBanner, binding.mainBannerFan, fmSet = binding.settings)


        // Ads Google
        MobileAds.initialize(this@SettingsActivity) {
            adsManager = AdsManager()
            val adView: AdView = AdView(this)
            adsManager.loadBanner(context, binding.settingsBanner, adView, getString(R.string.banner))
            showAds(context, binding.settingsBanner)
        }





        // ScreenON
        if(prefsGetLayar) {
            this@SettingsActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }else {
            this@SettingsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }


        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores the fragment that is already there.
        if (savedInstanceState == null) {
            this.supportFragmentManager
                .beginTransaction()
                .replace(R.id.settings, SettingsFragment())
                .commit()

        }
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val prefs2 = PreferenceManager.getDefaultSharedPreferences(context)
        // Matched by the unregister call in onDestroy, so callbacks stop once the activity is
        // destroyed.
        prefs2.registerOnSharedPreferenceChangeListener(this@SettingsActivity)
    }

    /**
     * Runs for each changed key; the sharedPreferences argument is kept in prefss for later use by
     * the home and back handlers.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        prefss = sharedPreferences
        if (key != null) {
            when (key) {
                "keyThemes" -> {
                    // The flag is cleared first so that the onResume following the theme-driven
                    // recreation does not treat it as a return from the background.
                    CalculatorActivity.fa!!.isAppOpenAdsActive = false
                   sharedPreferences?.getString(key, "1")?.let { themes->
                       if(themes.toInt() in listOf(1,3,4)) {
                           AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                       }else if(themes.toInt() == 2) {
                           AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                       }
                   }

                }
                "keySelectSound" -> {
                    val calculatorSound = sharedPreferences?.getString(key, "1")?.toInt()
                    // Codes 2 to 13 pick the matching raw button sound; 1, a missing value or any
                    // other number falls back to button1, for example 14 plays button1.
                    val mediaPlayer: MediaPlayer = when(calculatorSound) {
                        13-> { MediaPlayer.create(this@SettingsActivity, R.raw.button13) }
                        12-> { MediaPlayer.create(this@SettingsActivity, R.raw.button12); }
                        11-> { MediaPlayer.create(this@SettingsActivity, R.raw.button11); }
                        10-> { MediaPlayer.create(this@SettingsActivity, R.raw.button10); }
                        9 -> { MediaPlayer.create(this@SettingsActivity, R.raw.button9); }
                        8 -> { MediaPlayer.create(this@SettingsActivity, R.raw.button8); }
                        7 -> { MediaPlayer.create(this@SettingsActivity, R.raw.button7); }
                        6 -> { MediaPlayer.create(this@SettingsActivity, R.raw.button6); }
                        5 -> { MediaPlayer.create(this@SettingsActivity, R.raw.button5); }
                        4 -> { MediaPlayer.create(this@SettingsActivity, R.raw.button4); }
                        3 -> { MediaPlayer.create(this@SettingsActivity, R.raw.button3); }
                        2 -> { MediaPlayer.create(this@SettingsActivity, R.raw.button2); }
                        else -> { MediaPlayer.create(this@SettingsActivity, R.raw.button1); }
                    }
                    mediaPlayer.start()
                    // Each change creates a new player, and each one frees itself once playback
                    // ends.
                    mediaPlayer.setOnCompletionListener { it.release() }
                }
                "keyLayar" -> {
                    if(sharedPreferences?.getBoolean(key, false) == true) {
                        this@SettingsActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }else {
                        this@SettingsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
                "keyLanguages" -> {
                    // Relaunches this screen with its own intent and no transition animation, so
                    // onCreate runs again and applies the new language to the title and texts.
                    finish()
                    overridePendingTransition(0, 0)
                    startActivity(intent)
                    overridePendingTransition(0, 0)
                }
            }
        }
    }


    /**
     * Builds the preference list from R.xml.prefs; theme, sound, screen and language values are
     * written by the list itself and handled by the activity's listener.
     */
    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.prefs, rootKey)
        }


        /**
         * Always returns the superclass result, so the default preference handling still runs
         * after these key-specific actions.
         */
        override fun onPreferenceTreeClick(preference: Preference): Boolean {


            when(preference?.key) {
                "keyAboutUs" -> {
                    val toast = Toast.makeText(activity, "Hello World :)", Toast.LENGTH_SHORT)
                    toast.show()
                }
                "keyVersion" -> {
                    val toast = Toast.makeText(activity, "Version 2.5", Toast.LENGTH_SHORT)
                    toast.show()
                }
                "keyShare" -> {
                    try {
                        // Sends the share text plus the store page address through a chooser; any
                        // exception is shown in a short toast instead of propagating.
                        val intent = Intent(Intent.ACTION_SEND);
                        intent.type = "text/plain";
                        intent.putExtra(Intent.EXTRA_TEXT,
                            getString(R.string.Share) + ":-https://play.google.com/store/apps/details?id=id.meltevik.calculator")
                        startActivity(Intent.createChooser(intent, "Share Using"))
                    }catch (e: Exception) {
                        Toast.makeText(activity, "Unable to open\n"+e.message, Toast.LENGTH_SHORT).show()
                    }
                }
                "keyFeedback" -> {
                    // The address and subject are encoded separately so that spaces in the subject
                    // do not break the mailto URI.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse(
                        "mailto:" + Uri.encode("feedback@mail.example") +
                                "?subject=" + Uri.encode("Feedback on Calculator")
                    )
                    try {
                        startActivity(Intent.createChooser(intent, "Choose an Email Client"))
                    }catch (e: Exception) {
                        Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                    }

                }
                "keyUpdate" -> {
                    // The update and rate entries open the same store page with ACTION_VIEW and
                    // show the error message when no app can handle it.
                    val uri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=id.meltevik.calculator")
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }catch (e: Exception) {
                        Toast.makeText(activity, "Unable to open\n"+e.message, Toast.LENGTH_SHORT).show()
                    }
                }
                "keyRateUs" -> {
                    val uri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=id.meltevik.calculator")
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }catch (e: Exception) {
                        Toast.makeText(activity, "Unable to open\n"+e.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            return super.onPreferenceTreeClick(preference)
        }
    }

    /**
     * Codes 27 and 28 map to markers that select the Chinese script variants; every other code
     * becomes a plain Locale from its language tag, for example 10 gives "fr". The returned
     * configuration is applied by the caller through updateConfiguration.
     */
    fun setLocale(context: Context, coLang: Int): Configuration {
        val config: Configuration = context.resources.configuration
        val lang: String = getLang(coLang)
        if(lang == "zhS") {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE)
            config.setLocale(Locale.SIMPLIFIED_CHINESE)
        }else if (lang == "zhT") {
            Locale.setDefault(Locale.TRADITIONAL_CHINESE)
            config.setLocale(Locale.TRADITIONAL_CHINESE)
        }else {
            val locale = Locale(lang)
            Locale.setDefault(locale)
            config.setLocale(locale)
        }
        context.createConfigurationContext(config)
        return config
    }
    /**
     * Looks up one string in the given language by creating a separate Resources object with that
     * locale, so it works before the activity's own resources are switched.
     */
    fun getResStringLanguage(temp: Int, lang: String): String {


        val resources = resources
        val originalConfiguration = resources.configuration
        // The current locale is saved first so that it can be put back into the configuration
        // after the temporary lookup.
        val originalSystemLocale = originalConfiguration.locale

        // Set the locale
        val desiredLocale = Locale(lang)
        val tempConfiguration = resources.configuration
        tempConfiguration.locale = desiredLocale
        val resources2 = Resources(assets, DisplayMetrics(), tempConfiguration)
        val result = resources2.getString(temp)

        originalConfiguration.locale = originalSystemLocale
        resources.updateConfiguration(originalConfiguration, null);

        return result
    }


    /**
     * Maps stored language codes to language tags. 1 and unknown codes return the device's
     * language, which setLocale does not change. 27 and 28 return markers that only setLocale
     * understands.
     */
    fun getLang(coLang: Int): String {
        val lang =  when(coLang) {
            6-> { "el" }
            2-> { "ar" }
            15-> { "km" }
            24-> { "th" }
            16-> { "ko" }
            1-> { Resources.getSystem().configuration.locale.language }
            14-> { "ja" }
            27-> { "zhS" }
            28-> { "zhT" }
            26-> { "vi" }
            11-> { "hi" }
            19-> { "no" }
            18-> { "nl" }
            9 -> { "fi" }
            13-> { "it" }
            10-> { "fr" }
            20-> { "pl" }
            21-> { "pt" }
            22-> { "ro" }
            23-> { "ru" }
            17-> { "ms" }
            25-> { "tr" }
            7 -> { "en" }
            12-> { "in" }
            5 -> { "de" }
            3 -> { "bn" }
            8 -> { "es" }
            4-> { "cs" }
            else-> { Resources.getSystem().configuration.locale.language }
        }
        return lang
    }

    /**
     * The Up button leaves the screen the same way the back button does, apart from the ad call
     * made on back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Log.d("appp3", "")

                // Setting the opposite mode and then the stored one changes the mode value twice;
                // the mode in effect afterwards matches the stored theme, and nothing is set when
                // no preference has changed yet.
                val prefsGetThemes = prefss?.getString("keyThemes", "1")
                if(prefsGetThemes?.toInt() in listOf(1,3,4)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }else if(prefsGetThemes?.toInt() == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
                if(prefsGetThemes?.toInt() in listOf(1,3,4)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }else if(prefsGetThemes?.toInt() == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }

                CalculatorActivity.fa!!.isAppOpenAdsActive = false
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A true flag at this point clears itself and triggers the interstitial call; the flag is then
     * set to true for as long as this screen stays in front.
     */
    override fun onResume() {
        super.onResume()

        if(CalculatorActivity.fa!!.isAppOpenAdsActive) {
            CalculatorActivity.fa!!.isAppOpenAdsActive = false
            Fan.interstitialFan(intentStop =  true )
        }
        CalculatorActivity.fa!!.isAppOpenAdsActive = true

    }

    /**
     * The leaving paths clear the flag before finishing so that CalculatorActivity does not read a
     * return from settings as a return from the background.
     */
    override fun onBackPressed() {
        val prefsGetThemes = prefss?.getString("keyThemes", "1")
        if(prefss != null) {
            CalculatorActivity.fa!!.isAppOpenAdsActive = false
            if(prefsGetThemes?.toInt() in listOf(1,3,4)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }else if(prefsGetThemes?.toInt() == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
            if(prefsGetThemes?.toInt() in listOf(1,3,4)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }else if(prefsGetThemes?.toInt() == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

        }
        Fan.nativeBannerRepeat2()
        CalculatorActivity.fa!!.isAppOpenAdsActive = false;
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        val prefs = PreferenceManager.getDefaultSharedPreferences(this@SettingsActivity)
        prefs.unregisterOnSharedPreferenceChangeListener(this)
        // The comparison matters when a relaunch for a language change creates the new instance
        // before the old one is destroyed, so the newer reference survives.
        if (fa == this) fa = null

    }
    override fun onPause() {
        super.onPause()
        // Removes every pending callback and message on the banner handler so that scheduled
        // banner work does not run while this screen is paused.
        Fan.handlerNativeBanner.removeCallbacksAndMessages(null)
    }
}
