/*
 * Checks AppActivity's game-services paths through the JniHelper bridge: sign-in and its stored
 * login, score submission, snapshot save and load (including conflicts settled in
 * SelectSnapshotActivity), offline failures, and GameHelper's error reporting. Each test makes a
 * bridge call and idles the main looper. It then reads the native calls that were logged, the
 * toasts, the started intents, or snapshots opened back through Games.Snapshots. setUp runs
 * AsyncTask work inline and starts the activity before each test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.ListView;

import com.belralix.PriestsAdventure.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class GameServicesTest extends AppTestBase {
    @Before
    public void setUp() {
        // With the inline executor, background work runs on the calling thread, so one idle
        // carries a whole save or load chain to its native call.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        start();
    }

    /**
     * Opens without creating (the flag is false) and blocks with await, so it finds only snapshots
     * that were already committed.
     */
    private static Snapshot openSaved(String name) {
        return Games.Snapshots.open(null, name, false).await().getSnapshot();
    }

    @Test
    public void signInStoresLoginAndTheNextStartSignsInByItself() {
        assertFalse(activity.isSignedIn());
        JniHelperInstance.signInGameCenter();
        idle();
        assertTrue(activity.isSignedIn());
        // The sign-in stores loginOk in the LOGIN_SETTING preferences. A second activity reads it
        // during its own setup and signs in without any bridge call.
        assertTrue(activity.getSharedPreferences("LOGIN_SETTING", 0).getBoolean("loginOk", false));

        AppActivity next = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(next.isSignedIn());
    }

    @Test
    public void updateScoreSignsInSubmitsPositiveScoresAndOpensLeaderboards() {
        // The player is not signed in here, so the call signs in first. The log then shows only
        // 120 and 7, meaning the zero middle score is not submitted.
        JniHelperInstance.updateScore(120, 0, 7);
        idle();
        assertEquals(Arrays.asList("submitScore(LEADERBOARD_CLEAR_TIME_ID, 120)",
                "submitScore(LEADERBOARD_INFINITE_TOWER_ID, 7)"), logs(Leaderboards.TAG));
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Leaderboards.ACTION_VIEW_LEADERBOARDS, screen.intent.getAction());
        // The leaderboards screen is started for a result with RC_UNUSED.
        assertEquals(activity.RC_UNUSED, screen.requestCode);
    }

    @Test
    public void saveDataWritesTheSnapshotAndTellsTheGame() throws IOException {
        byte[] data = {1, 2, 3, 42};
        JniHelperInstance.saveData(data);
        idle();
        Snapshot saved = openSaved("snapshot");
        assertArrayEquals(data, saved.getSnapshotContents().readFully());
        // Only the prefix is checked, because the rest of the description varies from run to run.
        assertTrue(saved.getMetadata().getDescription().startsWith("Modified data at: "));
        assertEquals(Collections.singletonList("nativeSaveDataOk()"), nativeCalls());
    }

    @Test
    public void saveDataOfNullSavesNothing() {
        JniHelperInstance.saveData(null);
        idle();
        // A null array is only logged under the activity's tag: nothing reaches the native game
        // and no sign-in is attempted.
        assertTrue(logs("PriestsAdventure").contains("saveGamePlayData, data is null"));
        assertTrue(nativeCalls().isEmpty());
        assertFalse(activity.isSignedIn());
    }

    @Test
    public void loadDataHandsThePickedSnapshotToTheGame() {
        // A committed slot must exist so that the picker result can name metadata that opens.
        Snapshot slot = Games.Snapshots.open(null, "load-slot", true).await().getSnapshot();
        slot.getSnapshotContents().writeBytes(new byte[] {9, 8, 7});
        Games.Snapshots.commitAndClose(null, slot, new SnapshotMetadataChange.Builder().setDescription("slot").build());

        JniHelperInstance.loadData();
        idle();
        Intent picker = pickerStarted();
        // Plays the snapshot picker returning the slot's metadata, as Android would.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, openSaved("load-slot").getMetadata()));
        idle();
        assertEquals(Collections.singletonList("nativeLoadDataResult([9, 8, 7])"), nativeCalls());
    }

    @Test
    public void loadingASnapshotThatIsNotThereSaysSo() {
        activity.beginUserInitiatedSignIn();
        idle();
        JniHelperInstance.loadData();
        idle();
        Parcel parcel = Parcel.obtain();
        parcel.writeString("no-such-slot");
        parcel.writeString("gone");
        parcel.setDataPosition(0);
        // The parcel gives metadata with a unique name that was never saved, so opening it fails
        // with the "not found" toast instead of a native call.
        SnapshotMetadata missing = SnapshotMetadata.CREATOR.createFromParcel(parcel);
        shadowOf(activity).receiveResult(pickerStarted(), Activity.RESULT_OK,
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, missing));
        idle();
        assertEquals("Error: Snapshot not found", ShadowToast.getTextOfLatestToast());
        assertTrue(nativeCalls().isEmpty());
    }

    @Test
    public void aSaveInConflictResolvesToThePickedVersionThenSaves() throws IOException {
        conflict("snapshot", new byte[] {5}, new byte[] {6});
        JniHelperInstance.saveData(new byte[] {7});
        idle();
        // The save stops at the conflict screen and tells the game nothing until a version is
        // picked.
        assertTrue(nativeCalls().isEmpty());
        pickInConflict(0);
        idle();
        Snapshots.OpenSnapshotResult saved = Games.Snapshots.open(null, "snapshot", false).await();
        assertEquals(GamesStatusCodes.STATUS_OK, saved.getStatus().getStatusCode());
        // After the pick, the snapshot opens with STATUS_OK, so no conflict is left. It holds the
        // new save {7}, not either of the conflicting versions.
        assertArrayEquals(new byte[] {7}, saved.getSnapshot().getSnapshotContents().readFully());
        assertEquals(Collections.singletonList("nativeSaveDataOk()"), nativeCalls());
    }

    @Test
    public void aLoadInConflictHandsThePickedVersionToTheGame() {
        conflict("conflicted-slot", new byte[] {5}, new byte[] {6});
        JniHelperInstance.loadData();
        idle();
        shadowOf(activity).receiveResult(pickerStarted(), Activity.RESULT_OK,
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, openSaved("conflicted-slot").getMetadata()));
        idle();
        // The load also waits at the conflict screen before reporting anything.
        assertTrue(nativeCalls().isEmpty());
        pickInConflict(1);
        idle();
        // Position 1 returns the second commit's bytes, {6}, which are handed to the game.
        assertEquals(Collections.singletonList("nativeLoadDataResult([6])"), nativeCalls());
    }

    @Test
    public void withoutANetworkEachGameServiceRequestFails() {
        goOffline();
        JniHelperInstance.signInGameCenter();
        JniHelperInstance.updateScore(1, 2, 3);
        JniHelperInstance.saveData(new byte[] {1});
        JniHelperInstance.loadData();
        idle();
        // Each of the four requests reports nativeActionFailResult(-1) once. None of them signs in
        // or starts a screen.
        assertEquals(Collections.nCopies(4, "nativeActionFailResult(-1)"), nativeCalls());
        assertFalse(activity.isSignedIn());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void protectedHelpersWorkThroughGameHelper() {
        // Turns on GameHelper's debug messages, so that the log check below finds entries under
        // its TAG.
        activity.enableDebugLog(true);
        activity.beginUserInitiatedSignIn();
        idle();
        assertTrue(activity.isSignedIn());
        activity.signOut();
        assertFalse(activity.isSignedIn());
        // After signOut the connection comes back through reconnect, not through a new sign-in.
        activity.reconnectClient();
        idle();
        assertTrue(activity.isSignedIn());
        assertFalse(logs(GameHelper.TAG).isEmpty());

        Bundle hint = new Bundle();
        hint.putParcelable(Multiplayer.EXTRA_INVITATION, new Invitation("invitation-7"));
        // Calls onConnected directly with a hint holding an invitation, to check that its id is
        // kept.
        activity.getGameHelper().onConnected(hint);
        assertEquals("invitation-7", activity.getInvitationId());

        // showAlert must also show the dialog that it gets from makeSimpleDialog.
        activity.showAlert("Saved.");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Saved.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        activity.showAlert("Cloud", "Loaded.");
        AlertDialog titled = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cloud", shadowOf(titled).getTitle());
        assertEquals("Loaded.", shadowOf(titled).getMessage());
    }

    @Test
    public void aFailedConnectionWithoutResolutionIsReported() {
        // A result with a null resolution intent is reported at once. It records code 7 with
        // NO_ACTIVITY_RESULT_CODE and shows the retry toast.
        activity.getGameHelper().onConnectionFailed(new ConnectionResult(7, null));
        assertTrue(activity.hasSignInError());
        assertEquals(7, activity.getSignInError().getServiceErrorCode());
        assertEquals(GameHelper.SignInFailureReason.NO_ACTIVITY_RESULT_CODE,
                activity.getSignInError().getActivityResultCode());
        assertEquals("error occured! please try again to sign in google play service.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserInitiatedFailureStartsItsResolution() {
        GameHelper helper = activity.getGameHelper();
        Intent signInScreen = new Intent("sign-in");
        // 4: the service's "sign in required"
        activity.beginUserInitiatedSignIn();
        // beginUserInitiatedSignIn set the flag, so this failure starts its resolution intent for
        // a result with RC_RESOLVE.
        helper.onConnectionFailed(new ConnectionResult(4, signInScreen));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(signInScreen, started.intent);
        assertEquals(GameHelper.RC_RESOLVE, started.requestCode);
        // RESULT_OK makes GameHelper connect again, and that connection succeeds once the looper
        // idles.
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, null);
        idle();
        assertTrue(activity.isSignedIn());

        activity.signOut();
        activity.beginUserInitiatedSignIn();
        helper.onConnectionFailed(new ConnectionResult(4, signInScreen));
        // A cancelled screen gives up and records the service code 4 with RESULT_CANCELED.
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_CANCELED, null);
        assertTrue(activity.hasSignInError());
        assertEquals(4, activity.getSignInError().getServiceErrorCode());
        assertEquals(Activity.RESULT_CANCELED, activity.getSignInError().getActivityResultCode());
    }

    /** Two devices open the saved game and commit in turn, so the second commit conflicts with the first. */
    private static void conflict(String name, byte[] first, byte[] second) {
        Snapshot one = Games.Snapshots.open(null, name, true).await().getSnapshot();
        Snapshot two = Games.Snapshots.open(null, name, true).await().getSnapshot();
        // Both snapshots were opened before either commit. The first one's bytes are committed as
        // "one" and the second one's as "two".
        one.getSnapshotContents().writeBytes(first);
        Games.Snapshots.commitAndClose(null, one, new SnapshotMetadataChange.Builder().setDescription("one").build());
        two.getSnapshotContents().writeBytes(second);
        Games.Snapshots.commitAndClose(null, two, new SnapshotMetadataChange.Builder().setDescription("two").build());
    }

    /** Taps the version at the position in the conflict screen that the activity started, and hands the pick back. */
    private void pickInConflict(int position) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The screen is built from the exact intent that the activity started, so it gets
        // snapshotmetaList, conflictId and retrycount. Its result code and intent then go back to
        // the activity as Android would deliver them.
        SelectSnapshotActivity screen = Robolectric.buildActivity(SelectSnapshotActivity.class, started).setup().get();
        shadowOf((ListView) screen.findViewById(R.id.snapshot_list)).performItemClick(position);
        shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private Intent pickerStarted() {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Fails the test unless the next screen started is the snapshot picker.
        assertEquals(Snapshots.ACTION_SELECT_SNAPSHOT, picker.intent.getAction());
        return picker.intent;
    }
}
