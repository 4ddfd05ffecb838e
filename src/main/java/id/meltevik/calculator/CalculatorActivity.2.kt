package id.meltevik.calculator

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.speech.SpeechRecognizer
import android.view.GestureDetector
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.ump.ConsentInformation
import com.unity3d.services.banners.BannerView
import id.meltevik.calculator.databinding.ActivityCalculatorBinding
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Silences deprecation warnings for every member of the class, not just one call.
 */
@Suppress("DEPRECATION")
class CalculatorActivity : AppCompatActivity() {
    /**
     * Same lateinit rule for all four typefaces: assign each before it is applied to a view.
     */
    lateinit var sansSerifBold: Typeface
    lateinit var sansSerifMedium: Typeface
    lateinit var opensansSemiBold: Typeface
    lateinit var montserratBold: Typeface
    var formatSave: String? = null
    var result2 = true
    var getHolderOperation: String? = null
    var getHolderResult: String? = null

    private var connected = false

    var saveM: String? = null
    var micOn = false
    var operationHistoryy = false
    var preferencesOut = false
    var operationList = ""
    var getHolderOperationSize: String? = null
    var getHolderResultSize: String? = null
    /**
     * Every indicator flag starts false.
     */
    var btn0Indicator = false
    var btn1Indicator = false
    var btn2Indicator = false
    var btn3Indicator = false
    var btn4Indicator = false
    var btn5Indicator = false
    var btn6Indicator = false
    var btn7Indicator = false
    var btn8Indicator = false
    var btn9Indicator = false
    var btnACIndicator = false
    var btnBackSpaceIndicator = false
    var btnTitikIndicator = false
    var btnSamaDenganIndicator = false
    var btnTambahIndicator = false
    var btnKurangIndicator = false
    var btnKaliIndicator = false
    var btnBagiIndicator = false
    var btnSinIndicator = false
    var btnCosIndicator = false
    var btnTanIndicator = false
    var btnLgIndicator = false
    var btnRadIndicator = false
    var btnEIndicator = false
    var btnPhiIndicator = false
    var btnPangkatIndicator = false
    var btnAkarIndicator = false
    var btnKurungIndicator = false
    var btnMinPlusIndicator = false
    var btnPersenIndicator = false
    var btnModeIndicator = false
    var btnKurangKecilIndicator = false
    var btnKaliKecilIndicator = false
    var btnBagiKecilIndicator = false
    var btnTambahKecilIndicator = false
    var btn0KecilIndicator = false
    var btn1KecilIndicator = false
    var btn2KecilIndicator = false
    var btn3KecilIndicator = false
    var btn4KecilIndicator = false
    var btn5KecilIndicator = false
    var btn6KecilIndicator = false
    var btn7KecilIndicator = false
    var btn8KecilIndicator = false
    var btn9KecilIndicator = false
    var btnKurungKecilIndicator = false
    var btnTitikKecilIndicator = false
    var btnBackspaceKecilIndicator = false
    var btnACKecilIndicator = false
    var btnSamaDenganKecilIndicator = false

    var buttonSize = 0f
    var sizeBagi = 0f
    private var buttonSizeCall = false
    val settingsObject = SettingsActivity()
    /**
     * Nullable, but it starts at 0 rather than null.
     */
    var prefsStyle: Int? = 0
    /**
     * Must be assigned before its first read; reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCalculatorBinding
    var dbHandler: DatabaseHelper? = null
    lateinit var menuu: Menu


    lateinit var historyDialog: Dialog


    private var speechRecognizer: SpeechRecognizer? = null
    private var speechRecognizerIntent: Intent? = null

    companion object {
        const val RecordAudioRequestCode = 1
        /**
         * A companion property is shared by every instance and lives as long as the class is
         * loaded, so the activity held here stays reachable until this is reassigned or set to
         * null.
         */
        var fa: CalculatorActivity? = null
        var bannerUnity: BannerView? = null
    }

    private var consentInformation: ConsentInformation? = null

    val TAG = "Reward Ads"
    /**
     * Starts false. Being atomic, a compareAndSet(false, true) on it succeeds for exactly one
     * caller, even across threads.
     */
    private var isMobileAdsInitializeCalled = AtomicBoolean(false)
    private var noAdsReward: RewardedAd? = null
    private var nativeAd: NativeAd? = null
    var prefsGetLanguages = 1

    lateinit var adsManager: AdsManager

    // test mode detect
    private var testMode:Boolean = false

    private var isAppOpenAdsFirst= true
    private var isAppOpenAdsActive: Boolean = false
    private var appOpenAd: AppOpenAd? = null
    private var interstisial: InterstitialAd? = null
    private var loadTime : Long = 0
    private var isShowingAd = false
    private var appUpdateManager: AppUpdateManager? = null
    lateinit var gestureDetector: GestureDetector
    /**
     * In a property initializer this is the activity itself, so code inside lambdas or anonymous
     * objects can reach the activity through this name.
     */
    val context = this
    private var appOpenAdsCount = 1

    private var alertDialog: AlertDialog? = null

}
