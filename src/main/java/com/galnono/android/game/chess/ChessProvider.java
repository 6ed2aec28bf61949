package com.galnono.android.game.chess;

import chess.game.FileStore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class ChessProvider extends ContentProvider {
    /**
     * Uri.encode percent-encodes the name so spaces or slashes in it stay inside one path segment;
     * "game 1.fcc" becomes ".../game%201.fcc".
     */
    public static String buildProviderUri(String name) {
        return "content://com.galnono.android.game.chess.provider/" + Uri.encode(name);
    }

    /**
     * The whole string is decoded before parsing, so the returned Uri holds the raw name rather
     * than the escaped one.
     */
    public static Uri parseProviderUri(String name) {
        return Uri.parse(Uri.decode(buildProviderUri(name)));
    }


    @Override
    public String getType(Uri uri) {
        return "application/fcc";
    }

    @Override
    public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
        return new String[]{"application/fcc"};
    }

    /**
     * Returns null for a null URI, another authority, a name rejected by FileStore.isEmpty, a name
     * holding "../", or any exception while decoding; otherwise the decoded name is appended
     * directly to ChessActivity.savePath with no separator added.
     */
    public final String getFilePath(Uri uri) {
        if (uri == null)
            return null;

        if (!uri.toString().startsWith("content://com.galnono.android.game.chess.provider/")) {
            return null;
        }
        try {
            String name = Uri.decode(uri.toString().substring("content://com.galnono.android.game.chess.provider/".length()));
            if (FileStore.isEmpty(name))
                return null;
            // keep the resolved path inside the save folder
            if (name.contains("../"))
                return null;
            return ChessActivity.savePath + name;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        String path = getFilePath(uri);
        if (path == null)
            throw new FileNotFoundException();

        if (mode.contains("w")) {
            return null;
        } else {
            // Read requests open the resolved file read-only, and a missing file makes
            // ParcelFileDescriptor.open throw FileNotFoundException.
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
        String path = getFilePath(uri);
        if (path == null)
            return null;

        // With no projection the cursor offers the five columns that the loop below knows how to
        // fill.
        if (projection == null || projection.length == 0)
            projection = new String[]{"_data", "mime_type", "_display_name", "_size", "date_modified"};
        MatrixCursor result = new MatrixCursor(projection);
        File file = new File(path);
        // A valid URI naming a missing file or a folder yields an empty cursor that still has its
        // columns, while an invalid URI yields null.
        if (!file.exists() || file.isDirectory())
            return result;

        MatrixCursor.RowBuilder b = result.newRow();
        String name = Uri.decode(uri.toString().substring("content://com.galnono.android.game.chess.provider/".length()));
        long size = file.length();
        long modified = file.lastModified();

        for (String col : projection) {
            if (col.equals(MediaStore.MediaColumns.DATA)) {
                // The _data column is always an empty string, so callers get no file system path.
                b.add("");
            } else if (col.equals("mime_type")) {
                b.add("application/fcc");
            } else if (col.equals(MediaStore.MediaColumns.DISPLAY_NAME)) {
                b.add(name);
            } else if (col.equals(MediaStore.MediaColumns.SIZE)) {
                if (size >= 0) {
                    b.add(size);
                } else {
                    b.add(null);
                }
            } else if (col.equals(MediaStore.MediaColumns.DATE_MODIFIED)) {
                if (modified >= 0) {
                    // File times are in milliseconds but date_modified is in seconds, so 5500 ms
                    // becomes 5.
                    b.add(modified / 1000);
                } else {
                    b.add(null);
                }
            } else {
                // Any other column gets null so the row width still matches the projection.
                b.add(null);
            }
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
