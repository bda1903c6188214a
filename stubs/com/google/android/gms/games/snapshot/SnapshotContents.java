package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** Stand-in for the Google Play Games client (not rebuilt here): the bytes of an open saved game. */
public final class SnapshotContents {
    byte[] mBytes;

    SnapshotContents(byte[] bytes) {
        mBytes = bytes;
    }

    public boolean writeBytes(byte[] content) {
        mBytes = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return mBytes.clone();
    }
}
