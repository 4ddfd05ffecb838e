/*
 * Shows Audience Network ads inside the calculator screen that CalculatorActivity.fa points to: a
 * native banner reloaded on a timer, an interstitial shown before navigating, and a native ad.
 * adsInitFan must run first, once fa is set, because it initializes the SDK, creates and loads the
 * interstitial, and starts the banner loop. Each loop tick on handlerNativeBanner asks
 * loadNativeBannerFan for a fresh banner. When that banner loads, it replaces the old one in the
 * layout and frees it through the layout's tag. interstitialFan either navigates at once or stores
 * the navigation in shared fields that onInterstitialDismissed reads and resets, and uses to
 * pause, restart or end the banner loop.
 */
package id.meltevik.calculator.Ads

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import id.meltevik.calculator.CalculatorActivity
import id.meltevik.calculator.MainActivity
import id.meltevik.calculator.R

object Fan {

    /**
     * Read from CalculatorActivity.fa on every use, so a calculator started again is picked up.
     * While fa is null, every context!! below throws.
     */
    val context get() = CalculatorActivity.fa


    /**
     * interstitialAdListenerInit runs before the load so withAdListener gets a non-null listener.
     * The first banner is requested directly, and the repeat uses type 1, so the next banner
     * follows 32 s later.
     */
    fun adsInitFan() {
        AudienceNetworkAds.initialize(context)
        interstitialAdFan = InterstitialAd(context!!, context!!.getString(R.string.interstitialFan))
        interstitialAdListenerInit()
        interstitialAdFan!!.loadAd(interstitialAdFan!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
        loadBanner(context!!.binding.mainBanner, context!!.binding.mainBannerFan)
        nativeBannerRepeat(1)
        loadNativeAd()
    }

    /**
     * Posts one banner reload on handlerNativeBanner after a delay picked by type. The posted
     * runnable reloads and then reschedules itself with type 0, so only one tick is pending at a
     * time. Example: after adsInitFan, type 1 gives reloads at 32 s, 62 s and 92 s. Any type other
     * than 1 or 2 waits 30 s.
     */
    fun nativeBannerRepeat(type: Int) {

        val delay = when (type) {
            0 -> 30000L
            1 -> 32000L
            2 -> 28000L
            else -> 30000L
        }

        handlerNativeBanner.postDelayed({
            loadBanner(context!!.binding.mainBanner, context!!.binding.mainBannerFan)
            nativeBannerRepeat(0)
        }, delay)
    }

    /**
     * These 2000 ms plus the 28000 ms of type 2 put the first reload 30 s after dismissal,
     * matching the steady period. The wait is posted on its own Handler, so
     * removeCallbacksAndMessages on handlerNativeBanner does not cancel it.
     */
    fun nativeBannerRepeat2() {
        Handler().postDelayed({
            nativeBannerRepeat(2)
        }, 2000)
    }

    /**
     * Only fm is cleared here. The old banner stays in nativeAdLayout until the new one loads, and
     * it stays if loading fails, because that load listener only logs errors. When given, rvHis
     * and fmSet get their bottom anchored to the top of nativeAdLayout. Both casts need a
     * ConstraintLayout parent and throw ClassCastException otherwise.
     */
    fun loadBanner(fm: FrameLayout, nativeAdLayout: NativeAdLayout, rvHis: RecyclerView? = null, fmSet: FrameLayout? = null) {
        fm.removeAllViews()
        loadNativeBannerFan(nativeAdLayout)
        if (rvHis != null) {
            val lp = rvHis.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomToTop = nativeAdLayout.id
            rvHis.layoutParams = lp
        }
        if (fmSet != null) {
            val lp = fmSet.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomToTop = nativeAdLayout.id
            fmSet.layoutParams = lp
        }
        val adListener: AdListener = object : AdListener {
            override fun onError(ad: Ad?, adError: AdError) {
                fm.removeAllViews()
                loadNativeBannerFan(nativeAdLayout)
                if (rvHis != null) {
                    val lp = rvHis.layoutParams as ConstraintLayout.LayoutParams
                    lp.bottomToTop = nativeAdLayout.id
                    rvHis.layoutParams = lp
                }
                if (fmSet != null) {
                    val lp = fmSet.layoutParams as ConstraintLayout.LayoutParams
                    lp.bottomToTop = nativeAdLayout.id
                    fmSet.layoutParams = lp
                }
            }

            override fun onAdLoaded(ad: Ad?) {}
            override fun onAdClicked(ad: Ad?) {
                Log.d("TODO", "")
            }

            override fun onLoggingImpression(ad: Ad?) {
                Log.d("TODO", "")
            }
        }

    }

    var interstitialAdFan: InterstitialAd? = null
    var interstitialAdListener: InterstitialAdListener? = null

    /**
     * One listener serves every interstitial load, including the reload done after each dismissal.
     */
    fun interstitialAdListenerInit() {
        interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {
                Log.d("TODO", "")
                context!!.isAppOpenAdsActive = false
            }

            // With the finish flag, it opens MainActivity and stops the banner loop without
            // loading another interstitial. Otherwise it loads the next interstitial, stops the
            // loop, opens the pending intent if there is one, and restarts the loop unless the
            // stop flag was passed.
            override fun onInterstitialDismissed(ad: Ad?) {
                context!!.isAppOpenAdsActive = false

                if (intentFinishInterstitial) {
                    val intent = Intent(context!!, MainActivity::class.java)
                    handlerNativeBanner.removeCallbacksAndMessages(null)
                    context!!.startActivity(intent)
                } else {
                    interstitialAdFan!!.loadAd(interstitialAdFan!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
                    handlerNativeBanner.removeCallbacksAndMessages(null)

                    if (intentInterstitial != null) {
                        context!!.startActivity(intentInterstitial!!)
                    }

                    if (!intentStopHandler) {
                        nativeBannerRepeat2()
                    }
                }
                // Only the intent and the finish flag are reset. intentStopHandler keeps its value
                // until interstitialFan overwrites it on the next show.
                intentInterstitial = null
                intentFinishInterstitial = false
                Log.d("TODO", "")
            }

            // After this, interstitialFan navigates without an ad, since only adsInitFan assigns a
            // new InterstitialAd.
            override fun onError(ad: Ad?, adError: AdError?) {
                Log.d("facebbiE", "$adError")
                interstitialAdFan = null
            }

            override fun onAdLoaded(ad: Ad?) {
                Log.d("facebbiL", "")
            }

            override fun onAdClicked(ad: Ad?) {
                Log.d("TODO", "")
            }

            override fun onLoggingImpression(ad: Ad?) {
                Log.d("TODO", "")
            }
        }
    }


    /**
     * These hold the navigation requested by the interstitialFan call that showed the ad, until
     * onInterstitialDismissed uses them.
     */
    var intentInterstitial: Intent? = null
    var intentStopHandler = false
    var intentFinishInterstitial = false
    /**
     * Without a loaded ad, navigation happens at once and intentStop is ignored: intentFinish
     * opens MainActivity, otherwise a non-null intent is started. With a loaded ad, the arguments
     * are stored, the ad is shown, and navigation waits for dismissal. Example:
     * interstitialFan(intent) with no ad loaded starts intent immediately.
     */
    fun interstitialFan(intent: Intent? = null, intentFinish: Boolean = false, intentStop: Boolean = false) {
        if (interstitialAdFan == null || !interstitialAdFan!!.isAdLoaded) {
            context!!.isAppOpenAdsActive = false
            if (intentFinish) {
                val itx = Intent(context!!, MainActivity::class.java)
                context!!.startActivity(itx)
            } else {
                if (intent != null) {
                    context!!.startActivity(intent)
                }
            }
        } else {
            intentInterstitial = intent
            intentStopHandler = intentStop
            intentFinishInterstitial = intentFinish
            interstitialAdFan!!.show()
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first accesses Fan, and it
     * throws if that thread has none. Every banner tick is posted here, so
     * removeCallbacksAndMessages(null) cancels the pending tick.
     */
    val handlerNativeBanner = Handler()
    /**
     * Each call creates a new NativeBannerAd, which reaches the screen only through onAdLoaded
     * below.
     */
    fun loadNativeBannerFan(nativeAdLayout: NativeAdLayout) {
        val nativeBannerAd = NativeBannerAd(context!!, context!!.getString(R.string.nativeBannerFan))

        val listener: NativeAdListener = object : NativeAdListener {

            override fun onMediaDownloaded(ad: Ad?) {
                Log.d("TODO", "")
            }

            override fun onError(ad: Ad?, error: AdError?) {
                Log.d("facebbnbE", "$error")
            }

            override fun onAdLoaded(ad: Ad?) {
                Log.d("facebbnbL", "")
                // Callbacks for any ad other than the one this call created are ignored.
                if (nativeBannerAd != ad) {
                    return
                }
                inflateAdNativeBanner(nativeBannerAd, nativeAdLayout)
            }

            override fun onAdClicked(ad: Ad?) {
                Log.d("TODO", "")
            }

            override fun onLoggingImpression(ad: Ad?) {
                Log.d("TODO", "")
            }

        }

        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build()
        )
    }

    private fun inflateAdNativeBanner(nativeBannerAd: NativeBannerAd, nativeAdLayout: NativeAdLayout) {
        // Releases the banner that this layout showed before, its views and the ad, before the
        // new one is registered.
        (nativeAdLayout.tag as? NativeBannerAd)?.run { unregisterView(); destroy() }
        // The tag keeps the banner now shown, so the next load can release it.
        nativeAdLayout.tag = nativeBannerAd
        nativeAdLayout.removeAllViews()


        val adView = LayoutInflater.from(context).inflate(R.layout.native_banner_fan, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        val adChoicesContainer: RelativeLayout = adView.findViewById(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context, nativeBannerAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title)
        val nativeAdSocialContext: TextView = adView.findViewById(R.id.native_ad_social_context)
        val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdIconView: MediaView = adView.findViewById(R.id.native_icon_view)
        val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)

        nativeAdCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE keeps the button's space in the row, unlike GONE.
        nativeAdCallToAction.visibility = if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd.advertiserName
        nativeAdSocialContext.text = nativeBannerAd.adSocialContext
        sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

        val clickableViews: MutableList<View?> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Only the title and the call-to-action button take clicks; the icon is passed as the ad's
        // icon view.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews)


    }


    /**
     * Each loadNativeAd call replaces this with a new ad.
     */
    var nativeAd: NativeAd? = null

    /**
     * The listener only logs, so the ad is loaded into nativeAd without being shown. Display is
     * done by inflateAdNative, given an ad and a layout.
     */
    fun loadNativeAd() {
        nativeAd = NativeAd(context!!, context!!.getString(R.string.nativeFan))

        val nativeAdListener: NativeAdListener = object : NativeAdListener {

            override fun onMediaDownloaded(ad: Ad) {
                Log.d("TODO", "")
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                Log.d("TODO", "")
            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("TODO", "")
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("TODO", "")
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d("TODO", "")
            }
        }

        // Request an ad
        nativeAd!!.loadAd(nativeAd!!.buildLoadAdConfig().withAdListener(nativeAdListener).build())
    }

    /**
     * unregisterView acts on the ad passed in, releasing any view it was registered with before it
     * is registered again below. nativeAdLayout is not emptied, so the new view is added after any
     * existing children.
     */
    fun inflateAdNative(nativeAd: NativeAd, nativeAdLayout: NativeAdLayout) {
        // Unregister last ad
        nativeAd.unregisterView()

        // Add the Ad view into the ad container
        val inflater = LayoutInflater.from(context!!)

        val adView = inflater.inflate(R.layout.fan_native_ad_layout, nativeAdLayout, false) as LinearLayout
        nativeAdLayout.addView(adView)

        // Add the AdChoices icon
        val adChoicesContainer: LinearLayout = adView.findViewById(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(context!!, nativeAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: MediaView = adView.findViewById(R.id.native_ad_icon)
        val nativeAdTitle: TextView = adView.findViewById(R.id.native_ad_title)
        val nativeAdMedia: MediaView = adView.findViewById(R.id.native_ad_media)
        val nativeAdSocialContext: TextView = adView.findViewById(R.id.native_ad_social_context)
        val nativeAdBody: TextView = adView.findViewById(R.id.native_ad_body)
        val sponsoredLabel: TextView = adView.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction: Button = adView.findViewById(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View?> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
    }
}
