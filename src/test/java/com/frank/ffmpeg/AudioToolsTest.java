/*
 * Robolectric tests that drive the audio screens end to end. Real files are made with ffmpeg,
 * imported into the shadow MediaStore with FileUtils.addToMediaStore and then found again by path.
 * Results are passed between screens by hand with receiveResult, because Robolectric starts no
 * activity by itself; each screen is built from the intent the previous one recorded. Outcomes are
 * checked through toasts, visible texts, drawable resource ids and the durations of the files
 * produced.
 */
package com.frank.ffmpeg;

import static android.app.Activity.RESULT_OK;
import static com.frank.ffmpeg.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import com.frank.ffmpeg.activty.*;
import com.frank.ffmpeg.entity.*;
import com.frank.ffmpeg.util.FileUtils;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import voice.util.ddd.R;

/** Audio tools: the picker, the speed change and the cut. */
@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {
    /**
     * Set by EventBus through on while this test is registered; null until a MessageEvent arrives.
     */
    private MessageEvent event;

    @Subscribe
    public void on(MessageEvent e) {
        event = e;
    }

    /** A sine WAV at ext/rel, handed to MediaStore: its new path. */
    String audio(String rel, int secs) throws Exception {
        // Made under the external storage root so that addToMediaStore can strip the root for
        // RELATIVE_PATH.
        var f = new File(Environment.getExternalStorageDirectory(), rel);
        f.getParentFile().mkdirs();
        ffmpeg("-f", "lavfi", "-i", "sine=d=" + secs, f.getPath());
        // This moves the file: f is deleted and the row holds the bytes, so the path is looked up
        // again by name.
        FileUtils.addToMediaStore(app(), f.getPath());
        var p = row(rel.replace(".wav", ""));
        // Registers the duration as secs followed by three zeros, e.g. 65 gives 65000 ms, for the
        // new path.
        ShadowMediaMetadataRetriever.addMetadata(p, 9, secs + "000");
        // A global provider: every media player source now reports secs * 1000 ms, so the last
        // audio call decides the length.
        ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(secs * 1000, 0));
        return p;
    }

    String row(String part) {
        try (var c = app().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "_data LIKE ?", new String[]{"%" + part + "%"}, null)) {
            // The first row whose _data contains part, or null when none does, so part must tell
            // the files apart.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    App app() {
        return App.getInstance();
    }

    <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void later(int ms) {
        // Runs the main-looper tasks due within ms of simulated time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    int res(Drawable d) {
        // Drawables are compared by the resource id they were created from.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void pickedAudioPlaysAndExportsAtEachSpeed() throws Exception {
        grant(STORAGE);
        var a = audio("Music/a.wav", 65);
        MainActivity home = open(MainActivity.class, null);
        var h = shadowOf(home);
        home.findViewById(R.id.contact).performClick();
        // Home starts the picker for a result, and the picker is built from the intent home
        // recorded.
        var pick = h.getNextStartedActivityForResult().intent;
        var p = open(PickerAudioActivity.class, pick);
        RecyclerView rv = p.findViewById(R.id.recycler_audio);
        // The grid is filled by the background MediaStore query, so its text is awaited before any
        // assertion.
        waitFor(() -> texts(rv).equals("a.wav "));
        assertEquals(4, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        var done = p.findViewById(R.id.topbar_right_btn);
        // Done with nothing selected shows a toast and keeps the picker open.
        done.performClick();
        assertEquals("请选择音频！", toast());
        assertFalse(p.isFinishing());
        for (int icon : new int[]{R.mipmap.pause, R.mipmap.play}) {
            // The first tap starts playback and shows pause, and a second tap on the same row
            // stops it; the row stays selected, so done succeeds afterwards.
            rv.getChildAt(0).performClick();
            idle();
            assertEquals(icon, res(((ImageView) rv.findViewById(R.id.iv_icon)).getDrawable()));
        }
        done.performClick();
        assertEquals(RESULT_OK, shadowOf(p).getResultCode());
        var result = shadowOf(p).getResultIntent();
        // Given the result, home starts the screen whose intent i is used below; the same result
        // sent to the cut request opens the cutter with the picked path.
        h.receiveResult(pick, RESULT_OK, result);
        var i = h.getNextStartedActivity();
        home.findViewById(R.id.cut).performClick();
        h.receiveResult(h.getNextStartedActivityForResult().intent, RESULT_OK, result);
        assertEquals(a, ((MediaModel) h.getNextStartedActivity().getSerializableExtra("model")).getPath());

        var s = open(AudioSpeedActivity.class, i);
        // 65 s shows as 01:05 in mm:ss, while the current and start times read 00:00.
        assertTrue(texts(s.getWindow().getDecorView()).contains(new File(a).getName() + " 00:00 00:00 01:05 "));
        TextView now = s.findViewById(R.id.tvPlayTime);
        View play = s.findViewById(R.id.btnPlay);
        play.performClick();
        assertEquals(R.mipmap.pause, res(play.getBackground()));
        play.performClick();
        assertEquals(R.mipmap.play, res(play.getBackground()));
        play.performClick();
        // 66 simulated seconds pass the 65 s length, so playback reaches its end, and one second
        // later the icon is back to play.
        later(66000);
        waitFor(() -> "01:05".contentEquals(now.getText()));
        later(1000);
        assertEquals(R.mipmap.play, res(play.getBackground()));

        File out = new File(app().getOutputDir());
        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
        float[] factors = {0.5f, 0.75f, 1.5f, 2f};
        for (int k = 0; k < 4; k++) {
            // Cleared every round so that the only file left is this round's export.
            for (File f : out.listFiles()) f.delete();
            s = open(AudioSpeedActivity.class, i);
            s.findViewById(ids[k]).performClick();
            s.findViewById(R.id.btnExport).performClick();
            waitFor(s::isFinishing);
            assertEquals("保存成功", toast());
            String made = out.listFiles()[0].getPath();
            assertTrue(made.endsWith(".mp3"));
            // Expected lengths are 65 / 0.5 = 130, 65 / 0.75 ≈ 86.7, 65 / 1.5 ≈ 43.3 and 65 / 2 =
            // 32.5 s, each within 0.15 s.
            assertEquals(65 / factors[k], duration(made), 0.15);
        }
        // Without an intent the speed screen finishes during create.
        assertTrue(Robolectric.buildActivity(AudioSpeedActivity.class).create().get().isFinishing());
    }

    @Test
    public void pickerHidesRecordingsAndNeedsStorage() throws Exception {
        grant(STORAGE);
        audio("Music/keep.wav", 1);
        // This file lies in the recordings folder, App's audio path.
        audio("Music/Recorder/rec.wav", 1);
        View rv = open(PickerAudioActivity.class, new Intent(app(), PickerAudioActivity.class)
                .putExtra("flag", 3)).findViewById(R.id.recycler_audio);
        waitFor(() -> texts(rv).contains("wav"));
        // Only keep.wav is listed, so the picker leaves the recordings folder out.
        assertEquals("keep.wav ", texts(rv));

        shadowOf(app()).denyPermissions(STORAGE);
        // Answering the storage request with a denial shows a toast.
        answerPermissions(open(PickerAudioActivity.class, null), false);
        assertEquals("无法访问本地存储！", toast());
    }

    void drag(View v, float dx) {
        // DOWN at x 0 and then MOVE to dx, so the view is dragged by dx from its left edge.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, 0, 0));
    }

    /** Opens the cutter on path, drags both handles by part and cuts. */
    CutterAudioActivity cut(String path, float drag) {
        var a = open(CutterAudioActivity.class, new Intent(app(), CutterAudioActivity.class)
                .putExtra("model", new MediaModel(path, "c.wav")));
        idle();
        View right = a.findViewById(R.id.iv_cutter_right);
        // Both handles move inward by drag times the right handle's x; e.g. 0.25 takes a quarter
        // of the span from each side.
        drag(a.findViewById(R.id.iv_cutter_left), right.getX() * drag);
        drag(right, -right.getX() * drag);
        a.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        return a;
    }

    @Test
    public void cutSavesRangeOrFails() throws Exception {
        EventBus.getDefault().register(this);
        var c = cut(audio("Music/c.wav", 10), 0.25f);
        // 10 s with a quarter taken from each side leaves 2.5 to 7.5 s, shown as 00:00:02.500 and
        // 00:00:07.500.
        assertEquals("音频裁剪 c.wav 00:00:02.500 00:00:07.500 ", texts(c.getWindow().getDecorView()));
        waitFor(() -> row("audio_cut") != null);
        // The cut file is already in MediaStore, but the refresh event is still to come and only
        // arrives a second later.
        assertNull(event);
        later(1000);
        EventBus.getDefault().unregister(this);
        assertEquals("裁剪已保存~", toast());
        assertTrue(event.refreshMain2);
        assertTrue(c.isFinishing());
        // 7.5 - 2.5 = 5 s, within 0.1 s.
        assertEquals(5, duration(row(app().getAudioPath() + "/audio_cut")), 0.1);

        // A text file with an audio extension makes the cut fail.
        var text = Files.writeString(new File(app().getCachePath(), "note.mp3").toPath(), "no audio");
        c = cut(text.toString(), 0);
        waitFor(() -> "裁剪失败！".equals(toast()));
        assertEquals("裁剪失败！", toast());
        assertFalse(c.isFinishing());
        // After the failure the cache folder holds only the input, so no intermediate file is left
        // behind.
        assertArrayEquals(new String[]{"note.mp3"}, text.getParent().toFile().list());

        assertTrue(Robolectric.buildActivity(CutterAudioActivity.class).create().get().isFinishing());
        // Without a model extra the cutter finishes during create and shows a toast.
        assertEquals("音频文件有误！", toast());
    }
}
