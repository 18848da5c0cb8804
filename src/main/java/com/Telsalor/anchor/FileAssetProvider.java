/*
 * Serves files packaged in the app's assets through a content provider, taking the URI path
 * without its leading slash as the asset path. onCreate caches the AssetManager that
 * openAssetFile, openTypedAssetFile and query all read from, and the platform calls it before
 * those methods. Both open methods return a descriptor from openFd and turn any IOException into a
 * FileNotFoundException. query opens the asset only to learn its length and returns a single
 * metadata row. Every asset is reported as image/jpeg whatever its content, and delete, insert and
 * update change nothing.
 */
package com.Telsalor.anchor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and null before it.
     */
    private AssetManager assetManager;

    /**
     * Formats the app's string resource with the requested URI as its argument, and is shared by
     * every open failure.
     */
    private static String buildOpenFailureMessage(Uri assetUri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, assetUri);
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override public String getType(Uri uri) {
        // The same type is given for every URI, and it matches the MIME column that query reports.
        return "image/jpeg";
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For a URI whose path is /photos/a.jpg, substring(1) yields photos/a.jpg, the path
        // relative to the assets root.
        String assetPath = uri.getPath().substring(1);
        if(assetPath == null)
            throw new FileNotFoundException(buildOpenFailureMessage(uri));
        try {
            // openFd works only for assets stored uncompressed in the package. A missing or
            // compressed asset throws IOException, which is reported as FileNotFoundException.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenFailureMessage(uri));
        }
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // mimeTypeFilter and opts are ignored, and the asset is opened the same way as in
        // openAssetFile.
        String assetPath = uri.getPath().substring(1);
        if(assetPath == null)
            throw new FileNotFoundException(buildOpenFailureMessage(uri));
        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenFailureMessage(uri));
        }
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String assetPath = uri.getPath().substring(1);
        // This stays 0 when the asset cannot be opened, so a missing file and an empty file both
        // get the row without a size.
        long fileLength = 0;
        if(assetPath != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(assetPath);
                if(descriptor != null) {
                    fileLength = descriptor.getLength();
                    try {
                        // The descriptor is only needed for its length, so it is closed at once. A
                        // failure to close keeps the length already read.
                        descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException e) {
                // Ignore
            }
        }

        // The size column is only reported when a length is known.
        String[] cols;
        if(fileLength == 0) {
            cols = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        } else {
            cols = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA,
            };
        }
        MatrixCursor cursor = new MatrixCursor(cols);
        // Row values follow the column order chosen above, so both branches must change together.
        // DISPLAY_NAME and DATA both get the last path segment, for example a.jpg for a path
        // ending in /photos/a.jpg.
        if(fileLength == 0) {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            // A 2048-byte asset gives the row a.jpg, 2048, image/jpeg, a.jpg.
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    fileLength,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
