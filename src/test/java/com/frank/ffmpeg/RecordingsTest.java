/*
 * Checks the 我的录音 list of recordings. add makes an empty file on disk and registers it in
 * MediaStore, the screen is opened from the home screen, and the list's visible texts are compared
 * once the latest dialog has closed. Taps reach a row, or one of its buttons, through the
 * RecyclerView's view holders, and dialogs are answered by button text. The field c holds the open
 * screen's controller, so close can destroy it after each test and before each reopen.
 */
package com.frank.ffmpeg;

import static com.frank.ffmpeg.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.frank.ffmpeg.activty.*;
import com.frank.ffmpeg.adapter.MainVoiceAdapter;
import com.frank.ffmpeg.entity.*;
import com.frank.ffmpeg.util.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import voice.util.ddd.R;

/**
 * Recordings (我的录音): the list, playing a row, and the delete, rename, share and edit buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    private ActivityController<MineVoiceActivity> c;
    private MineVoiceActivity a;

    @After
    public void close() {
        if (c != null) {
            c.destroy();
        }
    }

    /**
     * Leaves an empty file: the tests need only its path and MediaStore entry. Playback relies on
     * ShadowMediaPlayer media info, not on the file's contents.
     */
    private static void add(String dir, String name) throws Exception {
        File f = new File(dir, name);
        f.createNewFile();
        FileUtils.addToMediaStore(App.getInstance(), f.getPath());
    }

    private static String rec() {
        return App.getInstance().getAudioPath();
    }

    /** Opens it through 我的录音 on the home screen. */
    private void open() {
        // Destroys any earlier screen so that only one list is live when the next one is built.
        close();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mineRecord).performClick();
        c = Robolectric.buildActivity(MineVoiceActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        a = c.get();
    }

    /**
     * Registers the files before the screen opens so its first load finds them, then waits for
     * that load.
     */
    private void openWith(String... names) throws Exception {
        for (String n : names) {
            add(rec(), n);
        }
        grant(STORAGE);
        open();
        shown();
    }

    private String shown() throws Exception {
        // Waits until the latest dialog has closed before reading the list.
        waitFor(() -> !latestDialog().isShowing());
        return list();
    }

    private String list() {
        return texts(rv());
    }

    private RecyclerView rv() {
        return a.findViewById(R.id.list);
    }

    private MainVoiceAdapter adapter() {
        return (MainVoiceAdapter) rv().getAdapter();
    }

    /**
     * A button value of 0 taps the row itself; any other value taps that child view of row i. The
     * row must be bound, so i must be a visible position.
     */
    private void tap(int i, int button) {
        View row = rv().findViewHolderForAdapterPosition(i).itemView;
        (button == 0 ? row : row.findViewById(button)).performClick();
        idle();
    }

    @Test
    public void listShowsOnlyRecordingsElseEmptyViewOrTip() throws Exception {
        open();
        // Without storage the screen asks for it; denying shows the tip dialog instead of a list.
        answerPermissions(a, false);
        assertEquals("无法访问本地存储 ", dialogTexts());
        grant(STORAGE);
        open();
        // An empty folder shows only the empty view's text.
        assertEquals("暂无音频 ", shown());
        add(rec(), "memo.wav");
        // The file under Music is in MediaStore too but must not be listed; only the file in the
        // audio path shows, with its four buttons.
        add(Environment.getExternalStorageDirectory() + "/Music", "song.wav");
        open();
        assertEquals("memo.wav 删除 编辑 重命名 分享 ", shown());
    }

    @Test
    public void tapsPlayPauseOrSwitchUntilTheEnd() throws Exception {
        openWith("a.wav", "b.wav");
        MainVoiceAdapter ad = adapter();
        for (MediaModel m : ad.getData()) {
            // Gives each path a 1000 ms duration, so ShadowMediaPlayer can prepare and play it and
            // completes it after one second.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(m.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        tap(0, 0);
        // The screen's own player, read by field name; the same object is checked after switching
        // rows.
        MediaPlayer p = ReflectionHelpers.getField(a, "mediaPlayer");
        assertTrue(p.isPlaying());
        assertEquals(0, ad.getPlayingPosition());
        // Tapping the playing row pauses it and clears the playing position to -1.
        tap(0, 0);
        assertFalse(p.isPlaying());
        assertEquals(-1, ad.getPlayingPosition());
        // Row 0 plays again, then tapping row 1 switches the player's data source to row 1.
        tap(0, 0);
        tap(1, 0);
        assertTrue(p.isPlaying());
        assertEquals(1, ad.getPlayingPosition());
        assertEquals(DataSource.toDataSource(ad.w(1).getPath()), shadowOf(p).getDataSource());
        // Two seconds passes the 1000 ms length, so playback completes and the position returns to
        // -1.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(p.isPlaying());
        assertEquals(-1, ad.getPlayingPosition());
    }

    @Test
    public void deleteAsksAndConfirmRemovesFileEntryAndRow() throws Exception {
        openWith("a.wav");
        File f = new File(adapter().w(0).getPath());
        tap(0, R.id.btn_delete);
        assertTrue(dialogTexts().contains("确定删除此文件？"));
        // Cancelling keeps both the file and the row.
        clickDialogButton(latestDialog(), "取消");
        assertTrue(f.exists() && list().startsWith("a.wav"));
        tap(0, R.id.btn_delete);
        clickDialogButton(latestDialog(), "确定");
        assertFalse(f.exists());
        assertEquals("暂无音频 ", list());
        // Reopening reloads from storage, so the row must stay gone.
        open();
        assertEquals("暂无音频 ", shown());
    }

    private EditText renameField() {
        tap(0, R.id.btn_rename);
        // The rename dialog puts focus on its text field, which holds the name without .wav.
        EditText e = (EditText) latestDialog().getCurrentFocus();
        assertEquals("memo", e.getText().toString());
        return e;
    }

    private void rename(EditText e, String name, String toast) {
        e.setText(name);
        clickDialogButton(latestDialog(), "确定");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameKeepsExtensionAndRefusesEmptyOrTakenNames() throws Exception {
        openWith("memo.wav");
        File f = new File(adapter().w(0).getPath());
        // taken.wav exists on disk only, yet renaming to it must still fail.
        new File(rec(), "taken.wav").createNewFile();
        EditText e = renameField();
        // An empty name shows a tip and leaves the dialog open for another try.
        rename(e, "", "请输入文档名字");
        assertTrue(latestDialog().isShowing());
        rename(e, "taken", "重命名失败！");
        assertTrue(f.exists());
        // A fresh dialog again offers memo. The new name gains .wav, the list reloads and the old
        // file is gone.
        rename(renameField(), "voice", "修改成功");
        waitFor(() -> list().startsWith("voice"));
        assertEquals("voice.wav 删除 编辑 重命名 分享 ", list());
        assertFalse(f.exists());
    }

    @Test
    public void shareEditAndASavedCutReloads() throws Exception {
        openWith("memo.wav");
        String path = adapter().w(0).getPath();
        tap(0, R.id.btn_share);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share goes through a chooser that wraps a send intent whose stream ends with the
        // recording's file name.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(new File(path).getName()));
        tap(0, R.id.btn_edit);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the row's MediaModel as the serializable model extra.
        assertEquals(path, ((MediaModel) edit.getSerializableExtra("model")).getPath());
        add(rec(), "cut.wav");
        // Posting the refresh event makes the open list reload and pick up the file added after it
        // opened.
        EventBus.getDefault().post(MessageEvent.refreshMain2Event(true));
        waitFor(() -> list().contains("cut.wav"));
        assertEquals(2, adapter().getData().size());
    }
}
