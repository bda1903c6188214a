/*
 * Checks SelectSnapshotActivity on its own. It commits two snapshots and starts the screen with
 * the three extras that the activity reads. It then taps the second row and checks finishing, the
 * result code, the metadata picked and the conflict data copied back.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belralix.PriestsAdventure.R;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectSnapshotActivityTest {
    /**
     * Creates and commits a snapshot with the given description, then reopens it without creating.
     * The returned metadata then holds the stored description that the list shows.
     */
    private static SnapshotMetadata saved(String name, String description) {
        Snapshot snapshot = Games.Snapshots.open(null, name, true).await().getSnapshot();
        Games.Snapshots.commitAndClose(null, snapshot,
                new SnapshotMetadataChange.Builder().setDescription(description).build());
        return Games.Snapshots.open(null, name, false).await().getSnapshot().getMetadata();
    }

    @Test
    public void aTapReturnsThatSnapshotWithTheConflict() {
        ArrayList<SnapshotMetadata> snapshots = new ArrayList<SnapshotMetadata>();
        snapshots.add(saved("conflict-a", "This device"));
        snapshots.add(saved("conflict-b", "Other device"));
        // Sets all three extras the screen reads; retrycount is 2 because the default of 0 would
        // pass even if the value were not copied.
        Intent start = new Intent().putParcelableArrayListExtra("snapshotmetaList", snapshots)
                .putExtra("conflictId", "conflict-9").putExtra("retrycount", 2);
        SelectSnapshotActivity screen = Robolectric.buildActivity(SelectSnapshotActivity.class, start).setup().get();

        ListView list = (ListView) screen.findViewById(R.id.snapshot_list);
        // The rows follow the list order and show each snapshot's description.
        assertEquals("Other device", list.getItemAtPosition(1));
        // A tap at position 1 must return the second metadata, conflict-b.
        shadowOf(list).performItemClick(1);

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        SnapshotMetadata picked = result.getParcelableExtra("snapshotmeta");
        assertEquals("conflict-b", picked.getUniqueName());
        // Both values must come from the starting intent, unchanged.
        assertEquals("conflict-9", result.getStringExtra("conflictId"));
        assertEquals(2, result.getIntExtra("retrycount", 0));
    }
}
