/*
 * Supplies the video chooser's image engine as a lambda that reads a frame from the file at path
 * on the calling thread and puts it in the target view.
 */
package com.frank.ffmpeg.engine;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Thumbnails for the video chooser.
 */
public class ImageEngineFactory {

    /** An engine that shows a frame of the video; the view is left as is when there is none. */
    public static ImageEngine create() {
        return (context, path, imageView) -> {
            // Closing the retriever releases it.
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(path);
                // With no time given, the retriever picks a representative frame; it returns null
                // when it cannot extract one.
                Bitmap frame = retriever.getFrameAtTime();
                if (frame != null) {
                    imageView.setImageBitmap(frame);
                }
            } catch (Exception e) {
                // Not a readable video: no thumbnail.
            }
        };
    }
}
