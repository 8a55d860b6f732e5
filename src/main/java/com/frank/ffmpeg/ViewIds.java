package com.frank.ffmpeg;

import voice.util.ddd.R;

/**
 * View ids that the Kotlin screens look up, each the R.id of the same name.
 */
public final class ViewIds {
    public static final int top_bar = R.id.top_bar;
    public static final int tv_audio_name = R.id.tv_audio_name;
    public static final int tv_start_time = R.id.tv_start_time;
    public static final int tv_end_time = R.id.tv_end_time;
    public static final int iv_cutter_left = R.id.iv_cutter_left;
    public static final int iv_cutter_right = R.id.iv_cutter_right;
    public static final int iv_cutter_audio = R.id.iv_cutter_audio;
    public static final int v_cutter_audio_bg = R.id.v_cutter_audio_bg;
    public static final int v_cutter_audio_bg1 = R.id.v_cutter_audio_bg1;
    public static final int topBar = R.id.topBar;
    public static final int nameText = R.id.nameText;
    public static final int resultText = R.id.resultText;
    public static final int copyButton = R.id.copyButton;
    public static final int closeButton = R.id.closeButton;
}
