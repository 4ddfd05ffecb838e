/*
 * Puts an AdMob AdView into a FrameLayout, gives it an anchored adaptive banner size for the
 * container width, and requests an ad. loadBanner does this through getAdsSize. For a main banner
 * it also sets the container height to the ad height. The companion fields hold AdView references
 * shared across instances.
 */
package id.meltevik.calculator

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdsManager {
    fun loadBanner(
        context: Context,
        bannerContainer: FrameLayout,
        adview: AdView,
        adUnit: String,
        mainBanner: Boolean = false
    ) {
        adview.adUnitId = adUnit
        // Clearing first leaves this adview as the container's only child.
        bannerContainer.removeAllViews()
        bannerContainer.addView(adview)

        if (context == CalculatorActivity.fa) {
            adViewCal = adview
        }

        // The context must be an Activity, or the cast throws ClassCastException.
        adview.adSize = getAdsSize(context as Activity, bannerContainer)
        if (mainBanner) {
            val params = bannerContainer.layoutParams as ConstraintLayout.LayoutParams
            // Height is read from the two characters after the "x" in the ad size text
            val heightInt: Int? = adview.adSize?.let { size ->
                val nums = size.toString().substring(
                    adview.adSize?.toString()!!.indexOf("x") + 1,
                    adview.adSize?.toString()!!.indexOf("x") + 3
                )
                // For size text such as 360x56 this yields 56; non-digit characters make toInt
                // throw.
                nums.toInt()
            }

            // Converts dp to pixels, e.g. 56 dp at density 2.75 gives 154 px.
            val adHeight: Float? = heightInt?.let { height ->
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    height.toFloat(),
                    context.getResources().getDisplayMetrics()
                )
            }

            // A null height leaves the params unchanged; toInt drops the fraction.
            adHeight?.let { params.height = it.toInt() }
            bannerContainer.layoutParams = params
        }
        val adRequest = AdRequest.Builder().build()
        adview.loadAd(adRequest)
    }

    private fun getAdsSize(context: Activity, bannerContainer: FrameLayout): AdSize {
        val display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = bannerContainer.width.toFloat()
        // The width is 0 before layout, so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // Converts to dp, e.g. 1080 px / 2.75 gives 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    companion object {
        /**
         * Only adViewCal is assigned here, when loadBanner gets CalculatorActivity.fa.
         */
        var adViewCal: AdView? = null
        var adViewHis: AdView? = null
        var adViewSet: AdView? = null
    }
}
