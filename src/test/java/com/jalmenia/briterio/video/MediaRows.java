/*
 * A media store for tests, registered under the "media" authority. It answers every query with the
 * same rows and ignores the uri, projection, selection and sort order. install sets the columns
 * and clears the rows, so tests add their rows after calling it. Insert, update and delete change
 * nothing.
 */
package com.jalmenia.briterio.video;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** The device's media store for tests: rows a test adds, answered for any media query. */
public class MediaRows extends ContentProvider {
    /**
     * Static, so the provider instance that Robolectric creates sees the columns and rows the test
     * set.
     */
    static String[] columns = new String[0];
    static final List<Object[]> rows = new ArrayList<>();

    static void install(String... cols) {
        columns = cols;
        rows.clear();
        // Each install sets up a fresh provider for the authority.
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The cursor's columns are always those given to install. Every row must have the same
        // length, or MatrixCursor.addRow throws.
        MatrixCursor c = new MatrixCursor(columns);
        for (Object[] row : rows) {
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
