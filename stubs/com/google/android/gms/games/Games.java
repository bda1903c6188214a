package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

/** Stand-in for the Google Play Games client (a game service, not rebuilt here): its entry points. */
public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Snapshots Snapshots = new Snapshots();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }
}
