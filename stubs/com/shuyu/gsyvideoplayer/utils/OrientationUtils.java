// Plain stand-in for the video player's (a renderer) rotation helper, not rebuilt: it does nothing.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    /**
     * The library starts an orientation listener here that turns the screen with the device; this
     * stub registers nothing.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }
}
