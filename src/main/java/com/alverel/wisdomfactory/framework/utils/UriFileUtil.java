/*
 * Turns a Uri into a File. A file Uri, or one without a scheme, is used directly. Anything else is
 * copied through the content resolver into the cache directory. The copy is named from the
 * provider's display name, or else the Uri's last path segment, or else image.jpg, and gets a
 * millisecond timestamp prefix.
 */
package com.alverel.wisdomfactory.framework.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriFileUtil {
    private UriFileUtil() {
    }

    // A file: Uri gives its file; a content: Uri is copied into the cache directory and the copy
    // is returned. Null when the content cannot be read.
    public static File getFileFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        // The millisecond prefix keeps two copies of the same name, made at different moments,
        // from overwriting each other; this method never deletes the copies.
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + displayName(uri, context));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                // The resolver can return null instead of a stream, and that is reported as
                // unreadable.
                return null;
            }
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            }
            return copy;
        } catch (IOException | SecurityException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    private static String displayName(Uri uri, Context context) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // Uses the provider's display name only when the query found a row and that column
            // holds a value.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                // getName keeps only the last path element, so the copy always lands directly in
                // the cache directory.
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            LogUtils.logException(e);
        }
        String last = uri.getLastPathSegment();
        // Used when the provider gives no display name and the Uri has no path segment.
        return last == null ? "image.jpg" : new File(last).getName();
    }
}
