// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the initialisation result.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
