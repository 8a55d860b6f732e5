/*
 * Takes a MediaModel passed as a serialized intent extra, reads its audio file and shows the text
 * result it gets back. initView2 checks the extra, sets up the copy and close buttons, stores the
 * model and only then calls startRecognition. startRecognition shows a loading dialog, loads the
 * whole file into a byte array and sends it to mRecognizer. The activity passes itself to
 * mRecognizer.p, and its override of e later gets a status code: 2 shows the text and 3 shows a
 * failure tip.
 */
package com.frank.ffmpeg.activty

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import com.frank.ffmpeg.base.BaseActivity
import com.frank.ffmpeg.entity.MediaModel
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import g.g.a.a.d.b
import g.g.a.a.d.c
import voice.util.ddd.R
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable

class ToTextActivity : BaseActivity(), c {
    /**
     * lateinit: it is set only when the extra is valid, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaModel: MediaModel
    override fun initView2() {
        findViewById<QMUITopBarLayout>(R.id.topBar).t("转文字")
        findViewById<QMUITopBarLayout>(R.id.topBar).m().setOnClickListener { finish() }
        val model: Serializable? = intent.getSerializableExtra("model")
        // If the extra is missing or of another type, the activity shows a toast and closes
        // without starting.
        if (model != null && model is MediaModel) {
            findViewById<TextView>(R.id.nameText).text = model.name
            findViewById<QMUIAlphaImageButton>(R.id.copyButton).setOnClickListener {
                val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever resultText shows when the button is clicked, which is empty
                // until a status-2 result arrives.
                val clip = ClipData.newPlainText("Label",
                        findViewById<TextView>(R.id.resultText).text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show()
            }

            findViewById<QMUIAlphaImageButton>(R.id.closeButton).setOnClickListener {
                finish()
            }
            // Must come before startRecognition, which opens mediaModel.path.
            this.mediaModel = model
            startRecognition()
        } else {
            Toast.makeText(this@ToTextActivity, "音频文件有误！", Toast.LENGTH_SHORT).show()
            finish()
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_to_text

    private fun startRecognition() {
        showLoading("")
        val mRecognizer: b = b(
                "YOUR_APP_ID", "YOUR_SECRET_ID", "YOUR_SECRET_KEY")

        mRecognizer.p(this)

        // On IOException the dialog is dismissed and a tip is shown, and the method returns before
        // any request is built.
        val data = try {
            FileInputStream(mediaModel.path).use { fis ->
                val bytes = ByteArray(fis.available())
                fis.read(bytes)
                bytes
            }
        } catch (e: IOException) {
            dismissLoadingDialog()
            showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "转文字失败了！")
            return
        }

        val request: g.g.a.a.b.c = g.g.a.a.b.c.x()
        request.O(data)
        request.U(g.g.a.a.a.b.QCloudSourceTypeData)
        request.Q(2)
        request.R(0)
        request.N(1)
        request.S("")
        mRecognizer.o(request)

    }

    override fun e(
            recognizer: b?,
            requestId: Long,
            result: String?,
            status: Int,
            exception: Exception?) {

        println("recognizer=${recognizer}")
        println("requestId=${requestId}")
        println("result=${result}")
        println("status=${status}")
        println("exception=${exception}")

        // Any other status is only printed, and the loading dialog stays open.
        when (status) {
            2 -> {
                dismissLoadingDialog()
                // the recognized text follows the first "]"
                val index = result!!.indexOf("]")
                // For "ab]cd" the index is 2, giving "cd". With no "]" the index is -1, so
                // substring(0) keeps the whole result.
                val text = result.substring(index + 1)
                // An empty text still clears resultText after the tip is shown.
                if (TextUtils.isEmpty(text)) {
                    showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "抱歉，未识别到文字！")
                }
                findViewById<TextView>(R.id.resultText).text = text
            }
            3 -> {
                dismissLoadingDialog()
                showTip(findViewById<QMUITopBarLayout>(R.id.topBar), "转文字失败了！")
            }
        }
    }
}
