/*
 * Reads a media file's duration in milliseconds with MediaMetadataRetriever; a missing duration
 * makes parseInt throw, which also yields 0.
 */
package com.frank.ffmpeg.util;

import android.media.MediaMetadataRetriever;

public class MediaUtils {
    /** The media's length in ms, 0 when it cannot be read. */
    public static int getDuration(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        }
    }
}
