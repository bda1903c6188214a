/*
 * Drives AppActivity under Robolectric by calling the JniHelper bridge as the native game would.
 * It then checks the licence-check outcome, the share, store and web intents, the vibrator, the
 * language code and finishing. It reads the results from started intents, toasts and the shadows'
 * state.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.belralix.jnihelper.JniHelper;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

public class AppActivityTest extends AppTestBase {
    /**
     * Each call takes the next started intent off the queue, so successive calls see the intents
     * in the order they were started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startEndsInTheRefusedLicenceCheck() {
        // A full start runs the licence check, which here ends refused. The toast carries the code
        // in parentheses, and the activity finishes itself.
        start();
        assertEquals("Unable to validate license. Check to see if a network connection is available.(561)",
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void licenceApplicationErrorShowsItsCodeAndFinishes() {
        // created only, so that the library's error comes before the server's refusal
        activity = Robolectric.buildActivity(AppActivity.class).create().get();
        // The callback is private, so reflection is used to fire applicationError straight away.
        LicenseCheckerCallback callback = ReflectionHelpers.getField(activity, "mLicenseCheckerCallback");
        callback.applicationError(3);
        // The toast shows up only after the main looper runs the work that the callback posted.
        idle();
        assertEquals("Error Occured! Unable to validate license.(3)", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAppOpensAChooserOverTheStoreUrl() {
        start();
        JniHelperInstance.shareApp();
        // shareApp takes effect only once the main looper idles, so the chooser is read after
        // idle.
        idle();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.belralix.PriestsAdventure",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeAndWebPagesOpenTheirUrls() {
        start();
        JniHelperInstance.goGooglePlay();
        idle();
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.belralix.PriestsAdventure", market.getDataString());

        JniHelperInstance.openStore("https://example.com/store");
        idle();
        assertEquals("https://example.com/store", nextStarted().getDataString());

        // loadWeb starts its intent within the call, so no idle is needed before reading it.
        JniHelper.loadWeb("https://example.com/news");
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/news", web.getDataString());
    }

    @Test
    public void vibrateRunsAndCancelStopsTheVibrator() {
        start();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        JniHelper.vibrate(300);
        assertTrue(vibrator.isVibrating());
        // The shadow records the requested duration, so 300 ms must arrive unchanged.
        assertEquals(300, vibrator.getMilliseconds());
        JniHelper.cancelVibrate();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void systemLanguageIsTheLocalesLanguageCode() {
        // The fr-rFR qualifier sets the locale, and only its language part, "fr", comes back.
        start();
        assertEquals("fr", JniHelper.getSystemLanguage());
    }

    @Test
    public void appFinishFinishesTheActivity() {
        // The activity is only created, because start() would already finish it through the
        // licence refusal; that way appFinish is the only thing that can finish it.
        activity = Robolectric.buildActivity(AppActivity.class).create().get();
        assertFalse(activity.isFinishing());
        JniHelper.appFinish();
        assertTrue(activity.isFinishing());
    }
}
