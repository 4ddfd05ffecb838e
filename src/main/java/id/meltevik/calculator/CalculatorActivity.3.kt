package id.meltevik.calculator

import android.graphics.Typeface
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd

class CalculatorActivity : AppCompatActivity() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, as with the
     * other lateinit fields here.
     */
    lateinit var menuu : Menu

    /**
     * Each ad handle starts null, so check it before use.
     */
    var appOpenAd: AppOpenAd? = null
    var interstisial : InterstitialAd? = null
    var noAdsReward : RewardedAd? = null
    var nativeAd : NativeAd? = null

    lateinit var adsManager: AdsManager

    var appOpenAdsCount = 0

    var testMode = false

    var buttonSizeCall : Boolean = false

    lateinit var montserratBold : Typeface
    lateinit var opensansSemiBold : Typeface

    var connected = false

    var isAppOpenAdsActive = false
    var isAppOpenAdsFirst = false
    var isShowingAd = false

    var loadTime: Long = 0

}
