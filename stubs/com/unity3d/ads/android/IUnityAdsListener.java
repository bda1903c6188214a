package com.unity3d.ads.android;

/** Stand-in for Unity Ads (an ad service, not rebuilt here): what the ad service reports. */
public interface IUnityAdsListener {
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String itemKey, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
