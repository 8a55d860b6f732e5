/*
 * Lets the user trim an audio file by dragging two handles across a waveform strip, then runs an
 * ffmpeg command that cuts the chosen range into a new mp3 in the app cache folder. initView2
 * checks the MediaModel passed in the intent and then calls initView, which prepares a MediaPlayer
 * and wires the touch listeners that turn handle positions into startTime and endTime. cutAudio
 * reads the shown start and end text, builds the command and hands it to FfmpegRunner. CutCallback
 * returns to the UI thread to save the result or clean up. The handler pauses playback once it
 * reaches endTime and rewinds to startTime.
 */
package com.frank.ffmpeg.activty

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.frank.ffmpeg.App
import com.frank.ffmpeg.base.BaseActivity
import com.frank.ffmpeg.entity.MediaModel
import com.frank.ffmpeg.entity.MessageEvent
import com.frank.ffmpeg.util.FileDeleter
import com.frank.ffmpeg.util.FileUtils
import com.frank.ffmpeg.util.MediaPicker
import com.frank.ffmpeg.util.TimeUtils
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import command.CommandCallback
import command.FfmpegRunner
import org.greenrobot.eventbus.EventBus
import voice.util.ddd.R

class CutterAudioActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_cutter_audio
    }

    /**
     * Order matters here: the mediaModel field must be assigned before initView runs, because
     * initView reads this lateinit field at once and would throw if it were still unset.
     */
    override fun initView2() {
        findViewById<QMUITopBarLayout>(R.id.top_bar)
            .run {
                t("音频裁剪")
                o(R.mipmap.bar_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener { finish() }
                q(R.mipmap.ic_cutter_cut, R.id.qmui_dialog_edit_right_icon).setOnClickListener {
                    cutAudio()
                }
            }

        val mediaModel = intent.getSerializableExtra("model")
        // The !is check also covers a missing extra, so a null or wrongly typed extra both end the
        // screen before any player setup.
        if (mediaModel == null || mediaModel !is MediaModel) {
            Toast.makeText(this@CutterAudioActivity, "音频文件有误！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Swipe-back is turned off so that horizontal drags on the cutter handles are not taken as
        // a back gesture by the SwipeBackLayout wrapping the content.
        val rootView = findViewById<View>(android.R.id.content) as? ViewGroup
        rootView?.run {
            val rootViewChild = getChildAt(0)
            if (rootViewChild is SwipeBackLayout) {
                rootViewChild.setEnableSwipeBack(false)
            }
        }

        this.mediaModel = mediaModel
        this.initView()
    }

    /**
     * The -ss and -to values are the formatted texts shown in the start and end views, so the cut
     * matches what the user sees rather than the raw millisecond fields. Each call writes a new
     * file whose name carries a fresh timestamp.
     */
    private fun cutAudio() {
        showLoading("正在裁剪...")

        val outputPath =
            ("${App.getInstance().getCachePath()}/audio_cut_${FileUtils.getTimeStamp()}.mp3")
        val ffmpegCmd =
            ("-i ${mediaModel.path} -ss ${findViewById<TextView>(R.id.tv_start_time).text} -to ${findViewById<TextView>(R.id.tv_end_time).text} $outputPath")

        FfmpegRunner.execute(ffmpegCmd, 0, CutCallback(outputPath))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {

        // prepare() blocks until the source is ready, so duration can be read by the touch
        // handlers below.
        mediaPlayer.setDataSource(mediaModel.path)
        mediaPlayer.setLooping(false)
        mediaPlayer.prepare()

        mediaPlayer.setOnPreparedListener { mp ->
            val textView = findViewById<TextView>(R.id.tv_end_time)
            textView.text = TimeUtils.formatTime(mediaPlayer.duration)
            endTime = mediaPlayer.duration
        }

        val textView = findViewById<TextView>(R.id.tv_audio_name)
        textView.text = mediaModel.name

        val cutterLeft = findViewById<ImageView>(R.id.iv_cutter_left)
        val cutterRight = findViewById<ImageView>(R.id.iv_cutter_right)
        // post defers this block until after layout, when the handle widths are known. Half a
        // handle width of margin on each side makes the waveform and its background span from the
        // centre of one handle to the centre of the other. The handles' starting x positions
        // become the drag limits.
        cutterLeft.post {
            val cutterAudio = findViewById<ImageView>(R.id.iv_cutter_audio)
            val leftHandle = findViewById<ImageView>(R.id.iv_cutter_left)

            val layoutParams1 = cutterAudio.layoutParams as RelativeLayout.LayoutParams
            layoutParams1.setMarginStart(leftHandle.width / 2)
            layoutParams1.setMarginEnd(leftHandle.width / 2)
            cutterAudio.layoutParams = layoutParams1

            val audioBg = findViewById<View>(R.id.v_cutter_audio_bg)
            val layoutParams2 = audioBg.layoutParams as RelativeLayout.LayoutParams
            layoutParams2.height = cutterAudio.height
            layoutParams2.setMarginStart(leftHandle.width / 2)
            layoutParams2.setMarginEnd(leftHandle.width / 2)
            audioBg.layoutParams = layoutParams2

            val audioBg1 = findViewById<View>(R.id.v_cutter_audio_bg1)
            val layoutParams3 = audioBg1.layoutParams as RelativeLayout.LayoutParams
            layoutParams3.height = cutterAudio.height
            layoutParams3.setMarginStart(-leftHandle.width / 2)
            layoutParams3.setMarginEnd(leftHandle.width / 2)
            audioBg1.layoutParams = layoutParams3

            leftBound = cutterLeft.x
            rightBound = cutterRight.x
        }

        // event.x is relative to the handle itself, so the offset is how far the finger has moved
        // since touching down on it. The new x is clamped between leftBound and one handle width
        // left of the right handle, so the two handles never overlap.
        cutterLeft.setOnTouchListener { v, event ->
            val rawX = event.x
            if (event.action == MotionEvent.ACTION_DOWN) {
                leftDownX = event.x
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val offset = rawX - leftDownX
                if (cutterLeft.x + offset < leftBound) {
                    cutterLeft.x = leftBound
                } else if (cutterLeft.x + offset > cutterRight.x - cutterLeft.width) {
                    cutterLeft.x = cutterRight.x - cutterLeft.width
                } else {
                    cutterLeft.x = cutterLeft.x + offset
                }

                // The highlight overlay starts at the left handle's centre and is as wide as the
                // gap between the two handles' x positions.
                val view = findViewById<View>(R.id.v_cutter_audio_bg1)
                view.x = cutterLeft.x + cutterLeft.width / 2
                val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = (cutterRight.x - cutterLeft.x).toInt()
                view.layoutParams = layoutParams

                // The start time is the handle's x as a fraction of rightBound, times the
                // duration. For example, with rightBound 900, a duration of 180000 ms and the
                // handle at x 300, startTime is 60000 ms.
                startTime = if (cutterLeft.x == 0f) {
                    0
                } else {
                    ((cutterLeft.x / rightBound) * mediaPlayer.duration).toInt()
                }
                findViewById<TextView>(R.id.tv_start_time).text = TimeUtils.formatTime(startTime)
                // Seeking to the new start lets playback preview from the chosen cut point.
                mediaPlayer.seekTo(startTime)
            }
            true
        }

        // This mirrors the left handle. Here the handle is clamped between one handle width right
        // of the left handle and rightBound.
        cutterRight.setOnTouchListener { v, event ->
            val rawX = event.x
            if (event.action == MotionEvent.ACTION_DOWN) {
                rightDownX = event.x
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val offset = rawX - rightDownX
                if (cutterRight.x + offset > rightBound) {
                    cutterRight.x = rightBound
                } else if (cutterRight.x + offset < cutterLeft.x + cutterLeft.width) {
                    cutterRight.x = cutterLeft.x + cutterLeft.width
                } else {
                    cutterRight.x = cutterRight.x + offset
                }

                val view = findViewById<View>(R.id.v_cutter_audio_bg1)
                val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = (cutterRight.x - cutterLeft.x).toInt()
                view.layoutParams = layoutParams

                // At rightBound the full duration is used directly, so float rounding cannot shave
                // the end off. Otherwise, with rightBound 900, the handle at 600 and a duration of
                // 180000 ms, endTime is 180000 - 60000 = 120000 ms.
                endTime = if (cutterRight.x == rightBound) {
                    mediaPlayer.duration
                } else {
                    mediaPlayer.duration -
                            (((rightBound - cutterRight.x) / rightBound) * mediaPlayer.duration).toInt()
                }
                findViewById<TextView>(R.id.tv_end_time).text = TimeUtils.formatTime(endTime)
            }
            true
        }

    }

    private lateinit var mediaModel: MediaModel
    private val mediaPlayer = MediaPlayer()
    private var leftBound = 0f
    private var rightBound = 0f
    /**
     * This holds the playback position across onPause and onResume, so returning to the screen
     * resumes at the same point.
     */
    private var savedPosition = 0

    override fun onPause() {
        savedPosition = mediaPlayer.currentPosition
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer.seekTo(savedPosition)
    }

    override fun onDestroy() {
        // Pending messages are removed before the player is released, so handleMessage cannot run
        // against a released MediaPlayer.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer.release()
        super.onDestroy()
    }

    private var startTime = 0
    private var endTime = 0
    private var leftDownX = 0f
    private var rightDownX = 0f

    /**
     * This is a polling loop. Each message checks the player. While it is playing and still before
     * endTime, mRunnable is reposted 50 ms later, and that sends the next message. Otherwise
     * playback is paused and the player seeks back to startTime.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {

        val mRunnable: Runnable = object : Runnable {
            override fun run() {
                tick()
            }
        }

        private fun tick() {
            sendEmptyMessage(0)
        }

        override fun handleMessage(msg: Message) {
            if (mediaPlayer.isPlaying &&
                mediaPlayer.currentPosition < endTime
            ) {
                postDelayed(mRunnable, 50)
            } else {
                //播放结束
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.pause()
                }
                mediaPlayer.seekTo(startTime)
            }
        }

    }

    /**
     * runOnUiThread moves every outcome onto the main thread, because the loading dialog, toasts
     * and finish() must run there.
     */
    inner class CutCallback(private val outputPath: String) : CommandCallback {
        override fun onSuccess() {
            runOnUiThread(SaveDelayRunnable())
        }

        override fun onFailure() {
            runOnUiThread(CutFailRunnable())
        }

        override fun onProgress(progress: Float) {

        }

        /**
         * The cut file is saved first. The dialog is dismissed and the screen closed one second
         * later, by posting through the top bar view.
         */
        inner class SaveDelayRunnable : Runnable {
            override fun run() {
                FileUtils.saveAudio(this@CutterAudioActivity, outputPath)
                findViewById<QMUITopBarLayout>(R.id.top_bar).postDelayed(SaveDoneRunnable(), 1000)
            }

            inner class SaveDoneRunnable : Runnable {
                override fun run() {
                    dismissLoadingDialog()
                    Toast.makeText(
                        this@CutterAudioActivity,
                        "裁剪已保存~",
                        Toast.LENGTH_SHORT
                    ).show()

                    // The refresh event is posted before finish(), so subscribers can reload their
                    // lists to include the saved cut.
                    EventBus.getDefault().post(MessageEvent.refreshMain2Event(true))

                    finish()
                }
            }
        }

        /**
         * On failure the output path is scanned and then deleted, so any partial file is cleared
         * before the user is told the cut failed.
         */
        inner class CutFailRunnable : Runnable {
            override fun run() {
                dismissLoadingDialog()
                MediaPicker.scanFile(this@CutterAudioActivity, outputPath)
                FileDeleter.delete(outputPath)
                Toast.makeText(this@CutterAudioActivity, "裁剪失败！", Toast.LENGTH_SHORT).show()
            }
        }

    }

}
