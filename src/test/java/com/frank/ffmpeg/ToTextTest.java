/*
 * Checks speech to text. A recording is reached through the home screen's picker or EditActivity's
 * menu3. The test waits for the loading dialog to close, then reads the tip dialog, the result
 * text, the clipboard and the toasts. Audio is made with espeak-ng or ffmpeg in the app's cache
 * directory, and model builds the MediaModel for a file there whether or not it exists.
 */
package com.frank.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.TextView;

import com.frank.ffmpeg.activty.EditActivity;
import com.frank.ffmpeg.activty.PickerAudioActivity;
import com.frank.ffmpeg.activty.ToTextActivity;
import com.frank.ffmpeg.entity.MediaModel;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import voice.util.ddd.R;

/**
 * Speech to text: a recording's words through the recognizer, its copy and close buttons, and
 * what shows for silence, bytes that are not audio, a file that is gone and a missing recording.
 */
@RunWith(RobolectricTestRunner.class)
public class ToTextTest {

    private static MediaModel model(String name) {
        return new MediaModel(RuntimeEnvironment.getApplication().getCacheDir() + "/" + name, name);
    }

    /**
     * Builds the screen from the next intent the activity started, so the model extra arrives.
     */
    private static ToTextActivity next(Activity from) {
        return Robolectric.buildActivity(ToTextActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Opens ToText the way EditActivity's menu3 does. */
    private static ToTextActivity fromEdit(MediaModel model) {
        // A null model gives an intent whose model extra is null, as noRecordingCloses needs.
        Intent i = new Intent().putExtra("model", model);
        EditActivity e = Robolectric.buildActivity(EditActivity.class, i).setup().get();
        e.findViewById(R.id.menu3).performClick();
        return next(e);
    }

    /** Waits for the answer; the tip shown then, or null. */
    private static String answer() throws Exception {
        // A dialog must be showing when this is called. If the latest dialog is still that same
        // one after it closes, no tip was shown and null is returned.
        Dialog loading = TestSupport.latestDialog();
        assertTrue(loading.isShowing());
        TestSupport.waitFor(() -> !loading.isShowing());
        Dialog tip = TestSupport.latestDialog();
        return tip == loading ? null : TestSupport.dialogTexts().trim();
    }

    private static String result(Activity a) {
        return ((TextView) a.findViewById(R.id.resultText)).getText().toString();
    }

    @Test
    public void speechFromHomeShowsWordsToCopy() throws Exception {
        MediaModel model = model("speech.wav");
        // espeak-ng writes the spoken words as a WAV file at the model's path; exit code 0 means
        // it was written.
        assertEquals(0, new ProcessBuilder("espeak-ng", "-v", "en-us+m3", "-s", "140", "-w", model.getPath(),
                "the world").start().waitFor());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.text).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(PickerAudioActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result carries the model, and home starts the to-text screen with it.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("model", model));
        ToTextActivity a = next(home);
        assertEquals("speech.wav", ((TextView) a.findViewById(R.id.nameText)).getText().toString());

        // No tip follows a recording whose words are recognized.
        assertNull(answer());
        assertTrue(result(a), result(a).contains("world"));
        a.findViewById(R.id.copyButton).performClick();
        ClipboardManager clip = a.getSystemService(ClipboardManager.class);
        // The copy button puts the result text on the clipboard.
        assertEquals(result(a), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.closeButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void silenceAndNonAudioShowTheirTips() throws Exception {
        MediaModel silence = model("silence.wav");
        // Two seconds of mono silence at 44100 Hz: a valid file with no words.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono", "-t", "2", silence.getPath());
        ToTextActivity a = fromEdit(silence);
        assertEquals("抱歉，未识别到文字！", answer());
        assertEquals("", result(a));

        MediaModel junk = model("junk.wav");
        // Plain text under a .wav name cannot be decoded.
        Files.writeString(Path.of(junk.getPath()), "not audio");
        fromEdit(junk);
        assertEquals("转文字失败了！", answer());

        // For a file that does not exist, the tip is read at once instead of through answer.
        fromEdit(model("gone.wav"));
        assertEquals("转文字失败了！", TestSupport.dialogTexts().trim());
    }

    @Test
    public void noRecordingCloses() {
        // With no model at all, the screen shows a toast and closes.
        ToTextActivity a = fromEdit(null);
        assertEquals("音频文件有误！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
