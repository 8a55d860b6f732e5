/*
 * Static builders of ffmpeg argument arrays: the input follows -i, then come the options, and the
 * output path comes last.
 */
package com.frank.ffmpeg;

/** Builds ffmpeg argument arrays. */
public class FfmpegCommands {
    /** Takes the sound of a video into an AAC file. */
    public static String[] extractAudio(String in, String out) {
        return new String[]{"-i", in, "-vn", "-c:a", "aac", out};
    }

    /** Plays the audio at speed times its rate into an MP3 file. */
    public static String[] changeSpeed(String in, String out, float speed) {
        // No codec is named, so ffmpeg picks the format from the out path's extension; e.g. speed
        // 1.5 gives "atempo=1.5".
        return new String[]{"-i", in, "-filter:a", "atempo=" + speed, "-vn", out};
    }
}
