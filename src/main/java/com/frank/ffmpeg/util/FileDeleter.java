/*
 * Static file actions on a recording path: delete, rename that never overwrites, and share through
 * FileProvider.
 */
package com.frank.ffmpeg.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileDeleter {

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    /**
     * @return the new path, or null when the file could not be renamed
     */
    public static String rename(String oldPath, String newPath) {
        File target = new File(newPath);
        // An existing target is refused before renameTo is tried, so no other file is replaced;
        // e.g. renaming a.mp3 to b.mp3 while b.mp3 exists returns null and leaves both files.
        if (target.exists() || !new File(oldPath).renameTo(target)) {
            return null;
        }
        return newPath;
    }

    public static void share(Context context, String path) {
        // The authority is the package name plus ".fileprovider"; getUriForFile only succeeds if a
        // provider with that authority is declared.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
