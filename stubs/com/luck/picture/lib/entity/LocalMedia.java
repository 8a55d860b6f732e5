// Stand-in for the video chooser library's picked media item.
package com.luck.picture.lib.entity;

/**
 * Only the real path is kept; the library's LocalMedia also carries duration, size, mime type and
 * dimensions of the picked file.
 */
public class LocalMedia {
    private final String realPath;

    public LocalMedia(String realPath) {
        this.realPath = realPath;
    }

    public String getRealPath() {
        return realPath;
    }
}
