/*
 * Adapter for the recordings list, built on the base class a with the item_voice layout. It keeps
 * one playing row index, which the screen sets and reads to swap the play and pause icons. It
 * sends the four buttons of every row to the single OnItemActionListener given through
 * setListener.
 */
package com.frank.ffmpeg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.frank.ffmpeg.entity.MediaModel;

import g.a.a.a.a.a;

import java.io.File;
import java.util.List;

import voice.util.ddd.R;

/**
 * Rows of the recordings list: the name, a play marker and four action buttons.
 */
public class MainVoiceAdapter extends a<MediaModel, RecyclerView.ViewHolder> {
    private OnItemActionListener listener;
    /**
     * -1 matches no adapter position, so every row shows the play icon until a row is set.
     */
    private int playingPosition = -1;

    public interface OnItemActionListener {
        void onDelete(MediaModel model);

        void onEdit(MediaModel model);

        void onRename(MediaModel model, int position);

        void onShare(MediaModel model);
    }

    public MainVoiceAdapter(List<MediaModel> data) {
        super(R.layout.item_voice, data);
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
        // Every row is refreshed because both the old and the new playing row must redraw their
        // icon.
        notifyDataSetChanged();
    }

    /**
     * The playing position, -1 when none plays.
     */
    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Drops the rows whose file is gone.
     */
    public void removeMissingFiles() {
        // A file deleted or moved outside the app disappears from the list here; playingPosition
        // is left as it was.
        getData().removeIf(model -> !new File(model.getPath()).exists());
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, MediaModel item) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((ImageView) view.findViewById(R.id.iv_play)).setImageResource(
                holder.getAdapterPosition() == playingPosition ? R.mipmap.pause : R.mipmap.play);
        view.findViewById(R.id.btn_delete).setOnClickListener(v -> listener.onDelete(item));
        view.findViewById(R.id.btn_edit).setOnClickListener(v -> listener.onEdit(item));
        // The position is read when the button is clicked, not at bind time, so it still matches
        // the row after rows above it are removed.
        view.findViewById(R.id.btn_rename).setOnClickListener(v -> listener.onRename(item, holder.getAdapterPosition()));
        view.findViewById(R.id.btn_share).setOnClickListener(v -> listener.onShare(item));
    }
}
