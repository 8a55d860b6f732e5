/*
 * Records microphone audio as 22050 Hz mono 16-bit PCM into a timestamped .wav file under the
 * app's audioPath, showing a running clock and a waveform. Recording starts as soon as every
 * permission is granted, through toggleRecording. The callback object from createRecorderCallback
 * feeds samples to wave_view, sets the recording flag that timerTask polls, and on success or
 * failure either registers or deletes the file. Save finishes with RESULT_OK, while back and
 * cancel finish with no result.
 */
package com.frank.ffmpeg.activty

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.media.AudioFormat
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import com.frank.ffmpeg.App
import com.frank.ffmpeg.base.BaseActivity
import com.frank.ffmpeg.util.FileDeleter
import com.frank.ffmpeg.util.FileUtils
import com.frank.ffmpeg.util.MediaPicker
import g.d.a.g_2
import kotlinx.android.synthetic.main.activity_sound_record.*
import l.a.a.a
import voice.util.ddd.R

class SoundRecordActivity : BaseActivity() {
    private lateinit var recordConfig: a.i_2
    private var filePath: String? = null
    private var recording = false
    private var startTime = 0L
    /**
     * Bound to the main looper, so timerTask can update the duration TextView directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var recorder: a
    private var recordStatus = 0  // 0 未保存 1 失败 2 成功

    private val timerTask = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            val now = SystemClock.uptimeMillis()
            // 对齐到下一个整秒
            val next = now + (1000 - now % 1000)
            if (recording) {
                handler.postAtTime(this, next)
                // The first tick after a start records startTime. The else branch sets it back to
                // 0, so the next recording counts again from zero.
                if (startTime == 0L) startTime = now
                val s = (now - startTime) / 1000
                val m = s / 60
                val hour = m / 60
                val minute = m % 60
                // For example, 3725 s gives m=62, hour=1, minute=2, second=5, shown as "01:02:05".
                val second = s % 60
                tv_sound_record_duration.text = String.format("%02d:%02d:%02d", hour, minute, second)
            } else {
                startTime = 0L
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sound_record
    }

    override fun initView2() {
        topbar.t("录音")
        // Back and cancel run the same teardown as onDestroy, then finish without setting a
        // result.
        topbar.m().setOnClickListener {
            if (recorder != null) {
                recorder.u(null)
                recorder.x()
            }
            finish()
        }
        btn_cancel.setOnClickListener {
            if (recorder != null) {
                recorder.u(null)
                recorder.x()
            }
            finish()
        }
        btn_save.setOnClickListener { stopAndFinish() }

        recorder = a.l()
        recordConfig = a.i_2(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        requestRecordPermission()
    }

    /**
     * Starts true, and only the two permission handlers change it. toggleRecording shows a dialog
     * instead of recording when it is false.
     */
    private var permissionGranted = true

    private fun requestRecordPermission() {
        val permissions = g_2.e(this)
        permissions.c(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        permissions.d(object : g.d.a.b {
            override fun a(list: List<String>, never: Boolean) {
                Toast.makeText(this@SoundRecordActivity, "获取权限失败，录音无法使用！", Toast.LENGTH_SHORT).show()
                permissionGranted = false
            }

            override fun b(list: List<String>, all: Boolean) {
                if (all) {
                    permissionGranted = true
                    toggleRecording()
                    return
                }
                permissionGranted = false
                Toast.makeText(this@SoundRecordActivity, "获取权限失败，录音无法使用！", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun toggleRecording() {
        if (!permissionGranted) {
            val builder = com.qmuiteam.qmui.widget.dialog.b.b_2(this)
            builder.A("您未授予相关权限，录音无法使用！")
            builder.c("确定", DismissListener)
            builder.u()
            return
        }
        if (recording) {
            recorder.x()
        } else {
            // The file from a previous take is rescanned and deleted before a new path is made, so
            // only the newest take stays on disk.
            if (!filePath.isNullOrEmpty()) {
                MediaPicker.scanFile(this, filePath)
                FileDeleter.delete(filePath)
            }
            // Gives names like audioPath/record_<timestamp>.wav, and the path is kept in filePath
            // for the callbacks.
            val path = App.getInstance().audioPath + "/record_" + FileUtils.getTimeStamp() + ".wav"
            filePath = path
            recorder.t(path)
            recorder.s(recordConfig)
            recorder.r(60000L)
            recorder.v(200L)
            recorder.u(createRecorderCallback())
            recorder.w()
        }
    }

    private fun createRecorderCallback(): l.a.a.b {
        return object : l.a.a.b() {
            override fun a(path: String?) {
                recordStatus = 1
                // Works on the filePath field rather than the path argument, removing the partly
                // written file and rescanning it.
                MediaPicker.scanFile(this@SoundRecordActivity, filePath)
                FileDeleter.delete(filePath)
                Toast.makeText(this@SoundRecordActivity, "录音保存失败！", Toast.LENGTH_SHORT).show()
            }

            override fun b(path: String?) {
                recordStatus = 2
                // On success the file at filePath is added to the media store, so other apps can
                // list it.
                FileUtils.addToMediaStore(this@SoundRecordActivity, filePath)
                Toast.makeText(this@SoundRecordActivity, "录音已保存！", Toast.LENGTH_SHORT).show()
            }

            override fun c(data: ShortArray, size: Int) {
                var index = 0
                // Only every 60th sample goes to the waveform. For example, size 4410 sends
                // indices 0, 60, …, 4380, which is 74 points.
                while (index < size) {
                    wave_view.addData(data[index])
                    index += 60
                }
            }

            override fun f() {
                recording = true
                // Posted with no delay, so the first tick runs at once. Later ticks land on whole
                // seconds and stop once g clears recording.
                handler.post(timerTask)
            }

            override fun g() {
                recording = false
            }
        }
    }

    private fun stopAndFinish() {
        // RESULT_OK is set straight away, without waiting to learn whether the save succeeded.
        recorder.x()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (recorder != null) {
            recorder.u(null)
            recorder.x()
        }
    }

    /**
     * A stateless listener for the single button of the permission dialog; it only dismisses the
     * dialog.
     */
    private object DismissListener : com.qmuiteam.qmui.widget.dialog.c.b {
        override fun a(dialog: com.qmuiteam.qmui.widget.dialog.b, index: Int) {
            dialog.dismiss()
        }
    }
}
