package com.Telsalor.anchor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store for tests, in place of Robolectric's, which refuses inserts by file path
 * (a device running this app, with legacy storage, takes them): rows by path, ids from 1.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Row i holds the i-th inserted path and has id i + 1, so ids start at 1. A path inserted
     * twice gets two rows.
     */
    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        for (int i = 0; i < paths.size(); i++) {
            // The first selection argument must be the path to match. A query without arguments
            // fails here. A path stored twice gives one row per copy.
            if (paths.get(i).equals(args[0])) {
                cursor.addRow(new Object[]{i + 1});
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString("_data"));
        // The id is the new row count: the third insert returns uri/3.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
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
