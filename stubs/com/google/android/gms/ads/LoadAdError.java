// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the error a load reports; no ad is ever served here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
