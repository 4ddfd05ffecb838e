// Stand-in for the Audience Network SDK, which no registry here serves: initialisation, which has nothing to do here.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    public static void initialize(Context context) {}
}
