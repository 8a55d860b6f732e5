/*
 * A timestamp for new file names, and two entry points into save that differ only in the target
 * folder: the file's own folder or the recordings path. On success the source file is gone, so
 * callers must take the new location from MediaStore.
 */
package com.frank.ffmpeg.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.frank.ffmpeg.App;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    public static String getTimeStamp() {
        // The fixed locale keeps the digits ASCII; the pattern sorts by time and holds no
        // characters that file names forbid.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * Hands a file under the external storage to MediaStore's audio, which the lists read: the
     * entry is made in the file's folder, the file's bytes go to it and the file itself is removed.
     */
    public static void addToMediaStore(Context context, String path) {
        save(context, path, new File(path).getParent());
    }

    /**
     * Puts a finished file with the recordings and into MediaStore.
     */
    public static void saveAudio(Context context, String path) {
        save(context, path, App.getInstance().getAudioPath());
    }

    private static void save(Context context, String path, String folder) {
        File file = new File(path);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // RELATIVE_PATH is the folder with the external storage root stripped, e.g.
        // root/Music/Recorder becomes Music/Recorder/.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder.substring(root.length()) + "/");
        // Files ending in .wav are tagged as WAV and everything else as MPEG audio.
        values.put(MediaStore.MediaColumns.MIME_TYPE, path.endsWith(".wav") ? "audio/x-wav" : "audio/mpeg");
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
        } catch (IOException e) {
            // If the copy fails, the half-written row is removed and the source file stays where
            // it was.
            resolver.delete(uri, null, null);
            return;
        }
        // Reached only after a full copy, so the source is deleted only once its bytes are in
        // MediaStore.
        file.delete();
    }
}
