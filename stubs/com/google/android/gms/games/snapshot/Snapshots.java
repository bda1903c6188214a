package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play Games client (a game service, not rebuilt here): saved games are
 * kept by unique name in memory for the process, and the saved-games picker is the service's own
 * screen.
 */
public final class Snapshots {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";
    public static final String ACTION_SELECT_SNAPSHOT = "com.google.android.gms.games.SHOW_SELECT_SNAPSHOT";

    public static final class OpenSnapshotResult {
        private final Status mStatus;
        private final Snapshot mSnapshot;

        OpenSnapshotResult(int statusCode, Snapshot snapshot) {
            mStatus = new Status(statusCode);
            mSnapshot = snapshot;
        }

        public Status getStatus() {
            return mStatus;
        }

        public Snapshot getSnapshot() {
            return mSnapshot;
        }

        @Override
        public String toString() {
            return "OpenSnapshotResult{" + mStatus + ", " + mSnapshot + "}";
        }
    }

    private final Map<String, SnapshotMetadata> mMetadata = new HashMap<String, SnapshotMetadata>();
    private final Map<String, byte[]> mContents = new HashMap<String, byte[]>();

    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String uniqueName,
            boolean createIfNotFound) {
        if (!mMetadata.containsKey(uniqueName)) {
            if (!createIfNotFound) {
                return opened(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null);
            }
            mMetadata.put(uniqueName, new SnapshotMetadata(uniqueName, null));
            mContents.put(uniqueName, new byte[0]);
        }
        return opened(GamesStatusCodes.STATUS_OK,
                new Snapshot(mMetadata.get(uniqueName), mContents.get(uniqueName).clone()));
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, SnapshotMetadata metadata) {
        return open(client, metadata.getUniqueName(), false);
    }

    public synchronized void commitAndClose(GoogleApiClient client, Snapshot snapshot,
            SnapshotMetadataChange change) {
        String name = snapshot.getMetadata().getUniqueName();
        mMetadata.put(name, new SnapshotMetadata(name, change.getDescription()));
        mContents.put(name, snapshot.getSnapshotContents().mBytes.clone());
    }

    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId,
            Snapshot snapshot) {
        return opened(GamesStatusCodes.STATUS_OK, snapshot);
    }

    public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton,
            boolean allowDelete, int maxSnapshots) {
        return new Intent(ACTION_SELECT_SNAPSHOT);
    }

    private static PendingResult<OpenSnapshotResult> opened(int statusCode, Snapshot snapshot) {
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(statusCode, snapshot));
    }
}
