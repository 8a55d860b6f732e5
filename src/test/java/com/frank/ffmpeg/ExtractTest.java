/*
 * Robolectric tests of the video-to-audio path. A short clip made with ffmpeg is put into the
 * shadow MediaStore's video table, chosen in the PictureSelector screen that home starts, and
 * turned into audio by AudioExtractActivity in the output folder. A denial, a cancel or a missing
 * path must start or save nothing.
 */
package com.frank.ffmpeg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.view.ViewGroup;
import android.widget.ListView;

import com.frank.ffmpeg.activty.AudioExtractActivity;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import voice.util.ddd.R;

/**
 * Audio from a video: the home screen's sixth button, the video chooser and the extract screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractTest {

    private PictureSelectorActivity openChooser(MainActivity home) {
        home.findViewById(R.id.compress).performClick();
        TestSupport.idle();
        var next = shadowOf(home).getNextStartedActivity();
        // Checks that the button opened the chooser and not some other screen.
        assertEquals(PictureSelectorActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PictureSelectorActivity.class, next).setup().get();
    }

    @Test
    public void chosenVideoGivesItsAudio() throws Exception {
        File video = new File(App.getInstance().getCacheDir(), "clip.mp4");
        // A 2 s blue 160x120 video with a 2 s sine track; -shortest ends the file with the shorter
        // stream.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "color=c=blue:s=160x120:d=2", "-f", "lavfi", "-i", "sine=d=2",
                "-shortest", video.getPath());
        var resolver = App.getInstance().getContentResolver();
        var values = new ContentValues();
        values.put(MediaColumns.DISPLAY_NAME, "clip.mp4");
        values.put(MediaColumns.RELATIVE_PATH, "Movies/");
        values.put(MediaColumns.MIME_TYPE, "video/mp4");
        // The same steps as FileUtils.save, but into the video table under Movies/, so the chooser
        // can list the clip.
        var uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(video.toPath(), out);
        }
        TestSupport.grant(TestSupport.STORAGE);
        var home = Robolectric.buildActivity(MainActivity.class).setup().get();
        var chooser = openChooser(home);
        assertEquals("clip.mp4 ", TestSupport.texts(chooser.getWindow().getDecorView()));
        ListView list = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        // Tapping the only row finishes the chooser and makes home start the extract screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(chooser.isFinishing());
        var next = shadowOf(home).getNextStartedActivity();
        String path = next.getStringExtra("filePath");
        // The extra names a file under Movies whose name begins with clip-.
        assertTrue(path.contains("/Movies/clip-"));
        var extract = Robolectric.buildActivity(AudioExtractActivity.class, next).setup().get();
        assertEquals(new File(path).getName() + " ", TestSupport.texts(extract.findViewById(R.id.video_player)));
        extract.findViewById(R.id.btnConfirm).performClick();
        TestSupport.waitFor(extract::isFinishing);
        // The processing dialog was shown and has already been dismissed when the screen finishes.
        Dialog loading = TestSupport.latestDialog();
        assertEquals("正在处理... ", TestSupport.texts(loading.getWindow().getDecorView()));
        assertFalse(loading.isShowing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] out = new File(App.getInstance().getOutputDir()).listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().endsWith(".aac"));
        // The extracted audio is the only file in the output folder and lasts as long as the
        // source video, within 0.1 s.
        assertEquals(TestSupport.duration(path), TestSupport.duration(out[0].getPath()), 0.1);
    }

    @Test
    public void denyOrCancelOpensNothing() {
        var home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.compress).performClick();
        // Storage is not granted yet, and the request is answered with a denial, which shows a
        // toast and starts nothing.
        TestSupport.answerPermissions(home, false);
        assertEquals("无法访问本地相册！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        TestSupport.grant(TestSupport.STORAGE);
        var chooser = openChooser(home);
        // Backing out of the chooser returns nothing, so home starts no extract screen.
        chooser.onBackPressed();
        TestSupport.idle();
        assertTrue(chooser.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void startWithoutPathCloses() {
        // With no filePath extra the screen finishes at once.
        assertTrue(Robolectric.buildActivity(AudioExtractActivity.class).setup().get().isFinishing());
    }
}
