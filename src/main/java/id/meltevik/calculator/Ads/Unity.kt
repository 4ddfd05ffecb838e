/*
 * Shows Unity Ads interstitials from the activity held in CalculatorActivity.fa, then moves the
 * user on to another screen. adsInitUnity initializes the SDK and, only once that succeeds, loads
 * the interstitial placement. interstisialUnity later shows that placement. After each completed
 * show that does not open MainActivity, it loads the placement again for the next call. Both
 * methods read the same context, so fa must be set before either runs. Every show outcome except a
 * click clears the activity's isAppOpenAdsActive flag.
 */
package id.meltevik.calculator.Ads

import android.content.Intent
import android.util.Log
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import id.meltevik.calculator.CalculatorActivity
import id.meltevik.calculator.MainActivity
import id.meltevik.calculator.R

object Unity {

    /**
     * Read from CalculatorActivity.fa on every use; fa must be set by then, or the !! throws.
     */
    val context get() = CalculatorActivity.fa!!

    /**
     * Initializes with test mode off. The load below runs only from the success callback, so a
     * failed initialization leaves no ad loaded and is only logged.
     */
    fun adsInitUnity(){
        UnityAds.initialize(context, context.getString(R.string.calAdsIdUnity), false,
            object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    UnityAds.load(context.getString(R.string.interstisialUnity), UnityAdsLoadOptions(),
                        object : IUnityAdsLoadListener {
                            override fun onUnityAdsAdLoaded(placementId: String?) {
                            }
                            override fun onUnityAdsFailedToLoad(
                                placementId: String?,
                                error: UnityAds.UnityAdsLoadError?,
                                message: String?
                            ) {
                                Log.d("unityInteA", "onUnityAdsShowFailure: ${error} - ${message}")

                            }

                        })
                }
                override fun onInitializationFailed(
                    error: UnityAds.UnityAdsInitializationError?,
                    message: String?
                ) {
                    Log.d("banStartInit","")
                }
            }
        )
    }
    /**
     * Shows the interstitial and picks the follow-up screen from the two parameters; with both
     * left at their defaults, no activity is started on failure or completion.
     */
    fun interstisialUnity(intent:Intent?=null, intentFinish:Boolean=false){
        UnityAds.show(context,context.getString(R.string.interstisialUnity),object :IUnityAdsShowListener{
            override fun onUnityAdsShowFailure(
                placementId: String,
                error: UnityAds.UnityAdsShowError,
                message: String
            ) {
                Log.d("unityInte","onUnityAdsShowFailure: ${error} - ${message}")
                // On failure an explicit intent wins: with intent set and intentFinish true, only
                // that intent starts, not MainActivity.
                if (intent!= null){
                    context.startActivity(intent)
                }else if (intentFinish){
                    val intent = Intent(context,MainActivity::class.java)
                    context.startActivity(intent)
                }
                context.isAppOpenAdsActive = false
            }

            override fun onUnityAdsShowStart(placementId: String) {
                Log.d("unityInte","onUnityAdsShowStart: ${placementId}")
                context.isAppOpenAdsActive = false
            }

            override fun onUnityAdsShowClick(placementId: String) {
                Log.d("unityInte","onUnityAdsShowClick: ${placementId}")
            }

            override fun onUnityAdsShowComplete(
                placementId: String,
                state: UnityAds.UnityAdsShowCompletionState
            ) {
                Log.d("unityInte","onUnityAdsShowComplete: ${placementId}")
                context.isAppOpenAdsActive = false
                // The precedence is the reverse of the failure branch: intentFinish true opens
                // MainActivity, ignores intent and skips the reload.
                if (intentFinish){
                    val intent = Intent(context,MainActivity::class.java)
                    context.startActivity(intent)
                }else{
                    // Reloading before the next activity starts keeps a placement ready for the
                    // following interstisialUnity call; both load callbacks only log.
                    UnityAds.load(context.getString(R.string.interstisialUnity),object : IUnityAdsLoadListener{
                        override fun onUnityAdsAdLoaded(placementId: String?) {
                            Log.d("TODO","")
                        }

                        override fun onUnityAdsFailedToLoad(
                            placementId: String?,
                            error: UnityAds.UnityAdsLoadError?,
                            message: String?
                        ) {
                            Log.d("TODO","")
                        }

                    })
                    if (intent != null){
                        context.startActivity(intent)
                    }
                }

            }

        })
    }
}
