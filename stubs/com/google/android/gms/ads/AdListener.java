// Stand-in for the Google Mobile Ads SDK, which no registry here serves: banner and native load events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {}
}
