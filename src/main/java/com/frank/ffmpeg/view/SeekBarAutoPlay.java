/*
 * Custom View that draws a grey track, a red filled part and a knob placed at low / high along the
 * track. The setters store the value and redraw. When touch is allowed, the finger's x becomes a
 * new low within 0..high. getSeekStart and getSeekEnd truncate to whole units.
 */
package com.frank.ffmpeg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Playback bar in seconds: low is the current position, high the end. */
public class SeekBarAutoPlay extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to true; setCanTouch(false) makes every touch return false.
     */
    private boolean canTouch = true;
    private double low;
    private double high;

    public SeekBarAutoPlay(Context context) {
        this(context, null);
    }

    public SeekBarAutoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setProgressHigh(double high) {
        this.high = high;
        invalidate();
    }

    public void setProgressLow(double low) {
        this.low = low;
        invalidate();
    }

    public int getSeekStart() {
        return (int) low;
    }

    public int getSeekEnd() {
        return (int) high;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The knob radius is a quarter of the height, and the track is inset by it on both sides
        // so the knob never leaves the view.
        float r = getHeight() / 4f;
        float y = getHeight() / 2f;
        float w = getWidth() - 2 * r;
        // With high 0 the knob stays at the left, so there is no division by zero; e.g. low 30 and
        // high 60 on a 220 px wide, 40 px high view give r 10, w 200 and x 110.
        float x = r + (high > 0 ? (float) (low / high) * w : 0);
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, y, r + w, y, paint);
        paint.setColor(Color.RED);
        canvas.drawLine(r, y, x, y, paint);
        canvas.drawCircle(x, y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only DOWN and MOVE are consumed; UP and every other action return false.
        if (canTouch && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            float r = getHeight() / 4f;
            // The inverse of the drawing mapping: x at r gives 0 and x at width - r gives high;
            // values outside that range are clamped on the next line.
            double l = (event.getX() - r) / (getWidth() - 2 * r) * high;
            setProgressLow(Math.max(0, Math.min(high, l)));
            return true;
        }
        return false;
    }
}
