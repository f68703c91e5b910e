/*
 * A read-only content provider that serves files from the app's assets, addressed by the URI path.
 * Both open methods strip the path's first character, open the asset with AssetManager.openFd and
 * turn any IOException into a FileNotFoundException carrying a localized message. query returns
 * one row describing the same asset. insert, update, delete and openFile do nothing, and every
 * type is reported as image/jpeg.
 */
package com.mivorio.dev680484.app695014;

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
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private static String getOpenErrorMessage(Uri uri) {
        // The URI is passed as the format argument of the string resource.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // onCreate must set the asset manager, since every open and query call reads it.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // strip the leading slash from the URI path
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            // For a URI path such as /images/a.jpg, the asset opened is images/a.jpg, relative to
            // the assets root.
            return assetManager.openFd(path);
        } catch (IOException ioe) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // strip the leading slash from the URI path
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
        try {
            // Same lookup as openAssetFile; the MIME filter and options are not consulted.
            return assetManager.openFd(path);
        } catch (IOException ioe) {
            throw new FileNotFoundException(getOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Zero marks an unreadable asset, and an asset that really is empty is treated the same
        // way.
        long fileLength = 0;

        // strip the leading slash from the URI path
        String path = uri.getPath().substring(1);
        if (path != null) {
            // load info from file if available
            try {
                AssetFileDescriptor afd = assetManager.openFd(path);
                if (afd != null) {
                    fileLength = afd.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed at
                        // once.
                        afd.close();
                    } catch (IOException ioe) {
                        // ignore exception
                    }
                }
            } catch (IOException ioe) {
                // ignore exception
            }
        }

        // return a cursor even if the asset could not be read; the size column is left out then
        String[] columns = fileLength == 0 ? new String[] { OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA } : new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        MatrixCursor cursor = new MatrixCursor(columns);
        // The display name and data column both hold the last path segment, so /images/a.jpg
        // reports a.jpg for each.
        Object[] values = fileLength == 0 ? new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() } : new Object[] { uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment() };
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
