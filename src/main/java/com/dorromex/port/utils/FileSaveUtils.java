/*
 * Copies a file the app wrote into the shared media collections. The two public methods choose the
 * collection, MIME type and folder. save then inserts a MediaStore entry and streams the file's
 * bytes into it. Errors are logged, not thrown, so callers get no result.
 */
package com.dorromex.port.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a photo or video the app made into the shared album through MediaStore (Android 10 and
 * later; callers use it from Android 11).
 */
public class FileSaveUtils {

    public static void saveImgToAlbum(Context context, String path) {
        save(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", Environment.DIRECTORY_PICTURES);
    }

    public static void saveVideoToAlbum(Context context, String path) {
        save(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", Environment.DIRECTORY_MOVIES);
    }

    private static void save(Context context, String path, Uri collection, String mimeType, String directory) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        // The display name is the file's own name: "/x/IMG1.jpg" gives "IMG1.jpg". RELATIVE_PATH
        // places it under Pictures or Movies.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
        Uri uri = context.getContentResolver().insert(collection, values);
        // A null Uri means the insert failed; nothing is written and the method returns silently.
        if (uri == null) return;
        // try-with-resources closes both streams, even when reading or writing throws.
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // The copy runs in 8 KiB chunks, and each round writes only the n bytes just read.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } catch (Exception e) {
            Log.e("FileSaveUtils", "save " + path, e);
        }
    }
}
