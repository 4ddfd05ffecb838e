// Stand-in for the Unity Ads SDK, which no registry here serves: the banner type, which the app only declares.
package com.unity3d.services.banners;

public class BannerView {
}
