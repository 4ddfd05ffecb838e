// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a native ad, of which none is ever loaded here.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
