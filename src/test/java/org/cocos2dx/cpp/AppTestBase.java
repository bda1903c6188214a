package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belralix.jnihelper.ShadowJniHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as Android does and reads what reaches the native game. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppActivity activity;

    protected AppActivity start() {
        // setup() drives the activity through create, start and resume, so work done at start,
        // such as the licence check, runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        return activity;
    }

    protected static void idle() {
        // Runs the tasks posted to the main looper. Call it after any bridge call whose effect is
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the activity sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The messages logged under the tag, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The native game's calls, as "name(arguments)", oldest first. */
    protected static List<String> nativeCalls() {
        // Relies on ShadowJniHelper logging each native call under its own tag.
        return logs(ShadowJniHelper.TAG);
    }
}
