/*
 * Hub screen for an audio app. Its buttons start recording, open the saved-recordings list, open
 * an audio picker whose chosen item goes on to a speed, cut or to-text screen, or pick one video
 * whose real path goes to audio extraction. Audio picking takes two steps: onClick starts
 * PickerAudioActivity with request code 100, 101 or 102, and onActivityResult reads the returned
 * "model" extra and routes by that same code. Views and click handling are wired through
 * ButterKnife annotations, and getLayoutId supplies the layout.
 */
package com.frank.ffmpeg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.frank.ffmpeg.activty.AudioExtractActivity;
import com.frank.ffmpeg.activty.AudioSpeedActivity;
import com.frank.ffmpeg.activty.CutterAudioActivity;
import com.frank.ffmpeg.activty.MineActvivity;
import com.frank.ffmpeg.activty.MineVoiceActivity;
import com.frank.ffmpeg.activty.PickerAudioActivity;
import com.frank.ffmpeg.activty.SoundRecordActivity;
import com.frank.ffmpeg.activty.ToTextActivity;
import com.frank.ffmpeg.base.BaseActivity;
import com.frank.ffmpeg.engine.ImageEngineFactory;
import com.frank.ffmpeg.entity.MediaModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import g.d.a.g_2;

import java.util.List;

import voice.util.ddd.R;

public class MainActivity extends BaseActivity {

    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    // Requests storage permission, then lets the user pick a single video to extract audio from
    private void openVideoPicker() {
        // The watcher gets c before d hands it the callback object. Callback method a only shows
        // the album-access toast, while b opens the gallery only when its boolean argument is
        // true.
        g_2 watcher = g_2.e(this);
        watcher.c(g.d.a.c.a);
        watcher.d(new g.d.a.b() {
                    @Override
                    public void a(List<String> denied, boolean never) {
                        Toast.makeText(MainActivity.this, "无法访问本地相册！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void b(List<String> granted, boolean allGranted) {
                        if (allGranted) {
                            // The chosen video comes back through this listener, so this path
                            // never reaches onActivityResult.
                            PictureSelector.create(MainActivity.this)
                                    .openGallery(PictureMimeType.ofVideo())
                                    .imageEngine(ImageEngineFactory.create())

                                    .maxVideoSelectNum(1)//最大选择数
                                    .isCamera(false)// 是否显示拍照按钮
                                    .imageSpanCount(4)// 每行显示个数
                                    .selectionMode(PictureConfig.SINGLE)// 单选
                                    .isPreviewVideo(true)// 是否可预览视频
                                    .forResult(new OnResultCallbackListener() {
                                        @Override
                                        public void onResult(List result) {
                                            // An empty list means nothing was chosen, so nothing
                                            // happens. Otherwise only the first item is used, and
                                            // its getRealPath value is handed to
                                            // AudioExtractActivity.
                                            if (result.size() > 0) {
                                                LocalMedia media = (LocalMedia) result.get(0);

                                                AudioExtractActivity.start(MainActivity.this, media.getRealPath());
                                            }
                                        }

                                        // Cancelling the gallery leaves this screen as it is.
                                        @Override
                                        public void onCancel() {
                                        }
                                    });

                        } else {
                            Toast.makeText(MainActivity.this, "无法访问本地相册！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    protected void initView2() {
        // Replaces the default transition with the fade in and fade out animation resources.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        topbar.t("录音");

        // The view returned by o gets the listener, so tapping it opens MineActvivity.
        topbar.o(R.mipmap.home_setting, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, MineActvivity.class));
                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picks that come back without RESULT_OK are ignored for all three codes.
        if(resultCode== Activity.RESULT_OK){

            // These codes match the ones onClick sends. Code 100 passes only the model's path to
            // AudioSpeedActivity, while 101 and 102 pass the whole MediaModel on under the same
            // "model" key. The cast requires that the extra really is a MediaModel.
            if(requestCode==100){
                MediaModel model = (MediaModel) data.getSerializableExtra("model");
                AudioSpeedActivity.start(this,model.getPath());
            }else if(requestCode==101){
                MediaModel model = (MediaModel) data.getSerializableExtra("model");
                Intent intent = new Intent(this, CutterAudioActivity.class);
                intent.putExtra("model",model);
                startActivity(intent);
            }else if(requestCode==102){
                MediaModel model = (MediaModel) data.getSerializableExtra("model");
                Intent intent = new Intent(this, ToTextActivity.class);
                intent.putExtra("model",model);
                startActivity(intent);
            }

        }

    }

    /**
     * Each id maps to one action. Contact, cut and text all open the same picker and differ only
     * in request code, which onActivityResult later switches on. For example, tapping cut sends
     * 101, and a returned model ends up in CutterAudioActivity.
     */
    @Override
    @OnClick({R.id.record, R.id.mineRecord, R.id.contact, R.id.cut, R.id.text, R.id.compress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record:
                startActivity(new Intent(this, SoundRecordActivity.class));

                break;
            case R.id.mineRecord:
                startActivity(new Intent(this, MineVoiceActivity.class));

                break;
            case R.id.contact:
                startActivityForResult(new Intent(this, PickerAudioActivity.class),100);

                break;
            case R.id.cut:
                startActivityForResult(new Intent(this, PickerAudioActivity.class),101);

                break;
            case R.id.text:
                startActivityForResult(new Intent(this, PickerAudioActivity.class),102);

                break;
            case R.id.compress:
                // Video selection bypasses onActivityResult and is handled inside
                // openVideoPicker's listener.
                openVideoPicker();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that is bound here or in the binding class.
        return R.layout.activity_home;
    }


}
