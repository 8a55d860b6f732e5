/*
 * Drives the recording screen under Robolectric with a fake microphone source that yields a set
 * number of samples. It then checks the duration text, the wave view's sample count, the saved WAV
 * header and its MediaStore row, and that cancel, back, a write failure or a denied permission
 * leave nothing saved. Each test reaches the screen from the home screen's record button through
 * open and start. until polls with waitFor and then asserts, and checkWav reads the file's header
 * fields and ffprobe's duration. The calls counter is shared between the source and the cancel
 * test.
 */
package com.frank.ffmpeg;

import static com.frank.ffmpeg.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import com.frank.ffmpeg.activty.MineVoiceActivity;
import com.frank.ffmpeg.activty.SoundRecordActivity;
import com.frank.ffmpeg.view.WaveView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import voice.util.ddd.R;

/**
 * Recording (录音): timer, wave, save, cancel, the 60 s limit and failures.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * Counts every read the recorder makes, zero-length ones included, so a test can see whether
     * reading has stopped.
     */
    private final AtomicInteger calls = new AtomicInteger();

    /** Opens 录音; the microphone gives n samples, then none (n < 0: endless). */
    @After
    public void stopRecorder() {
        l.a.a.a.l().u(null);
        l.a.a.a.l().x();
    }

    /**
     * Grants the microphone and both storage permissions before the screen starts, so recording
     * can begin as soon as it opens.
     */
    private SoundRecordActivity open(int n) {
        grant(Manifest.permission.RECORD_AUDIO, STORAGE[0], STORAGE[1]);
        var read = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] a, int off, int size, boolean blocking) {
                calls.incrementAndGet();
                // With n = 4410 and a read of size 4410, the first call returns 4410 and every
                // later call returns min(4410, 4410 - 4410) = 0. With n < 0 every call returns the
                // full size.
                int c = n < 0 ? size : Math.min(size, n - read.get());
                read.addAndGet(c);
                return c;
            }
        });
        return start(SoundRecordActivity.class, R.id.record);
    }

    /**
     * Reaches a screen as a user would: it builds the home screen, taps the button, checks that
     * the intent targets the expected class, and builds that screen from the same intent so its
     * extras arrive.
     */
    private static <T extends Activity> T start(Class<T> screen, int button) {
        var home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(button).performClick();
        var intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Path from the first MediaStore audio row, or null when there is none; each test saves at
     * most one recording.
     */
    private static String saved() {
        try (Cursor c = App.getInstance().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, null, null, null)) {
            return c.moveToNext() ? c.getString(0) : null;
        }
    }

    /**
     * waitFor returns quietly when it gives up, so the condition is asserted once more to fail the
     * test.
     */
    private static void until(BooleanSupplier c) throws Exception {
        waitFor(c);
        assertTrue(c.getAsBoolean());
    }

    /**
     * Reads the whole file little-endian and compares the standard WAV header fields as one
     * string: the RIFF tag, channels at offset 22, sample rate at 24, bits per sample at 34 and
     * data size at 40, plus ffprobe's duration. For 22050 samples the string is "RIFF 1 22050 16
     * 44100 1.0": two bytes per 16-bit mono sample, and one second at 22050 Hz.
     */
    private static void checkWav(String path, int samples) throws Exception {
        var h = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF 1 22050 16 " + samples * 2 + " " + samples / 22050.0, new String(h.array(), 0, 4) + " "
                + h.getShort(22) + " " + h.getInt(24) + " " + h.getShort(34) + " " + h.getInt(40) + " " + duration(path));
    }

    @Test
    public void recordSaveAndList() throws Exception {
        // 22050 samples is one second at the header's 22050 Hz; after that the source returns 0.
        var rec = open(22050);
        WaveView wave = rec.findViewById(R.id.wave_view);
        // 5 reads of 4410, every 60th sample
        until(() -> wave.getSampleCount() == 370);
        // The text is read, then the clock moves one second. It reads 00:00:00 at the start and
        // again after one second, and 00:00:01 only after two, so it trails the idled time by one
        // second.
        for (String t : "00:00:00 00:00:00 00:00:01 00:00:02".split(" ")) {
            assertEquals(t + " ", texts(rec.findViewById(R.id.tv_sound_record_duration)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Saving finishes the screen with RESULT_OK, shows the saved toast and adds a MediaStore
        // row.
        rec.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(rec.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rec).getResultCode());
        assertEquals("录音已保存！", getTextOfLatestToast());
        var path = saved();
        // The file name is record_, eight digits, an underscore, six digits, one or two dashes,
        // digits, then .wav.
        assertTrue(path, path.matches(App.getInstance().getAudioPath() + "/record_\\d{8}_\\d{6}--?\\d+\\.wav"));
        checkWav(path, 22050);

        var mine = start(MineVoiceActivity.class, R.id.mineRecord);
        // Drops the directory and the dash-number part: .../record_12345678_123456--7.wav becomes
        // record_12345678_123456.wav, which the list on 我的录音 must show.
        var name = path.replaceAll(".*/|--?\\d+", "");
        until(() -> texts(mine.findViewById(R.id.list)).contains(name));
    }

    @Test
    public void cancelAndBackDoNotSave() throws Exception {
        // Runs the same steps for the cancel button and for the top bar's back item, each on a
        // fresh screen.
        for (int id : new int[]{R.id.btn_cancel, R.id.qmui_topbar_item_left_back}) {
            var rec = open(4410);
            // 74 is the wave view's count after one read of 4410, so recording is under way before
            // the tap.
            until(() -> ((WaveView) rec.findViewById(R.id.wave_view)).getSampleCount() == 74);
            rec.findViewById(id).performClick();
            idle();
            assertTrue(rec.isFinishing());
            // If the counter does not move during the 100 ms pause, the recorder has stopped
            // reading.
            int n = calls.get();
            Thread.sleep(100);
            assertEquals(n, calls.get());
        }
        // Neither exit shows a toast or writes a MediaStore row.
        assertNull(getTextOfLatestToast());
        assertNull(saved());
    }

    @Test
    public void savesAtSixtySeconds() throws Exception {
        // An endless source never runs dry, so the save must come from the 60 s limit with no
        // button press. The header must then show 60 × 22050 = 1323000 samples, 2646000 data bytes
        // and 60.0 s.
        open(-1);
        until(() -> "录音已保存！".equals(getTextOfLatestToast()));
        checkWav(saved(), 60 * 22050);
    }

    @Test
    public void writeFailureCallsFailed() throws Exception {
        var dir = new File(App.getInstance().getAudioPath());
        // Replaces the audio directory with a plain file at the same path, so writing the
        // recording fails.
        assertTrue(dir.delete() && dir.createNewFile());
        // The source runs dry after 4410 samples and no button is pressed, yet the test expects
        // the failure toast and no MediaStore row.
        open(4410);
        until(() -> "录音保存失败！".equals(getTextOfLatestToast()));
        assertNull(saved());
    }

    @Test
    public void deniedRecordsNothing() throws Exception {
        // Denies the permission request that the screen makes when it starts.
        answerPermissions(start(SoundRecordActivity.class, R.id.record), false);
        assertEquals("获取权限失败，录音无法使用！", getTextOfLatestToast());
        // Gives any recorder thread time to write before the directory is checked to be empty.
        Thread.sleep(100);
        assertEquals(0, new File(App.getInstance().getAudioPath()).list().length);
    }
}
