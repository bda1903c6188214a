/*
 * Checks the code that the native game gets for rewarded videos. It is 1 for a video watched
 * through showAds, 2 for onVideoCompleted with true, 3 when the fetch failed, and
 * nativeActionFailResult(-1) when offline.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class RewardAdsTest extends AppTestBase {
    @Before
    public void setUp() {
        start();
    }

    @Test
    public void aWatchedVideoGivesResultOne() {
        JniHelperInstance.showAds();
        idle();
        assertEquals(Collections.singletonList("nativeShowAdsResult(1)"), nativeCalls());
    }

    @Test
    public void aSkippedVideoGivesResultTwo() {
        // Called directly, with no showAds first; a true second argument gives result 2.
        activity.onVideoCompleted("rewardedVideo", true);
        assertEquals(Collections.singletonList("nativeShowAdsResult(2)"), nativeCalls());
    }

    @Test
    public void withNoAdFetchedTheAdFails() {
        // The fetch failure comes first, so the later showAds has no ad to play.
        activity.onFetchFailed();
        JniHelperInstance.showAds();
        idle();
        assertEquals(Collections.singletonList("nativeShowAdsResult(3)"), nativeCalls());
    }

    @Test
    public void withoutANetworkTheAdFails() {
        goOffline();
        JniHelperInstance.showAds();
        idle();
        assertEquals(Collections.singletonList("nativeActionFailResult(-1)"), nativeCalls());
    }
}
