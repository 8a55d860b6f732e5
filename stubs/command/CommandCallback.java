// Stand-in for the mobile FFmpeg library's command callback.
package command;

/** Told how an FfmpegRunner command ends, on the worker thread. */
public interface CommandCallback {
    void onSuccess();

    void onFailure();

    /** Fraction done, 0..1. */
    void onProgress(float progress);
}
