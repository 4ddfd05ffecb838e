/*
 * Logs failed ad loads at debug level; other ad callbacks keep default behaviour.
 */
package id.meltevik.calculator

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdsListener : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("adsssB", "$adError")        }
}
