package id.meltevik.calculator

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.facebook.ads.NativeAdLayout
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import id.meltevik.calculator.Ads.Fan
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Calculator screen that also loads and shows AdMob and Fan ads, and keeps calculator state in the
 * default SharedPreferences.
 */
class CalculatorActivity : AppCompatActivity() {
    var interstisial: InterstitialAd? = null
    var appOpenAd: AppOpenAd? = null
    private var isAppOpenAdsActive = false
    var isShowingAd = false
    lateinit var adsManager: AdsManager
    var nativeAd: NativeAd? = null
    private val context: CalculatorActivity = this

    fun showAdIfAvailable(
        context: Context,
        frameLayout: FrameLayout,
        adView: AdView? = null
    ) {
        // Returns when no app-open ad is loaded or one is already on screen, so one ad is never
        // shown twice over itself.
        if (appOpenAd == null || isShowingAd) {
            return
        }
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // An app-open ad is shown once; dropping it means another must be loaded
                    // before this method shows anything again.
                    appOpenAd = null
                    isShowingAd = false
                    // onAdShowedFullScreenContent emptied the frame, so the banner goes back: the
                    // given one is re-added, or else a new banner is loaded.
                    if (adView != null) {
                        frameLayout.addView(adView)
                    } else {
                        adsManager = AdsManager()
                        val bannerView = AdView(context)
                        bannerView.adListener = object : AdListener() {}
                        adsManager.loadBanner(
                            context, frameLayout, bannerView,
                            getString(R.string.banner),
                            connected
                        )
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                    // The banner frame and any open exit dialog are cleared while the full-screen
                    // ad is visible.
                    frameLayout.removeAllViews()
                    if (alertDialog.isShowing) {
                        alertDialog.dismiss()
                    }
                }
            }
        // The callback is attached before show() so the shown and dismissed events reach it.
        appOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
        appOpenAd?.show(this)
    }

    override fun onPause() {
        super.onPause()
        // Pending Fan native-banner callbacks are dropped while the screen is paused.
        Fan.handlerNativeBanner.removeCallbacksAndMessages(null)
        Log.d("turnnnn", "")
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val lastCal: Boolean = prefs.getBoolean("keyLastCal", false)
        val format: String? = prefs.getString("keyFormat", "1")
        val editor: SharedPreferences.Editor = prefs.edit()
        // Operation and result, with their text sizes in pixels, are kept only when the
        // "keyLastCal" preference is on; the memory value is always kept.
        if (lastCal) {
            editor.putString("holderOperation", binding.tbCalculator2Operation.text.toString())
            editor.putString("holderResult", binding.tbCalculator2Result.text.toString())
            editor.putString(
                "holderOperationSize",
                binding.tbCalculator2Operation.textSize.toString()
            )
            editor.putString(
                "holderResultSize",
                binding.tbCalculator2Result.textSize.toString()
            )
            editor.putString("format", format)
        }
        editor.putString("saveM", binding.tvM.text.toString())
        editor.apply()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        speechRecognizer!!.destroy()
    }

    override fun onResume() {
        super.onResume()
        inProgressUpdate()
        // The flag is false on the first resume, so Fan.interstitialFan runs only on later
        // resumes, such as coming back from the background.
        if (isAppOpenAdsActive) {
            Fan.interstitialFan(null, false, false)
        }
        isAppOpenAdsActive = true
    }

    var noAdsReward: RewardedAd? = null
    private fun loadRewardedAds() {
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(this,
            getString(R.string.noAdsReward),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.message)
                    noAdsReward = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(TAG, "Ad was loaded.")
                    noAdsReward = rewardedAd
                }
            }
        )
    }

    private fun showRewardedAds() {
        if (noAdsReward != null) {
            noAdsReward!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "Ad was shown.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "Ad failed to show.")
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d(TAG, "Ad was dismissed.")
                }
            }
            val activityContext = this
            // The lambda runs only when the user earns the reward.
            noAdsReward!!.show(this) {
                Log.d(TAG, "onUserReward")
                val prefs = PreferenceManager.getDefaultSharedPreferences(activityContext)
                val currentDate = Date()
                val c = Calendar.getInstance()
                c.time = currentDate
                // Adding one DATE keeps the time of day, so the stored expiry is one calendar day
                // after the reward. It uses the default time zone and locale.
                c.add(Calendar.DATE, 1)
                val convertedDate = c.time
                @SuppressLint("SimpleDateFormat") val sdf =
                    SimpleDateFormat("dd-MM-yyyy HH:mm:ss a")
                val strDate: String = sdf.format(convertedDate)
                Log.d(TAG, strDate)
                val expired = prefs.edit()
                // The expiry is stored as formatted text under "ExpiredDate4".
                expired.putString("ExpiredDate4", strDate)
                expired.apply()
                binding.mainBanner.visibility = View.GONE
                showAds(activityContext, binding.mainBanner)
                buttonSize(buttonSize)
                Log.d(TAG, "User earned the reward.")
            }
        } else {
            Toast.makeText(
                applicationContext,
                getResStringLanguage(R.string.noAdsRewardFailed, settingsObject.getLang(prefsGetLanguages)),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onBackPressed() {
        exitDialogNativeUnity()
    }

    /**
     * Returns one string in the given language. "zhS" and "zhT" pick simplified or traditional
     * Chinese; any other value is used as a language code.
     */
    fun getResStringLanguage(resId: Int, lang: String): String {
        val res: Resources = resources
        val currentConfiguration: Configuration = res.configuration
        val oldLocale: Locale = currentConfiguration.locale
        // This is the same Configuration object as currentConfiguration, so setting its locale
        // also changes the live resources until the restore below.
        val desiredLocale: Configuration = resources.configuration
        if (lang == "zhS")
            desiredLocale.locale = Locale.SIMPLIFIED_CHINESE
        else if (lang == "zhT")
            desiredLocale.locale = Locale.TRADITIONAL_CHINESE
        else {
            desiredLocale.locale = Locale(lang)
        }
        // A separate Resources built on the chosen locale does the lookup; its display metrics do
        // not affect string lookups.
        val localizedContext = Resources(assets, DisplayMetrics(), desiredLocale)
        val result = localizedContext.getString(resId)
        // Restores the locale changed above so the rest of the screen keeps its own language.
        currentConfiguration.locale = oldLocale
        res.updateConfiguration(currentConfiguration, null)
        return result
    }

    private lateinit var alertDialog: AlertDialog
    fun loadInterstisial() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            getString(R.string.interstisial),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("adsssInt", adError.toString())
                    // Null on failure means there is no interstitial to show until a later load
                    // succeeds.
                    interstisial = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("adsssInt2", "")
                    interstisial = interstitialAd
                }
            }
        )
    }

    fun loadAppOpenAds() {
        val adRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            this,
            getString(R.string.appOpenAds),
            adRequest,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    // Records when the app-open ad arrived. On failure appOpenAd keeps its
                    // previous value.
                    loadTime = Date().time
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("adsssApp", loadAdError.toString())
                }
            })
    }

    fun loadNativeAds() {
        val adLoader = AdLoader.Builder(this,getString(R.string.nativeAds))
            .forNativeAd { nativeAd ->
                Log.d(TAG,"Native Ad Loaded")
                // If the activity is gone when the ad arrives, the ad is released instead of being
                // kept on a dead screen.
                if(isDestroyed) {
                    nativeAd.destroy()
                    Log.d(TAG,"Native Ad Destroyed")
                } else
                    this.nativeAd = nativeAd
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    nativeAd = null
                    Log.d(TAG, adError.toString())
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder()
                .build())
            .build()
        val adRequest = AdRequest.Builder()
            .build()
        adLoader.loadAd(adRequest)
    }

    fun exitDialogNative() {
        val context: Context = this
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val lastCal: Boolean = sharedPreferences.getBoolean("keyLastCal", false)

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = layoutInflater
        builder.setView(inflater.inflate(R.layout.exit_native_dialog, null))
        alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is shown before its views are looked up, because findViewById on it finds the
        // inflated layout only after that.
        alertDialog.show()

        val template: TemplateView = alertDialog.findViewById(R.id.my_native)
        val dialogCancel: TextView = alertDialog.findViewById(R.id.dialog_cancel)
        val dialogExit: TextView = alertDialog.findViewById(R.id.dialog_exit)

        // Set once the ad is bound; it stops the delayed retries in showNative.
        var isNativeShow = false
        // Retries every 200 ms until the native ad has loaded
        fun showNative(templateView: TemplateView){
            if (nativeAd != null) {
                templateView.setStyles(NativeTemplateStyle
                    .Builder()
                    .build())
                templateView.setNativeAd(nativeAd)
                isNativeShow = true
            } else
                Handler().postDelayed({
                    if(!isNativeShow)
                        showNative(templateView)
                }, 200)
        }
        // An ad that is already loaded is bound at once, without the 200 ms wait.
        if (nativeAd != null) {
            template.setStyles(NativeTemplateStyle
                .Builder()
                .build())
            template.setNativeAd(nativeAd)
            isNativeShow = true
        }
        if(!isNativeShow)
            showNative(template)

        dialogCancel.setOnClickListener{
            alertDialog.dismiss()
        }

        dialogExit.setOnClickListener{
            // When the last calculation is not kept, Exit clears the operation and result fields.
            if (!lastCal) {
                binding.tbCalculator2Operation.setText("")
                binding.tbCalculator2Result.setText("")
            }
        }
    }


    @SuppressLint("WrongViewCast")
    fun exitDialogNativeUnity() {
        val context: Context = this
        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val lastCal: Boolean = sharedPreferences.getBoolean("keyLastCal", false)

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = layoutInflater
        builder.setView(inflater.inflate(R.layout.exit_native_dialog_unity, null))
        alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()

        val dialogCancel: TextView = alertDialog.findViewById(R.id.dialog_cancel)
        val dialogExit: TextView = alertDialog.findViewById(R.id.dialog_exit)
        val nativeContainer: NativeAdLayout = alertDialog.findViewById(R.id.native_ad_container)
        // The Fan native ad is inflated only if it is loaded and not invalidated; otherwise the
        // container stays empty.
        if ((Fan.nativeAd != null && Fan.nativeAd!!.isAdLoaded) &&
            Fan.nativeAd != null && !Fan.nativeAd!!.isAdInvalidated)
            Fan.inflateAdNative(Fan.nativeAd!!, nativeContainer)


        dialogCancel.setOnClickListener{
            alertDialog.dismiss()
        }

        dialogExit.setOnClickListener{
            if (!lastCal) {
                binding.tbCalculator2Operation.setText("")
                binding.tbCalculator2Result.setText("")
            }
        }
    }
}
