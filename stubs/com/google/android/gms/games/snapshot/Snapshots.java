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
 * screen. A commit of a snapshot opened before the name's last commit (another device's, say) is
 * kept as the conflicting version; opens then answer the conflict, whose id is the unique name,
 * until it is resolved.
 */
public final class Snapshots {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";
    public static final String ACTION_SELECT_SNAPSHOT = "com.google.android.gms.games.SHOW_SELECT_SNAPSHOT";

    public static final class OpenSnapshotResult {
        private final Status mStatus;
        private final Snapshot mSnapshot;
        private final String mConflictId;
        private final Snapshot mConflictingSnapshot;

        OpenSnapshotResult(int statusCode, Snapshot snapshot, String conflictId, Snapshot conflictingSnapshot) {
            mStatus = new Status(statusCode);
            mSnapshot = snapshot;
            mConflictId = conflictId;
            mConflictingSnapshot = conflictingSnapshot;
        }

        public Status getStatus() {
            return mStatus;
        }

        public Snapshot getSnapshot() {
            return mSnapshot;
        }

        public String getConflictId() {
            return mConflictId;
        }

        public Snapshot getConflictingSnapshot() {
            return mConflictingSnapshot;
        }

        @Override
        public String toString() {
            return "OpenSnapshotResult{" + mStatus + ", " + mSnapshot + "}";
        }
    }

    private final Map<String, SnapshotMetadata> mMetadata = new HashMap<String, SnapshotMetadata>();
    private final Map<String, byte[]> mContents = new HashMap<String, byte[]>();
    private final Map<String, Snapshot> mConflicts = new HashMap<String, Snapshot>();
    private int mCommits = 0;

    /**
     * The result is ready at once on the caller's thread, while the real client answers
     * asynchronously through its PendingResult.
     */
    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String uniqueName,
            boolean createIfNotFound) {
        if (!mMetadata.containsKey(uniqueName)) {
            if (!createIfNotFound) {
                return opened(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null);
            }
            mMetadata.put(uniqueName, new SnapshotMetadata(uniqueName, null, ++mCommits));
            mContents.put(uniqueName, new byte[0]);
        }
        Snapshot current = new Snapshot(mMetadata.get(uniqueName), mContents.get(uniqueName).clone());
        Snapshot conflicting = mConflicts.get(uniqueName);
        if (conflicting == null) {
            return opened(GamesStatusCodes.STATUS_OK, current);
        }
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT,
                current, uniqueName, copy(conflicting)));
    }

    /** Opens the version that the metadata names; in a conflict that may be the conflicting one. */
    public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, SnapshotMetadata metadata) {
        OpenSnapshotResult result = open(client, metadata.getUniqueName(), false).await();
        Snapshot conflicting = result.getConflictingSnapshot();
        if (conflicting != null && conflicting.getMetadata().mVersion == metadata.mVersion) {
            result = new OpenSnapshotResult(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, conflicting,
                    result.getConflictId(), result.getSnapshot());
        }
        return new PendingResult<OpenSnapshotResult>(result);
    }

    /**
     * Returns nothing, where the real commitAndClose returns a PendingResult of a
     * CommitSnapshotResult, so a caller here gets no status.
     */
    public synchronized void commitAndClose(GoogleApiClient client, Snapshot snapshot,
            SnapshotMetadataChange change) {
        String name = snapshot.getMetadata().getUniqueName();
        SnapshotMetadata committed = new SnapshotMetadata(name, change.getDescription(), ++mCommits);
        byte[] bytes = snapshot.getSnapshotContents().mBytes.clone();
        if (snapshot.getMetadata().mVersion != mMetadata.get(name).mVersion) {
            mConflicts.put(name, new Snapshot(committed, bytes));
            return;
        }
        mMetadata.put(name, committed);
        mContents.put(name, bytes);
    }

    /** Keeps the given snapshot's contents as the name's version and ends the conflict. */
    public synchronized PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId,
            Snapshot snapshot) {
        mConflicts.remove(conflictId);
        mMetadata.put(conflictId, new SnapshotMetadata(conflictId, snapshot.getMetadata().getDescription(), ++mCommits));
        mContents.put(conflictId, snapshot.getSnapshotContents().mBytes.clone());
        return open(client, conflictId, false);
    }

    /** Nothing is held open here, so discarding changes nothing. */
    public void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
    }

    /**
     * The arguments are ignored and the intent carries only the action, so the picker's title, add
     * and delete buttons and limit are not passed on as the real client passes them.
     */
    public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton,
            boolean allowDelete, int maxSnapshots) {
        return new Intent(ACTION_SELECT_SNAPSHOT);
    }

    private static PendingResult<OpenSnapshotResult> opened(int statusCode, Snapshot snapshot) {
        return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(statusCode, snapshot, null, null));
    }

    private static Snapshot copy(Snapshot snapshot) {
        return new Snapshot(snapshot.getMetadata(), snapshot.getSnapshotContents().mBytes.clone());
    }
}
