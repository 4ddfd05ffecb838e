package id.meltevik.calculator

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.airbnb.paris.extensions.style
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import id.meltevik.calculator.Ads.Fan

class CalculatorActivity : AppCompatActivity() {

    private var isAppOpenAdsActive = false
    private var interstisial: InterstitialAd? = null
    private var preferencesOut = false
    private var micOn = false
    private val settingsObject = SettingsActivity()
    /**
     * This language index is passed to getLang for every localized menu title.
     */
    private var prefsGetLanguages = 0
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        when (item.itemId) {
            R.id.miSettings -> {
                val intentSettings = Intent(this, SettingsActivity::class.java)
                isAppOpenAdsActive = false
                // Unless the user chose to keep the last calculation, the operation and result
                // fields are cleared before leaving this screen.
                if (!prefs.getBoolean("keyLastCal", false)) {
                    binding.tbCalculator2Operation.setText("")
                    binding.tbCalculator2Result.setText("")
                }
                preferencesOut = true
                Fan.interstitialFan(intentSettings, callIntent = true)
            }
            R.id.miOtherApp -> {
                val uris = Uri.parse("https://play.google.com/store/apps/details?id=com.meltevik.floatee")
                val intents = Intent(Intent.ACTION_VIEW, uris)

                try {
                    startActivity(intents)
                } catch (e: Exception) {
                    // This is reached when no installed app can open the store link. The toast
                    // shows the error message.
                    Toast.makeText(this, "Unable to open\n${e.message}", Toast.LENGTH_SHORT)
                        .show()
                }

            }
            R.id.miHistory -> {
                val intentHistory = Intent(this, HistoryActivity::class.java)
                isAppOpenAdsActive = false
                // This is the same rule as for Settings: the last calculation stays only when
                // keyLastCal is true.
                if (!prefs.getBoolean("keyLastCal", false)) {
                    binding.tbCalculator2Operation.setText("")
                    binding.tbCalculator2Result.setText("")
                }
                preferencesOut = true
                Fan.interstitialFan(intentHistory, callIntent = true)
            }
            R.id.miScientific -> {
                isAppOpenAdsActive = false
                // The mode switches before any ad is requested or shown, so the toggle never
                // depends on the ad loading.
                editChanges(item)
                Fan.interstitialFan(callIntent = false)
                // The ad is shown only when one is already loaded. If none is loaded, the menu
                // action does nothing further.
                if (interstisial != null) {
                    interstisial?.show(this)
                    interstisial?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d("", "Ad was clicked.")
                        }

                        override fun onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d("", "Ad dismissed fullscreen content.")
                            setInterstisial(null)
                            loadInterstisial()

                        }

                        // A failed show also drops and reloads the ad, so the next mode switch
                        // uses a new one.
                        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                            // Called when ad fails to show.
                            Log.d("", "Ad failed to show fullscreen content.")
                            setInterstisial(null)
                            loadInterstisial()
                        }

