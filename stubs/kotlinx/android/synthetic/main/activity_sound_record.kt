// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// layout activity_sound_record.
package kotlinx.android.synthetic.main.activity_sound_record

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.frank.ffmpeg.view.WaveView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import voice.util.ddd.R

/**
 * Views are found on every access rather than cached as the plugin's accessors do.
 */
val Activity.topbar: QMUITopBarLayout get() = findViewById(R.id.topbar)!!
val Activity.btn_cancel: Button get() = findViewById(R.id.btn_cancel)!!
val Activity.btn_save: Button get() = findViewById(R.id.btn_save)!!
val Activity.tv_sound_record_duration: TextView get() = findViewById(R.id.tv_sound_record_duration)!!
val Activity.wave_view: WaveView get() = findViewById(R.id.wave_view)!!
