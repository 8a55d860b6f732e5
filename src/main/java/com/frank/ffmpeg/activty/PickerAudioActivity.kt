/*
 * Lets the user browse audio files on the device in a four-column grid, preview one at a time, and
 * return the chosen MediaModel to the caller. initView2 builds the adapter and attaches it before
 * asking for storage permissions, because the load callback fills that adapter. Taps arrive
 * through onPick, which drives the one shared MediaPlayer and tells the adapter which row is
 * playing. returnSelection reads the adapter's selected position, and onPause and onDestroy stop
 * and release the player.
 */
package com.frank.ffmpeg.activty

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.frank.ffmpeg.App
import com.frank.ffmpeg.adapter.PickerAudioAdapter
import com.frank.ffmpeg.base.BaseActivity
import com.frank.ffmpeg.entity.MediaModel
import com.frank.ffmpeg.util.MediaPicker
import g.d.a.b
import g.d.a.g_2
import kotlinx.android.synthetic.main.activity_picker_audio.*
import voice.util.ddd.R

class PickerAudioActivity : BaseActivity(), PickerAudioAdapter.OnAudioPickListener {
    private lateinit var adapter: PickerAudioAdapter
    /**
     * A single player serves every preview and is reused through reset; after onDestroy releases
     * it, it must not be touched.
     */
    private val player = MediaPlayer()
    /**
     * Read from the "flag" extra and defaults to 0; only the value 3 changes anything, by hiding
     * files inside the app's audioPath.
     */
    private var flag = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_picker_audio
    }

    override fun initView2() {
        topbar.t("选择音频")
        topbar.m().setOnClickListener { finish() }
        topbar.s("完成", R.id.topbar_right_btn).setOnClickListener { returnSelection() }

        flag = intent.getIntExtra("flag", flag)

        adapter = PickerAudioAdapter(ArrayList())
        adapter.setListener(this)

        recycler_audio.layoutManager = GridLayoutManager(this, 4)
        recycler_audio.adapter = adapter
        adapter.K(R.layout.home_empty)
        (recycler_audio.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        requestStoragePermission()
    }

    private fun requestStoragePermission() {
        val permissions = g_2.e(this)
        permissions.c(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.d(object : b {
            override fun a(list: List<String>, never: Boolean) {
                Toast.makeText(this@PickerAudioActivity, "无法访问本地存储！", Toast.LENGTH_SHORT).show()
            }

            override fun b(list: List<String>, all: Boolean) {
                // A partial grant is handled like a denial, so the grid stays empty unless every
                // requested permission is granted.
                if (all) {
                    showLoading("")
                    MediaPicker.loadAudios(this@PickerAudioActivity, object : MediaPicker.MediaLoadCallback {
                        override fun onMediaLoaded(list: ArrayList<MediaModel>) {
                            if (flag != 3) {
                                adapter.N(list)
                            } else {
                                // flag 为 3 时排除本应用录音目录下的音频
                                val newList = ArrayList<MediaModel>()
                                for (item in list) {
                                    // This is a substring test, so any path that contains
                                    // audioPath anywhere is dropped, not only paths that start
                                    // with it.
                                    if (!item.path.contains(App.getInstance().audioPath)) {
                                        newList.add(item)
                                    }
                                }
                                adapter.N(newList)
                            }
                            // The loading dialog closes only from this callback, after the list
                            // has been handed over.
                            dismissLoadingDialog()
                        }
                    })
                } else {
                    Toast.makeText(this@PickerAudioActivity, "无法访问本地存储！", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun returnSelection() {
        // -1 means no row is selected.
        if (adapter.getSelectedPosition() == -1) {
            Toast.makeText(this, "请选择音频！", Toast.LENGTH_SHORT).show()
            return
        }
        val model = adapter.w(adapter.getSelectedPosition())
        val intent = Intent()
        // The caller reads the picked item from the "model" extra.
        intent.putExtra("model", model)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onPick(model: MediaModel, playingPosition: Int, position: Int) {
        try {
            // Tapping the row that is already playing pauses it and clears the highlight. Tapping
            // another row pauses the current file, then falls through and starts the new one.
            if (player.isPlaying) {
                player.pause()
                if (playingPosition == position) {
                    adapter.setPlayingPosition(-1)
                    return
                }
            }
            // Reset returns the player to the idle state, which setDataSource needs, whatever
            // state the last preview left it in.
            player.reset()
            player.setDataSource(model.path)
            player.isLooping = false
            // prepare runs synchronously and blocks the UI thread while the file is opened.
            player.prepare()
            player.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mediaPlayer: MediaPlayer) {
                    adapter.setPlayingPosition(-1)
                }
            })
            player.start()
            adapter.setPlayingPosition(position)
        } catch (e: Exception) {
            Toast.makeText(this, "播放失败！", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    override fun onPause() {
        // A preview that was toggled to paused is not reset here; only one that is still playing
        // is reset.
        if (player.isPlaying) {
            player.pause()
            player.reset()
            adapter.setPlayingPosition(-1)
        }
        super.onPause()
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
