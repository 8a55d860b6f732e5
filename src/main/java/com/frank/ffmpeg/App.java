/*
 * Application subclass that stores itself in a static field when created and hands out three
 * folder paths. Each folder is created on demand before its absolute path is returned.
 */
package com.frank.ffmpeg;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * The application. Holds the folders the screens read and write: recordings (and saved cuts) go
 * to the audio path, exported files to the output dir, intermediate files to the cache path.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null until the Application has been created.
        instance = this;
    }

    /**
     * 录音文件目录
     */
    public String getAudioPath() {
        return dir(new File(Environment.getExternalStorageDirectory(), "Music/Recorder"));
    }

    /**
     * 变速、提取音频的输出目录
     */
    public String getOutputDir() {
        return dir(getExternalFilesDir("output"));
    }

    public String getCachePath() {
        return dir(getExternalCacheDir());
    }

    private static String dir(File file) {
        // The result of mkdirs is ignored because it is false also when the folder already exists,
        // so the path comes back either way.
        file.mkdirs();
        return file.getAbsolutePath();
    }
}
