package id.meltevik.calculator

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import id.meltevik.calculator.databinding.ActivityMainBinding
import java.util.Locale

/**
 * Short-lived screen: applies the saved theme to the window and title, then closes itself and
 * CalculatorActivity.fa.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    var prefsStyle : Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        val databasePreferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
        val prefsDatabase = databasePreferences.getString("keyThemes", "1")
        // keyLanguages defaults to "1"; a stored value that is not a number throws here.
        val prefsLang = databasePreferences.getString("keyLanguages", "1")!!.toInt()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        prefsStyle = prefsDatabase?.toInt()
        // Any keyThemes value outside 1 to 4 leaves the window and title unchanged.
        when (prefsStyle) {
            1 -> {//// saat mode auto
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                val currentNightMode = applicationContext.resources.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                when (currentNightMode) {
                    Configuration.UI_MODE_NIGHT_YES -> {// Dark Mode
                        titleColorDefault(this@MainActivity, 1)
                    }
                    Configuration.UI_MODE_NIGHT_NO -> {// Light Mode
                        // A light status bar draws dark icons over the light background.
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        titleColorDefault(this@MainActivity, 0)
                    }
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        titleColorDefault(this@MainActivity, 0)
                    }
                }
            }
            2 -> {//// saat mode gelap
                // setDefaultNightMode is app-wide and can recreate activities that are already
                // running.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                titleColorDefault(this@MainActivity, 1)
            }
            3 -> {//// saat mode terang
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                titleColorDefault(this@MainActivity, 0)
            }
            4 -> {//// saat mode transparan
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                titleColorDefault(this@MainActivity, 0)
            }
        }

        setContentView(binding.root)
        // When this fires after 1000 ms, CalculatorActivity.fa must be set, or !! throws.
        Handler().postDelayed({
            finish()
            CalculatorActivity.fa!!.finish()
        }, 1000)
    }

    /**
     * 0 gives the title the gradient colors and 1 plain white; other values change nothing.
     */
    private fun titleColorDefault(view:MainActivity, valueColor:Int){
        when(valueColor){
            0 -> {
                view.binding.tvTitle.setColors( R.color.calTitleStartGrad, R.color.calTitleEndGrad)
            }
            1 -> {
                view.binding.tvTitle.setColors( R.color.white, R.color.white)
            }
        }

    }

    /**
     * config is the same object as resources.configuration, so its locale is changed in place. It
     * must be restored before returning, or later lookups would use lang.
     */
    fun getResStringLanguage(id:Int, lang:String):String {
        val resources = resources
        val config = resources.configuration
        val savedConfig: Configuration = config
        val savedLocale = config.locale
        var resString: String = ""
        config.locale = Locale(lang)
        val asc = assets
        val dm = DisplayMetrics()
        // A separate Resources built with the lang locale resolves id without touching the
        // activity's own strings.
        val r = Resources(asc, dm, config)
        resString = r.getString(id)
        config.locale = savedLocale
        resources.updateConfiguration(savedConfig, null)
        return resString
    }
}
