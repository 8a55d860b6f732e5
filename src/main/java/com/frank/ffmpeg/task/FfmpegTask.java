/*
 * Thin bridge from FfmpegRunner's callback to a Handler chosen by the caller; the command array
 * reaches FfmpegRunner.execute unchanged, with 0 as its second argument.
 */
package com.frank.ffmpeg.task;

import android.os.Handler;

import command.CommandCallback;
import command.FfmpegRunner;

/** Runs an ffmpeg command, telling the handler 9012 when it starts and 1112 when it has succeeded. */
public class FfmpegTask {
    private final Handler handler;

    public FfmpegTask(Handler handler) {
        this.handler = handler;
    }

    public void execute(String[] cmd) {
        // Sent before the command runs, so it always sits ahead of 1112 in the handler's queue.
        handler.sendEmptyMessage(9012);
        FfmpegRunner.execute(cmd, 0, new CommandCallback() {
            @Override
            public void onSuccess() {
                // May be sent from whatever thread FfmpegRunner calls back on; the Handler
                // delivers it on its own looper.
                handler.sendEmptyMessage(1112);
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }
}
