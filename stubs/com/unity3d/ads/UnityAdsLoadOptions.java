// Stand-in for the Unity Ads SDK, which no registry here serves: load options.
package com.unity3d.ads;

public class UnityAdsLoadOptions {
}
