package com.google.android.gms.games.snapshot;

/** Stand-in for the Google Play Games client (not rebuilt here): an open saved game. */
public final class Snapshot {
    private final SnapshotMetadata mMetadata;
    private final SnapshotContents mContents;

    Snapshot(SnapshotMetadata metadata, byte[] bytes) {
        mMetadata = metadata;
        mContents = new SnapshotContents(bytes);
    }

    public SnapshotMetadata getMetadata() {
        return mMetadata;
    }

    public SnapshotContents getSnapshotContents() {
        return mContents;
    }

    @Override
    public String toString() {
        return "Snapshot{" + mMetadata + "}";
    }
}
