/*
 * Plays a chosen video and, on confirm, runs the ffmpeg command built by
 * FfmpegCommands.extractAudio to write an .aac file. start passes the video path in the "filePath"
 * extra; initView2 reads it, closes at once if it is empty, and creates an FfmpegTask around the
 * shared handler before starting playback. The screen learns of progress only through handler
 * messages: 9012 shows the loading dialog and 1112 toasts, releases the player and closes.
 * onDestroy clears queued messages and releases the player.
 */
package com.frank.ffmpeg.activty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.frank.ffmpeg.App;
import com.frank.ffmpeg.FfmpegCommands;
import com.frank.ffmpeg.base.BaseActivity;
import com.frank.ffmpeg.task.FfmpegTask;
import com.frank.ffmpeg.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import voice.util.ddd.R;

public class AudioExtractActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    private FfmpegTask ffmpegTask;
    private String inputPath; // 视频文件路径
    private String outputPath; // 输出文件路径

    /**
     * Created as a field initialiser, so it is bound to the looper of the thread that builds the
     * activity, and its UI calls run there. Codes other than 9012 and 1112 fall through the switch
     * and are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 9012:
                    showLoading("正在处理...");
                    break;
                case 1112:
                    onSaveSuccess();
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, AudioExtractActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_extract_ui;
    }

    @Override
    protected void initView2() {
        inputPath = getIntent().getStringExtra("filePath");
        // When StringUtils.isEmpty reports the path empty, the screen closes before the task and
        // player are set up, so nothing below runs with an empty path.
        if (StringUtils.isEmpty(inputPath)) {
            finish();
            return;
        }
        topBar.t("音频提取");
        topBar.m().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ffmpegTask = new FfmpegTask(handler);
        setOnClickListeners(R.id.btnConfirm);

        setupVideoPlayer();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                extractAudio();
                break;
        }
    }

    private void extractAudio() {
        // Appending System.currentTimeMillis() gives each run its own file name under the app's
        // output directory, so a second extraction gets a different path from the first.
        outputPath = App.getInstance().getOutputDir() + "/音频提取-" + System.currentTimeMillis() + ".aac";
        String[] command = FfmpegCommands.extractAudio(inputPath, outputPath);
        // No result comes back from this call; the screen reacts only to the 9012 and 1112
        // messages handled above.
        ffmpegTask.execute(command);
    }

    /**
     * 保存成功
     */
    private void onSaveSuccess() {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        // Released before finish so playback stops right away instead of waiting for onDestroy.
        videoPlayer.release();
        finish();
    }

    /**
     * 播放视频
     */
    private void setupVideoPlayer() {
        // The title is the text after the last '/', e.g. /sdcard/a/clip.mp4 gives clip.mp4; with
        // no '/', lastIndexOf returns -1 and the whole path becomes the title.
        videoPlayer.setUp(inputPath, true, inputPath.substring(inputPath.lastIndexOf("/") + 1));
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes messages already queued, so a pending 1112 does not reach handleMessage
            // after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }
}
