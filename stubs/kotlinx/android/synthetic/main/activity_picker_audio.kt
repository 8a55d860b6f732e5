// Stand-in for the view accessors that the Kotlin Android Extensions plugin generated for
// layout activity_picker_audio.
package kotlinx.android.synthetic.main.activity_picker_audio

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import voice.util.ddd.R

/**
 * Each access looks the view up again and throws at once if it is missing, whereas the plugin's
 * accessors cache views and return a platform-typed null.
 */
val Activity.topbar: QMUITopBarLayout get() = findViewById(R.id.topbar)!!
val Activity.recycler_audio: RecyclerView get() = findViewById(R.id.recycler_audio)!!
