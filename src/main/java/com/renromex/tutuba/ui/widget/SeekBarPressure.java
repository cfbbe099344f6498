/*
 * Draws a horizontal range bar on a 0..100 scale and lets the user drag one of two thumbs. toX and
 * toValue convert between scale values and pixel positions, and both use the thumb radius as a
 * margin at each end. A touch-down picks the nearer thumb. Each move updates low or high and
 * redraws. The listener hears a before call, one call per change, and an after call.
 */
package com.renromex.tutuba.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range seek bar with a low and a high thumb over 0..100; dragging a thumb reports both values.
 */
public class SeekBarPressure extends View {

    public interface OnSeekBarChangeListener {
        void onProgressBefore();

        void onProgressChanged(SeekBarPressure seekBar, double minValue, double maxValue);

        void onProgressAfter();
    }

    private static final double MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double low = 0;
    private double high = MAX;
    private int dragging = 0; // 1 low thumb, 2 high thumb
    private OnSeekBarChangeListener listener;

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Thumb radius is 12dp in pixels; it also insets both track ends, so a thumb at 0 or 100 stays
     * fully inside the view.
     */
    private float radius() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    /**
     * Maps 0..MAX onto r..width-r; with width 300px and r 24px, value 50 gives 24 + 252 * 0.5 =
     * 150.
     */
    private float toX(double value) {
        float r = radius();
        return (float) (r + (getWidth() - 2 * r) * value / MAX);
    }

    private double toValue(float x) {
        float r = radius();
        // Inverse of toX, clamped to 0..MAX and rounded to a whole number; x = 150 in the example
        // above gives 50. Math.max(1, ...) keeps the divisor positive when the view is narrower
        // than two radii.
        double value = (x - r) * MAX / Math.max(1, getWidth() - 2 * r);
        return Math.round(Math.max(0, Math.min(MAX, value)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radius() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(0), cy, toX(MAX), cy, paint);
        paint.setColor(0xFFE74A45);
        canvas.drawLine(toX(low), cy, toX(high), cy, paint);
        canvas.drawCircle(toX(low), cy, radius(), paint);
        canvas.drawCircle(toX(high), cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A tie goes to the low thumb; the parent is asked not to intercept, so a
                // scrolling container does not take over the drag.
                dragging = Math.abs(x - toX(low)) <= Math.abs(x - toX(high)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onProgressBefore();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                double value = toValue(x);
                if (dragging == 1) {
                    // Each thumb is clamped against the other, so low never exceeds high and the
                    // thumbs cannot cross.
                    low = Math.min(value, high);
                } else {
                    high = Math.max(value, low);
                }
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(this, low, high);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                if (listener != null) {
                    listener.onProgressAfter();
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps move and up events coming after the down.
        return true;
    }
}
