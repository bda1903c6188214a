package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Google Play Games client (a game service, not rebuilt here): a submitted score
 * is logged under TAG, and the leaderboards screen is the service's own.
 */
public final class Leaderboards {
    public static final String TAG = "Leaderboards";
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Log.i(TAG, "submitScore(" + leaderboardId + ", " + score + ")");
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_VIEW_LEADERBOARDS);
    }
}
