/*
 * Custom View for a live waveform. addData appends each sample to a deque capped at MAX, counts it
 * and redraws. onDraw spreads the kept samples evenly over the width, each drawn as a vertical
 * line scaled by its magnitude.
 */
package com.frank.ffmpeg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayDeque;

/** Recording waveform: the most recent samples as vertical lines about the centre. */
public class WaveView extends View {
    private static final int MAX = 200;
    /**
     * The oldest sample is at the head, and onDraw goes from head to tail, so new samples appear
     * at the right.
     */
    private final ArrayDeque<Short> samples = new ArrayDeque<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A lifetime total, unlike samples, which never holds more than MAX; nothing here resets it.
     */
    private int count;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3CC864);
        paint.setStrokeWidth(2);
    }

    /** Adds a sample, dropping the oldest beyond the last MAX. */
    public void addData(short sample) {
        samples.addLast(sample);
        if (samples.size() > MAX) samples.removeFirst();
        count++;
        invalidate();
    }

    /** How many samples addData has received in total. */
    public int getSampleCount() {
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        float step = getWidth() / (float) MAX;
        float x = 0;
        for (short s : samples) {
            // Scaled so that Short.MAX_VALUE reaches the edge; e.g. 16384 on a 200 px high view
            // gives about 50 px each way.
            float h = Math.abs(s) * mid / Short.MAX_VALUE;
            canvas.drawLine(x, mid - h, x, mid + h, paint);
            x += step;
        }
    }
}
