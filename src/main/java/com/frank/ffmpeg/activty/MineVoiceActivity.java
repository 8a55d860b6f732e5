/*
 * Lists the app's audio recordings, plays them one at a time and handles delete, rename, edit and
 * share for each item. loadMedia runs the permission check, gets all audio from MediaPicker and
 * keeps only paths under App's audio path before it hands them to the adapter. It runs on start,
 * on a refresh event, after a rename and on a result with code 100. One MediaPlayer is shared by
 * the tap handler, onPause and onDestroy. The adapter's playing position is kept in step with that
 * player so that only the playing row is marked.
 */
package com.frank.ffmpeg.activty;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.frank.ffmpeg.App;
import com.frank.ffmpeg.adapter.MainVoiceAdapter;
import com.frank.ffmpeg.base.BaseActivity;
import com.frank.ffmpeg.entity.MediaModel;
import com.frank.ffmpeg.entity.MessageEvent;
import com.frank.ffmpeg.util.FileDeleter;
import com.frank.ffmpeg.util.MediaPicker;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import g.a.a.a.a.c.d_2;
import g.d.a.b;
import g.d.a.g_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import voice.util.ddd.R;

/**
 * Gets the adapter's item actions through OnItemActionListener; the player is created on the first
 * tap and released in onDestroy.
 */
