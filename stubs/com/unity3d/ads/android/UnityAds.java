package com.unity3d.ads.android;

import android.app.Activity;

/**
 * Stand-in for Unity Ads (an ad service, not rebuilt here): fetching completes at init, and a
 * shown video of the zone set last plays to its end.
 */
public class UnityAds {
    private static IUnityAdsListener sListener;
    private static boolean sFetched = false;
    private static String sZone;

    public static boolean init(Activity activity, String gameId, IUnityAdsListener listener) {
        sListener = listener;
        sFetched = true;
        // Reported inside init; the real fetch completes later, over the network.
        listener.onFetchCompleted();
        return true;
    }

    public static void setListener(IUnityAdsListener listener) {
        sListener = listener;
    }

    /** Nothing is drawn here, so the activity that would show the ad changes nothing. */
    public static void changeActivity(Activity activity) {
    }

    public static boolean canShow() {
        return sFetched;
    }

    public static boolean setZone(String zoneId) {
        sZone = zoneId;
        return true;
    }

    public static boolean show() {
        if (!canShow()) {
            return false;
        }
        sListener.onShow();
        sListener.onVideoStarted();
        sListener.onVideoCompleted(sZone, false);
        sListener.onHide();
        return true;
    }
}
