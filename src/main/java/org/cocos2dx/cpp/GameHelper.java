/*
 * Wraps one Google Play games API client for an activity and turns its connection callbacks into
 * sign-in success or failure for a listener. setup builds the client, adding the games API when
 * the mask asks for it, and must run first, because the client field stays null until then.
 * onStart and onStop connect and disconnect it. A failure during a user-started sign-in that
 * carries a resolution launches that resolution, and the host activity must pass its results to
 * onActivityResult, which connects again on RESULT_OK or gives up. Each path ends in
 * onSignInSucceeded or onSignInFailed, and a failure's reason is kept for getSignInError.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;

/**
 * Signs the player in to Google Play game services for an activity and keeps the API client.
 * The listener hears of each sign-in's success or failure.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Debug messages go out under this tag, and only while enableDebugLog(true) is in force.
     */
    static final String TAG = "GameHelper";

    /** Request code of the sign-in resolution; AppActivity's own request codes don't use it. */
    static final int RC_RESOLVE = 9001;

    /** The clients mask bit that asks for the games API. */
    public static final int CLIENT_GAMES = 0x01;

    /**
     * Gets one call per outcome: success comes from onConnected or from a sign-in begun while
     * already connected, and failure comes only from giveUp.
     */
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Why a sign-in failed: the service's error code and the resolution's activity result code. */
    public static class SignInFailureReason {
        /**
         * Stored as the activity result code when a failure is reported straight from the
         * connection, without any resolution screen having run.
         */
        public static final int NO_ACTIVITY_RESULT_CODE = -100;
        private final int mServiceErrorCode;
        private final int mActivityResultCode;

        public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
            mServiceErrorCode = serviceErrorCode;
            mActivityResultCode = activityResultCode;
        }

        public int getServiceErrorCode() {
            return mServiceErrorCode;
        }

        public int getActivityResultCode() {
            return mActivityResultCode;
        }

        @Override
        public String toString() {
            return "SignInFailureReason(serviceErrorCode:" + mServiceErrorCode
                    + ", activityResultCode:" + mActivityResultCode + ")";
        }
    }

    /**
     * Replaced on each onStart, so resolutions and dialogs use the activity that is currently
     * started.
     */
    private Activity mActivity;
    /**
     * Only the CLIENT_GAMES bit is read, in setup.
     */
    private final int mRequestedClients;
    private GoogleApiClient mGoogleApiClient = null;
    private GameHelperListener mListener = null;
    private boolean mDebugLog = false;
    /**
     * True only from beginUserInitiatedSignIn until the next success or giveUp. Only while it is
     * set does a failure start a resolution, so a failed automatic connect from onStart goes
     * straight to giveUp.
     */
    private boolean mUserInitiatedSignIn = false;
    /**
     * The last failure; onActivityResult takes its error code when the resolution does not return
     * RESULT_OK.
     */
    private ConnectionResult mConnectionResult = null;
    /**
     * A null value means there is no error to report; it is cleared when a sign-in begins and when
     * one succeeds.
     */
    private SignInFailureReason mSignInFailureReason = null;
    /**
     * Set only by a connection hint that carries an invitation, so a later connect without one
     * keeps the old id.
     */
    private String mInvitationId = null;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mRequestedClients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    private void debugLog(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }

    /**
     * Registers this object as both the connection and the failure callback. For example,
     * clientsToUse 0x01 adds Games.API, while 0 builds a client with no API added.
     */
    public void setup(GameHelperListener listener) {
        mListener = listener;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
        if ((mRequestedClients & CLIENT_GAMES) != 0) {
            builder.addApi(Games.API);
        }
        mGoogleApiClient = builder.build();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public void onStart(Activity activity) {
        mActivity = activity;
        debugLog("onStart: connecting");
        mGoogleApiClient.connect();
    }

    public void onStop() {
        debugLog("onStop: disconnecting");
        mGoogleApiClient.disconnect();
    }

    /**
     * When already connected, success is reported at once and no connect is made. Otherwise the
     * flag is set and the old failure cleared before connect, so that the coming failure can start
     * a resolution.
     */
    public void beginUserInitiatedSignIn() {
        if (mGoogleApiClient.isConnected()) {
            debugLog("beginUserInitiatedSignIn: already signed in");
            mListener.onSignInSucceeded();
            return;
        }
        debugLog("beginUserInitiatedSignIn: connecting");
        mUserInitiatedSignIn = true;
        mSignInFailureReason = null;
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("onConnected: signed in");
        // The hint may be null, and only a hint holding an invitation changes mInvitationId.
        if (connectionHint != null) {
            Invitation invitation = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
            if (invitation != null) {
                mInvitationId = invitation.getInvitationId();
            }
        }
        mUserInitiatedSignIn = false;
        mSignInFailureReason = null;
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("onConnectionFailed: error " + result.getErrorCode());
        mConnectionResult = result;
        // For example, a failure with code 7 and no resolution becomes SignInFailureReason(7,
        // -100), even when the user started the sign-in.
        if (mUserInitiatedSignIn && result.hasResolution()) {
            debugLog("onConnectionFailed: starting the resolution");
            // The flag stays set, so if the retry after a resolution fails again, that failure can
            // resolve too.
            result.startResolutionForResult(mActivity, RC_RESOLVE);
            return;
        }
        giveUp(new SignInFailureReason(result.getErrorCode(), SignInFailureReason.NO_ACTIVITY_RESULT_CODE));
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Results with other request codes return here untouched, so the host can forward every
        // result.
        if (requestCode != RC_RESOLVE) {
            return;
        }
        if (responseCode == Activity.RESULT_OK) {
            debugLog("onActivityResult: resolved, connecting again");
            mGoogleApiClient.connect();
        } else {
            // For example, code 4 followed by a cancelled screen gives a reason of (4,
            // RESULT_CANCELED).
            giveUp(new SignInFailureReason(mConnectionResult.getErrorCode(), responseCode));
        }
    }

    private void giveUp(SignInFailureReason reason) {
        debugLog("giveUp: " + reason);
        mUserInitiatedSignIn = false;
        mSignInFailureReason = reason;
        mListener.onSignInFailed();
    }

    public boolean isSignedIn() {
        // Unlike the other methods, this one also works before setup, when it reports false.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * Only disconnects; the stored invitation id and sign-in error stay as they are.
     */
    public void signOut() {
        debugLog("signOut");
        mGoogleApiClient.disconnect();
    }

    public void reconnectClient() {
        debugLog("reconnectClient");
        mGoogleApiClient.reconnect();
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    public SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }

    public boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    /**
     * Only creates the dialog; the caller must show it. The OK button has no listener and just
     * closes it.
     */
    public Dialog makeSimpleDialog(String text) {
        return new AlertDialog.Builder(mActivity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    public Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }
}