public class MineVoiceActivity extends BaseActivity implements MainVoiceAdapter.OnItemActionListener {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.list)
    RecyclerView list;
    private MainVoiceAdapter mediaAdapter;
    private MediaPlayer mediaPlayer;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * withLoading only decides whether a loading dialog is shown; event-driven and post-rename
     * refreshes pass false, while the first load and the result path pass true.
     */
    private void loadMedia(final boolean withLoading) {
        g_2 permissionRequest = g_2.e(this);
        permissionRequest.c(g.d.a.c.a);
        permissionRequest.d(new b() {
            @Override
            public void a(List<String> denied, boolean never) {
                showTip(topbar, "无法访问本地存储");
            }

            @Override
            public void b(List<String> granted, boolean allGranted) {
                // The list is loaded only when this flag is true; otherwise control passes the
                // early return and reaches the tip below.
                if (allGranted) {
                    if (withLoading) {
                        MineVoiceActivity.this.showLoading("加载中...");
                    }
                    MediaPicker.loadAudios(MineVoiceActivity.this, new MediaPicker.MediaLoadCallback() {
                        @Override
                        public void onMediaLoaded(ArrayList<MediaModel> models) {
                            // Called even when withLoading was false and no dialog was shown.
                            MineVoiceActivity.this.dismissLoadingDialog();
                            // Only keep recordings stored in the app's own directory
                            ArrayList<MediaModel> recordings = new ArrayList<>();
                            for (MediaModel mediaModel : models) {
                                // Paths are compared as plain string prefixes, so getAudioPath
                                // must have the same form as the paths MediaPicker reports, or
                                // every item is filtered out.
                                if (mediaModel.getPath().startsWith(App.getInstance().getAudioPath())) {
                                    recordings.add(mediaModel);
                                }
                            }
                            MineVoiceActivity.this.mediaAdapter.N(recordings);
                        }
                    });
                    return;
                }
                showTip(topbar, "无法访问本地存储");
            }
        });
    }

    @Override
    protected void initView2() {
        this.topbar.t("我的录音");
        this.topbar.o(R.mipmap.bar_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineVoiceActivity.this.finish();
            }
        });
        // Starts with null data; rows appear only when loadMedia's callback runs.
        this.mediaAdapter = new MainVoiceAdapter(null);
        this.mediaAdapter.setListener(this);
        this.list.setLayoutManager(new LinearLayoutManager(this));
        this.list.setAdapter(this.mediaAdapter);
        this.mediaAdapter.K(R.layout.home_empty);
        this.mediaAdapter.R(new d_2() {
            @Override
            public void a(g.a.a.a.a.a<?, ?> adapter, View view, int i) {
                MediaModel mediaModel = MineVoiceActivity.this.mediaAdapter.w(i);
                try {
                    // Created once and reused for every later tap until onDestroy releases it.
                    if (MineVoiceActivity.this.mediaPlayer == null) {
                        MineVoiceActivity.this.mediaPlayer = new MediaPlayer();
                    }
                    if (MineVoiceActivity.this.mediaPlayer.isPlaying()) {
                        MineVoiceActivity.this.mediaPlayer.pause();
                        // A tap on the row matching getPlayingPosition() while audio plays only
                        // pauses and clears the marker. Any other tap falls through and starts the
                        // tapped item.
                        if (MineVoiceActivity.this.mediaAdapter.getPlayingPosition() == i) {
                            MineVoiceActivity.this.mediaAdapter.setPlayingPosition(-1);
                            return;
                        }
                    }
                    // reset returns the player to the idle state from any state, and setDataSource
                    // needs that state; without it, a second tap on a prepared or paused player
                    // would throw IllegalStateException.
                    MineVoiceActivity.this.mediaPlayer.reset();
                    MineVoiceActivity.this.mediaPlayer.setDataSource(mediaModel.getPath());
                    MineVoiceActivity.this.mediaPlayer.setLooping(false);
                    // prepare is synchronous and blocks the UI thread until the file is ready; an
                    // unreadable file surfaces as the IOException caught below.
                    MineVoiceActivity.this.mediaPlayer.prepare();
                    // Set again on each start; when playback ends on its own, the marker is
                    // cleared so no row shows as playing.
                    MineVoiceActivity.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            MineVoiceActivity.this.mediaAdapter.setPlayingPosition(-1);
                        }
                    });
                    MineVoiceActivity.this.mediaPlayer.start();
                    // Set only after start succeeds, so a failure in setDataSource or prepare
                    // never marks row i.
                    MineVoiceActivity.this.mediaAdapter.setPlayingPosition(i);
                } catch (IOException e) {
                    Toast.makeText(MineVoiceActivity.this, "播放失败！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        loadMedia(true);
        // Registered here and unregistered in onDestroy; the handler below acts only when
        // refreshMain2 is set.
        EventBus.getDefault().register(this);
    }

    /**
     * A saved cut asks for a reload.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.refreshMain2) {
            // Reloads without the loading dialog.
            loadMedia(false);
        }
    }

    @Override
    public void onDelete(MediaModel mediaModel) {
        // Both buttons dismiss the dialog; only the confirm button acts on the file.
        com.qmuiteam.qmui.widget.dialog.b.b_2 builder = new com.qmuiteam.qmui.widget.dialog.b.b_2(this);
        builder.A("确定删除此文件？");
        builder.c("取消", new com.qmuiteam.qmui.widget.dialog.c.b() {
            @Override
            public void a(com.qmuiteam.qmui.widget.dialog.b dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.c("确定", new com.qmuiteam.qmui.widget.dialog.c.b() {
            @Override
            public void a(com.qmuiteam.qmui.widget.dialog.b dialog, int i) {
                dialog.dismiss();
                // The path goes to MediaPicker.delete and then to FileDeleter.delete, and the list
                // is then updated in place through removeMissingFiles instead of a full loadMedia
                // pass.
                MediaPicker.delete(MineVoiceActivity.this, mediaModel.getPath());
                FileDeleter.delete(mediaModel.getPath());
                MineVoiceActivity.this.mediaAdapter.removeMissingFiles();
            }
        });
        builder.u();
    }

    @Override
    public void onEdit(MediaModel mediaModel) {
        EditActivity.start(this, mediaModel);
    }

    @Override
    public void onRename(final MediaModel mediaModel, int i) {
        com.qmuiteam.qmui.widget.dialog.b.a builder = new com.qmuiteam.qmui.widget.dialog.b.a(this);
        builder.t("重命名");
        // Fills in the name without its extension, e.g. "memo.m4a" shows as "memo"; the name must
        // contain a '.', because otherwise lastIndexOf returns -1 and substring(0, -1) throws.
        builder.D(mediaModel.getName().substring(0, mediaModel.getName().lastIndexOf(".")));
        builder.F("请输入文件名");
        builder.E(InputType.TYPE_CLASS_TEXT);
        builder.c("取消", new com.qmuiteam.qmui.widget.dialog.c.b() {
            @Override
            public void a(com.qmuiteam.qmui.widget.dialog.b dialog, int i) {
                dialog.dismiss();
            }
        });
        builder.c("确定", new com.qmuiteam.qmui.widget.dialog.c.b() {
            @Override
            public void a(com.qmuiteam.qmui.widget.dialog.b dialog, int i) {
                String name = builder.C().getText().toString();
                // Empty input keeps the dialog open, since dismiss is reached only after this
                // check.
                if (name == null || name.length() <= 0) {
                    Toast.makeText(MineVoiceActivity.this, "请输入文档名字", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                StringBuilder sb = new StringBuilder();
                // Keeps the directory and the original extension: path /a/b/memo.m4a with input
                // "talk" gives /a/b/talk.m4a.
                sb.append(mediaModel.getPath().substring(0, mediaModel.getPath().lastIndexOf("/") + 1));
                sb.append(name);
                sb.append(mediaModel.getName().substring(mediaModel.getName().lastIndexOf(".")));
                String newPath = sb.toString();
                // A null from FileDeleter.rename counts as failure; only on success is MediaPicker
                // given the new path and the list reloaded without the dialog.
                if (FileDeleter.rename(mediaModel.getPath(), newPath) == null) {
                    Toast.makeText(MineVoiceActivity.this, "重命名失败！", Toast.LENGTH_SHORT).show();
                } else {
                    MediaPicker.rename(MineVoiceActivity.this, mediaModel.getPath(), newPath);
                    MineVoiceActivity.this.loadMedia(false);
                    Toast.makeText(MineVoiceActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.g(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onShare(MediaModel mediaModel) {
        FileDeleter.share(this, mediaModel.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK triggers a reload.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadMedia(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscriber that initView2 registered, so refresh events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        if (this.mediaPlayer != null) {
            // release frees the player's native resources; a released player can't be used again,
            // so the field is cleared.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaPlayer player = this.mediaPlayer;
        // Only a playing player is touched; pause and then reset leave it idle, so the next tap
        // skips the pause branch and starts the tapped item from the beginning.
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.pause();
            this.mediaPlayer.reset();
            this.mediaAdapter.setPlayingPosition(-1);
        }
    }
}
