/*
 * Static MediaStore helpers for audio: an asynchronous query that builds MediaModel lists, a
 * scanner call, deletion by file path, and a rename that drops the old row and imports the moved
 * file again. Rows are matched on their DATA column, which holds the file's absolute path.
 */
package com.frank.ffmpeg.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.frank.ffmpeg.entity.MediaModel;

import java.util.ArrayList;

/**
 * Reads the device's audio from MediaStore and keeps MediaStore in step with file changes.
 */
public class MediaPicker {
    /**
     * The path goes in as a bound argument, so quotes in file names need no escaping.
     */
    private static final String WHERE_PATH = MediaStore.MediaColumns.DATA + "=?";

    public interface MediaLoadCallback {
        void onMediaLoaded(ArrayList<MediaModel> models);
    }

    /**
     * Queries MediaStore off the main thread and answers on it, newest first.
     */
    public static void loadAudios(final Activity activity, final MediaLoadCallback callback) {
        // Each call starts its own thread, so two calls run side by side and answer in whichever
        // order they finish.
        new Thread(() -> {
            final ArrayList<MediaModel> models = new ArrayList<>();
            String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                // query may return a null cursor; the loop then adds nothing and the callback gets
                // an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    // Column 0 is DATA and column 1 is DISPLAY_NAME, in the order of projection.
                    models.add(new MediaModel(cursor.getString(0), cursor.getString(1)));
                }
            }
            activity.runOnUiThread(() -> callback.onMediaLoaded(models));
        }).start();
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void delete(Context context, String path) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID}, WHERE_PATH, new String[]{path}, null)) {
            // Every row with that path is deleted, duplicates included; if no row matches,
            // MediaStore is left unchanged.
            while (cursor != null && cursor.moveToNext()) {
                context.getContentResolver().delete(
                        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)), null, null);
            }
        }
    }

    /**
     * The file has already moved: its old entry goes and the new path is added.
     */
    public static void rename(Context context, String oldPath, String newPath) {
        delete(context, oldPath);
        // addToMediaStore copies the file into a new row and deletes it, so newPath no longer
        // exists on disk afterwards.
        FileUtils.addToMediaStore(context, newPath);
    }
}
