package id.meltevik.calculator

import androidx.appcompat.app.AppCompatActivity
import com.unity3d.services.banners.BannerView

class CalculatorActivity : AppCompatActivity() {

    companion object {
        // The running activity instance, shared with other classes
        var fa: CalculatorActivity? = null

        /**
         * Shared across instances; null until a banner view is assigned.
         */
        var bannerUnity: BannerView? = null
    }
}
