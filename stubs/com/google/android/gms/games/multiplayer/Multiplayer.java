package com.google.android.gms.games.multiplayer;

/** Stand-in for the Google Play Games client (not rebuilt here): the connection hint's key. */
public final class Multiplayer {
    public static final String EXTRA_INVITATION = "invitation";

    private Multiplayer() {
    }
}
