/*
 * Shows the description of each snapshot from the "snapshotmetaList" extra as one row. A tap sets
 * RESULT_OK with that row's metadata, plus the conflictId and retrycount copied from the starting
 * intent, and then finishes. Pressing back sets no result, so the caller gets the default
 * RESULT_CANCELED.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belralix.PriestsAdventure.R;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.util.ArrayList;

/**
 * Lists the snapshots in conflict by description; a tap returns the chosen snapshot's metadata
 * with the conflict id and retry count that the screen was started with.
 */
public class SelectSnapshotActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Kept in the same order as the rows, so a tapped position indexes straight into this list.
     */
    private ArrayList<SnapshotMetadata> mSnapshots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_snapshot);

        // The starting intent must carry this extra, because its size is read at once.
        mSnapshots = getIntent().getParcelableArrayListExtra("snapshotmetaList");
        ArrayList<String> descriptions = new ArrayList<String>(mSnapshots.size());
        for (SnapshotMetadata metadata : mSnapshots) {
            descriptions.add(metadata.getDescription());
        }

        ListView list = findViewById(R.id.snapshot_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, descriptions));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        result.putExtra("snapshotmeta", mSnapshots.get(position));
        result.putExtra("conflictId", getIntent().getStringExtra("conflictId"));
        // Falls back to 0 when the starting intent has no retrycount.
        result.putExtra("retrycount", getIntent().getIntExtra("retrycount", 0));
        setResult(RESULT_OK, result);
        finish();
    }
}
