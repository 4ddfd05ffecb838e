package id.meltevik.calculator

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import id.meltevik.calculator.Ads.Fan
import id.meltevik.calculator.Ads.Unity
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

// Members used here but declared in other parts of this class:
// val binding: ActivityCalculatorBinding
// var adsManager: AdsManager
// fun loadInterstisial()
// fun loadAppOpenAds()
// fun loadNativeAds()
class CalculatorActivity : AppCompatActivity() {

    private var isAppOpenAdsActive = false
    private var loadTime: Long = 0
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    /**
     * Must be assigned before either update check runs, because reading it earlier throws.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    private fun inAppReview() {
        val sharedPreferences = getSharedPreferences("appPrefs", MODE_PRIVATE)
        val savedInstallTime = sharedPreferences.getLong("installTime", 0)
        // A stored value of 0 means no time has been recorded yet. The first call only saves the
        // current time, so no review is requested on that launch.
        if (savedInstallTime == 0L) {
            val now = System.currentTimeMillis()
            sharedPreferences.edit().putLong("installTime", now).apply()
        } else {
            val now = System.currentTimeMillis()
            // toDays truncates, so 47 hours counts as 1 day. The review flow is requested only
            // once at least 48 hours have passed since the stored time.
            val diffInDays = TimeUnit.MILLISECONDS.toDays(now - savedInstallTime)
            if (diffInDays >= 2) {
                val reviewManager = ReviewManagerFactory.create(this)
                val request = reviewManager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                    }
                }
            }
        }
    }

    private fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Both update flows pass request code 9, so their results arrive under the same
                // code.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    9
                )
            }
        }
    }

    private fun inProgressUpdate() {
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    9
                )
            }
        }
    }

    private fun adsInit() {
        // Once the flag is set, later calls return without initializing again.
        if (isMobileAdsInitializeCalled.get()) {
            return
        }
        isMobileAdsInitializeCalled.set(true)

        // Ads load inside the completion callback, so they start only after the SDK reports that
        // initialization has finished.
        MobileAds.initialize(this) {

            adsManager = AdsManager()

            val adView = AdView(this)
            adView.adListener = object : AdListener() {}

            loadInterstisial()

            loadTime = System.currentTimeMillis()

            loadAppOpenAds()
            isAppOpenAdsActive = true

            loadNativeAds()

        }

    }

    fun setGdpr(savedInstanceState: Bundle?)
    {
        Fan.adsInitFan()
        Unity.adsInitUnity()
    }

    companion object {
        private fun exitDialogNativeUnityClick(isKeep : Boolean, activity: CalculatorActivity, dialog: View)
        {
            // When isKeep is false, both fields are cleared before Fan.interstitialFan is called.
            if (!isKeep)
            {
                activity.binding.tbCalculator2Operation.setText("")
                activity.binding.tbCalculator2Result.setText("")
            }
            Fan.interstitialFan(isExit = true)



        }
    }

}
