/*
 * Copies AudioExtractActivity's top bar and video player out of the inflated view by id.
 * findRequiredViewAsType fails with an error naming the field if either view is absent or of
 * another type.
 */
package com.frank.ffmpeg.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import voice.util.ddd.R;

public class AudioExtractActivity_ViewBinding implements Unbinder {
  public AudioExtractActivity_ViewBinding(AudioExtractActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
  }
}
