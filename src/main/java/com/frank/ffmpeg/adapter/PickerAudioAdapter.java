/*
 * Adapter for the audio picker grid. It keeps two separate indices: the selected row, set by the
 * tap handler given to R in the constructor, and the playing row, set by the screen. convert
 * colours the selected row's background and puts the pause icon on the playing row.
 */
package com.frank.ffmpeg.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.frank.ffmpeg.entity.MediaModel;

import g.a.a.a.a.a;

import java.util.List;

import voice.util.ddd.R;

/**
 * Grid of the device's audio. A tap selects the item and hands it to the listener for playing.
 */
public class PickerAudioAdapter extends a<MediaModel, RecyclerView.ViewHolder> {
    private OnAudioPickListener listener;
    private int selectedPosition = -1;
    /**
     * Passed to onPick as it stood before the tap, so the listener can compare it with the tapped
     * position, e.g. playing 2 and tapped 2.
     */
    private int playingPosition = -1;

    public interface OnAudioPickListener {
        void onPick(MediaModel model, int playingPosition, int position);
    }

    public PickerAudioAdapter(List<MediaModel> data) {
        super(R.layout.item_picker_audio, data);
        R((adapter, view, position) -> {
            // Selection moves on every tap, including a second tap on the same row, so a row stays
            // selected after its playback stops.
            selectedPosition = position;
            notifyDataSetChanged();
            listener.onPick(w(position), playingPosition, position);
        });
    }

    public void setListener(OnAudioPickListener listener) {
        this.listener = listener;
    }

    /**
     * The selected position, -1 when none is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, MediaModel item) {
        int position = holder.getAdapterPosition();
        // Pale red for the selected row and transparent for the others, so a reused view loses an
        // earlier row's highlight.
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.rgb(255, 205, 210) : Color.TRANSPARENT);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getName());
        ((ImageView) holder.itemView.findViewById(R.id.iv_icon)).setImageResource(
                position == playingPosition ? R.mipmap.pause : R.mipmap.play);
    }
}
