package id.meltevik.calculator

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Only load failures are logged; every other callback keeps the AdListener default.
 */
class DismissAdListener : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("adsssB",adError.toString())
    }
}
