/*
 * Immutable pair of file path and display name. It is Serializable so it can travel as an Intent
 * extra, as the cutter's "model" extra does.
 */
package com.frank.ffmpeg.entity;

import java.io.Serializable;

/**
 * One audio file of the device's media library.
 */
public class MediaModel implements Serializable {
    private final String path;
    private final String name;

    public MediaModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
