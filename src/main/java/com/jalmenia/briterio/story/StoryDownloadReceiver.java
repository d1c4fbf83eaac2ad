/*
 * Matches the finished download's id against the one StoryActivity saved, queries DownloadManager
 * for that single row, and publishes its status and URI on the default EventBus. Broadcasts for
 * any other download are ignored.
 */
package com.jalmenia.briterio.story;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.jalmenia.briterio.event.StoryDownloadedEvent;
import com.jalmenia.briterio.util.AppInitializer;

import org.greenrobot.eventbus.EventBus;

/**
 * DownloadManager's "download complete" for the story download StoryActivity started (its id is
 * kept in pref cache/STORY_DOWNLOAD_ID): posts StoryDownloadedEvent with the status and URL.
 */
public class StoryDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 stands both for a broadcast without an id and for no stored id, so either case
        // returns before any query.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == -1 || id != AppInitializer.getPreferences("cache").getLong("STORY_DOWNLOAD_ID", -1)) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        try {
            // The row can be gone if the download was removed meanwhile; then nothing is posted.
            if (cursor != null && cursor.moveToFirst()) {
                EventBus.getDefault().post(new StoryDownloadedEvent(
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                        cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))));
            }
        } finally {
            // Closed in finally so the cursor is released even if posting throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