                        override fun onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d("", "Ad recorded an impression.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("", "Ad showed fullscreen content.")
                        }
                    }
                }

            }
        }
        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }
    private fun checkPermissions(){
        // Request code 1 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO),1)

    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // An empty result array means the request was interrupted. Any non-empty result,
            // whether granted or denied, turns the mic flag off.
            if (grantResults.isNotEmpty()) {
                micOn = false
            }
        }
    }

    // Toggles between the scientific and simple calculator and stores the chosen mode.
    private fun editChanges(item: MenuItem) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        // The mode is chosen by comparing the item title with the localized label, so the title
        // must always be set through this same language lookup or the toggle will stop matching.
        if (item.title == getResStringLanguage(R.string.scientificCalculator, settingsObject.getLang(prefsGetLanguages)).toString())
        {
            // Mode 1 always goes with the "simple" title and Mode 0 with the "scientific" title.
            // The title names the mode the next tap switches to.
            item.title = getResStringLanguage(R.string.simpleCalculator, settingsObject.getLang(prefsGetLanguages)).toString()
            calVisivility(1)
            editor.putInt("Mode", 1)
            editor.apply()
        } else {
            item.title = getResStringLanguage(R.string.scientificCalculator, settingsObject.getLang(prefsGetLanguages)).toString()
            calVisivility(0)
            editor.putInt("Mode", 0)
            editor.apply()
        }
    }

    // Applies the default button styles.
    private fun prefs1() {
        // Both the large buttons and their "Kecil" variants are styled, so the two layouts stay
        // consistent.
        binding.btnBagiBackground.style(R.style.button2_default_background)
        binding.btnKaliBackground.style(R.style.button2_default_background)
        binding.btnKurangBackground.style(R.style.button2_default_background)
        binding.btnTambahBackground.style(R.style.button2_default_background)
        binding.btnSamaDenganBackground.style(R.style.button2_default_background)
        binding.btnBagiBackgroundKecil.style(R.style.button2_default_background)
        binding.btnKaliBackgroundKecil.style(R.style.button2_default_background)
        binding.btnKurangBackgroundKecil.style(R.style.button2_default_background)
        binding.btnTambahBackgroundKecil.style(R.style.button2_default_background)
        binding.btnSamaDenganBackgroundKecil.style(R.style.button2_default_background)
        binding.btnBackSpaceImage.style(R.style.btnBackspace_default_dark)
        binding.btnBackSpaceImageKecil.style(R.style.btnBackspace_default_dark)
        binding.btnTitikImage.setImageResource(R.drawable.ic_titik_default_dark)
        binding.btnTitikImageKecil.setImageResource(R.drawable.ic_titik_default_dark)
    }

    // Applies the dark theme styles.
    private fun prefs2() {
        binding.btnBagiBackground.style(R.style.button2_dark_background)
        binding.btnKaliBackground.style(R.style.button2_dark_background)
        binding.btnKurangBackground.style(R.style.button2_dark_background)
        binding.btnTambahBackground.style(R.style.button2_dark_background)
        binding.btnSamaDenganBackground.style(R.style.button2_dark_background)
        binding.btnBagiBackgroundKecil.style(R.style.button2_dark_background)
        binding.btnKaliBackgroundKecil.style(R.style.button2_dark_background)
        binding.btnKurangBackgroundKecil.style(R.style.button2_dark_background)
        binding.btnTambahBackgroundKecil.style(R.style.button2_dark_background)
        binding.btnSamaDenganBackgroundKecil.style(R.style.button2_dark_background)
        // Unlike prefs1, this also sets the result text color and the tvM color.
        binding.tbCalculator2Result.setTextColor(ContextCompat.getColor(this, R.color.resultColorDark))
        binding.btnBackSpaceImage.style(R.style.btnBackspace_default_dark)
        binding.btnBackSpaceImageKecil.style(R.style.btnBackspace_default_dark)
        binding.btnTitikImage.setImageResource(R.drawable.ic_titik_default_dark)
        binding.btnTitikImageKecil.setImageResource(R.drawable.ic_titik_default_dark)
        // tvM is nullable in the binding, so this throws in any layout that lacks it.
        binding.tvM!!.setTextColor(ContextCompat.getColor(this, R.color.tvMDark))
    }

    // Applies the light theme styles.
    private fun prefs3() {
        val operationView = binding.tbCalculator2Operation

        binding.TitleHead.setBackgroundResource(R.color.black)
        binding.btnBackSpaceImage.style(R.style.btnBackspace_light)
        binding.btnTitikImage.setImageResource(R.drawable.ic_titik_light)
        binding.btnBackSpaceImageKecil.style(R.style.btnBackspace_light)
        binding.btnTitikImageKecil.setImageResource(R.drawable.ic_titik_light)
        binding.tbCalculator2Operation.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.tbCalculator2Result.setTextColor(ContextCompat.getColor(this, R.color.resultColorLight))
        binding.toolbar.context.setTheme(R.style.Theme_AppCompat_DayNight_NoActionBar)
        binding.btnBagiBackground.style(R.style.button2_light_background)
        // The background style goes on the "Background" view, while the outline is removed on the
        // matching button itself. Each operator has both.
        binding.btnBagi.strokeWidth = 0
        binding.btnKaliBackground.style(R.style.button2_light_background)
        binding.btnKali.strokeWidth = 0
        binding.btnKurangBackground.style(R.style.button2_light_background)
        binding.btnKurang.strokeWidth = 0
        binding.btnTambahBackground.style(R.style.button2_light_background)
        binding.btnTambah.strokeWidth = 0
        binding.btnSamaDenganBackground.style(R.style.button2_light_background)
        binding.btnSamaDengan.strokeWidth = 0
        binding.btnBagiBackgroundKecil.style(R.style.button2_light_background)
        binding.btnBagiKecil.strokeWidth = 0
        binding.btnKaliBackgroundKecil.style(R.style.button2_light_background)
        binding.btnKaliKecil.strokeWidth = 0
        binding.btnKurangBackgroundKecil.style(R.style.button2_light_background)
        binding.btnKurangKecil.strokeWidth = 0
        binding.btnTambahBackgroundKecil.style(R.style.button2_light_background)
        binding.btnTambahKecil.strokeWidth = 0
        binding.btnSamaDenganBackgroundKecil.style(R.style.button2_light_background)
        binding.btnSamaDenganKecil.strokeWidth = 0
        binding.tvM!!.setTextColor(ContextCompat.getColor(this, R.color.tvMLight))

        // The scientific function labels and memory labels all share the light result color.
        arrayOf(
            binding.tvSinMin,
            binding.tvCosMin,
            binding.tvTanMin,
            binding.tvSinh,
            binding.tvCosh,
            binding.tvTanh,
            binding.tvPer,
            binding.tvPangkat2,
            binding.tvAkar4,
            binding.tvPrime,
            binding.tvEPangkat,
            binding.tvMC,
            binding.tvMR,
            binding.tvMMin,
            binding.tvMPlus,
            binding.tvAns,
            binding.tvM!!
        ).forEach {
            it.setTextColor(ContextCompat.getColor(this, R.color.resultColorLight))
        }

    }

}
