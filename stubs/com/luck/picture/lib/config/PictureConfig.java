// Stand-in for the video chooser library's selection constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Single selection. */
    public static final int SINGLE = 1;
}
