/*
 * Previews an audio file and exports a copy at one of four speeds with ffmpeg. The path arrives in
 * the "filePath" extra; tapping tv1 to tv4 sets speedIndex, which exportAudio turns into 0.5,
 * 0.75, 1.5 or 2 for FfmpegCommands.changeSpeed. Playback state lives in playing, mediaPlayer and
 * progressExecutor: playAudio creates all three, a once-a-second tick posts 1002 to the handler to
 * move the seek bar, and stopPlayback tears them down. The same handler shows the loading dialog
 * on 9012 and closes the screen after an export on 1112.
 */
package com.frank.ffmpeg.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.frank.ffmpeg.App;
import com.frank.ffmpeg.FfmpegCommands;
import com.frank.ffmpeg.base.BaseActivity;
import com.frank.ffmpeg.task.FfmpegTask;
import com.frank.ffmpeg.util.MathUtils;
import com.frank.ffmpeg.util.MediaUtils;
import com.frank.ffmpeg.util.StringUtils;
import com.frank.ffmpeg.view.SeekBarAutoPlay;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import voice.util.ddd.R;

public class AudioSpeedActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tvAudioName)
    TextView tvAudioName;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvPlayTime)
    TextView tvPlayTime;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.seekBar)
    SeekBarAutoPlay seekBar;
    @BindView(R.id.btnPlay)
    Button btnPlay;

    private String inputPath = "";
    private String outputPath = "";
    private FfmpegTask ffmpegTask;

    /**
     * Index into the speed table in exportAudio: 0 gives 0.5, 1 gives 0.75, 2 gives 1.5, 3 gives
     * 2. It starts at 0, so exporting without picking an option uses 0.5.
     */
    private int speedIndex = 0;
    /**
     * True only between a successful playAudio and the next stopPlayback; the 1002 tick updates
     * the display only while it is set.
     */
    private boolean playing = false;
    private MediaPlayer mediaPlayer = null;
    /**
     * Built anew in each playAudio and shut down and nulled in stopPlayback.
     */
    private ScheduledThreadPoolExecutor progressExecutor = null;

    /**
     * Resets all four options to the unselected colours first, then highlights only the clicked
     * one and records its index. An id outside tv1 to tv4 leaves every option unselected and
     * speedIndex unchanged.
     */
    private void selectSpeed(int viewId) {
        tv1.setTextColor(getResources().getColor(R.color.app_content_bg_color));
        tv2.setTextColor(getResources().getColor(R.color.app_content_bg_color));
        tv3.setTextColor(getResources().getColor(R.color.app_content_bg_color));
        tv4.setTextColor(getResources().getColor(R.color.app_content_bg_color));
        tv1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tv2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tv3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tv4.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        switch (viewId) {
            case R.id.tv1:
                speedIndex = 0;
                tv1.setTextColor(getResources().getColor(R.color.colorWhite));
                tv1.setBackgroundResource(R.mipmap.reduce_red);
                break;
            case R.id.tv2:
                speedIndex = 1;
                tv2.setTextColor(getResources().getColor(R.color.colorWhite));
                tv2.setBackgroundResource(R.mipmap.reduce_red);
                break;
            case R.id.tv3:
                speedIndex = 2;
                tv3.setTextColor(getResources().getColor(R.color.colorWhite));
                tv3.setBackgroundResource(R.mipmap.reduce_red);
                break;
            case R.id.tv4:
                speedIndex = 3;
                tv4.setTextColor(getResources().getColor(R.color.colorWhite));
                tv4.setBackgroundResource(R.mipmap.reduce_red);
                break;
        }
    }

    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, AudioSpeedActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_speed_ui;
    }

    @Override
    protected void initView2() {
        setOnClickListeners(new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.btnPlay, R.id.btnExport});

        inputPath = getIntent().getStringExtra("filePath");
        if (StringUtils.isEmpty(inputPath)) {
            finish();
            return;
        }
        // Shows only the name after the last '/'; a path without '/' leaves the label as the
        // layout set it.
        if (inputPath.contains("/")) {
            tvAudioName.setText(inputPath.substring(inputPath.lastIndexOf("/") + 1));
        }
        topBar.t("音频变速");
        topBar.m().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bar only displays progress, the user cannot drag it. Its range uses the duration
        // divided by 1000, the same seconds unit playAudio relies on when it multiplies
        // getSeekStart() by 1000 for seekTo.
        seekBar.setCanTouch(false);
        seekBar.setProgressHigh(MediaUtils.getDuration(inputPath) / 1000);
        tvEndTime.setText(StringUtils.formatTime(MediaUtils.getDuration(inputPath) / 1000));

        // One handler serves both the export messages and the playback ticks.
        ffmpegTask = new FfmpegTask(handler);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
            case R.id.tv2:
            case R.id.tv3:
            case R.id.tv4:
                selectSpeed(view.getId());
                break;
            case R.id.btnPlay:
                // A tap while playing does not pause: stopPlayback resets the bar and the time
                // label to the start.
                if (playing) {
                    stopPlayback();
                } else {
                    playAudio();
                }
                break;
            case R.id.btnExport:
                exportAudio();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even if nothing is playing; stopPlayback null-checks the player and the executor.
        stopPlayback();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Each step tolerates an already-stopped state, because the player and executor are
        // null-checked, so onDestroy, message 8899, onExportSuccess and a failed playAudio can all
        // call it.
        playing = false;
        btnPlay.setBackgroundResource(R.mipmap.play);
        seekBar.setProgressLow(0);
        tvPlayTime.setText("00:00");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressExecutor != null) {
            // shutdownNow cancels the tick so no more 1002 messages are posted; any already queued
            // are dropped by handleMessage because playing is now false.
            progressExecutor.shutdownNow();
            progressExecutor = null;
        }
    }

    private void exportAudio() {
        // The timestamp in the .mp3 name keeps repeated exports at different paths.
        outputPath = App.getInstance().getOutputDir() + "/变速-" + System.currentTimeMillis() + ".mp3";
        // speedIndex picks the factor from this table, e.g. selecting tv3 sets index 2, which
        // passes 1.5f.
        String[] command = FfmpegCommands.changeSpeed(inputPath, outputPath, new float[]{0.5f, 0.75f, 1.5f, 2f}[speedIndex]);
        ffmpegTask.execute(command);
    }

    /**
     * 导出成功
     */
    private void onExportSuccess() {
        // Stops the preview player and its tick before the screen closes.
        stopPlayback();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Field initialiser, so it is bound to the constructing thread's looper. Code 8899 stops
     * playback, 9012 shows loading, 1112 runs onExportSuccess, 1002 is the progress tick; other
     * codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8899:
                    stopPlayback();
                    break;
                case 9012:
                    showLoading("正在处理...");
                    break;
                case 1112:
                    onExportSuccess();
                    dismissLoadingDialog();
                    break;
                case 1002:
                    // Ticks can still sit in the queue after stopPlayback; checking playing
                    // discards them.
                    if (playing) {
                        updateProgress();
                    }
                    break;
            }
        }
    };

    /**
     * 播放音频
     */
    private void playAudio() {
        btnPlay.setBackgroundResource(R.mipmap.pause);
        // A new executor and player are built on every play. btnPlay calls this only while playing
        // is false, and each path that clears playing also releases both, so no earlier pair is
        // still held.
        progressExecutor = new ScheduledThreadPoolExecutor(2);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(inputPath);
            mediaPlayer.prepare();
            // Seek bar values are seconds, so the start is scaled to milliseconds, e.g. a start of
            // 12 becomes seekTo(12000).
            mediaPlayer.seekTo(seekBar.getSeekStart() * 1000);
            tvPlayTime.setText(StringUtils.formatTime(seekBar.getSeekStart()));
            mediaPlayer.start();
            playing = true;
            // The first tick fires at once, then every 1000 ms. The pool thread only posts a
            // message, so the seek bar and labels are changed on the handler's thread.
            progressExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1002);
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            stopPlayback();
        }
    }

    /**
     * Moves the bar to the current position rounded to whole seconds, e.g. 4600 ms divided by 1000
     * gives 4.6, which Math.round turns into 5.
     */
    private void updateProgress() {
        if (mediaPlayer == null) {
            return;
        }
        int end = seekBar.getSeekEnd();
        long lengthLeft = mediaPlayer.getCurrentPosition();
        try {
            double updateTime = Math.round(MathUtils.divide(lengthLeft, 1000d));
            seekBar.setProgressLow(updateTime);
            tvPlayTime.setText(StringUtils.formatTime((int) updateTime));
            // On reaching the bar's end, the stop is posted 1000 ms later instead of immediately,
            // so playback goes on for about one more second.
            if (updateTime >= end) {
                //暂停
                handler.sendEmptyMessageDelayed(8899, 1000);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
