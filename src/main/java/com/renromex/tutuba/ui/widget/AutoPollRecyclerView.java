/*
 * Runs a Runnable that reposts itself on the view's message queue and scrolls by two pixels on
 * each axis every 16 ms while both running and canRun are set. A touch down stops it; lifting or
 * cancelling the touch restarts it through start. Detaching from the window stops it. Nothing
 * clears canRun, so once started, the ticker resumes after every touch.
 */
package com.renromex.tutuba.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that scrolls itself on like a ticker once {@link #start()} is called; a touch
 * pauses it.
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * About one frame at 60 fps.
     */
    private static final long INTERVAL = 16;
    private static final int STEP = 2;
    private boolean running;
    private boolean canRun;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                // RecyclerView ignores the part of the step on an axis its layout manager cannot
                // scroll.
                scrollBy(STEP, STEP);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoPollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removes any pending poll first, so a second start does not queue two runnables and
        // double the speed.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(poll, INTERVAL);
    }

    public void stop() {
        running = false;
        removeCallbacks(poll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resumes only if start has been called at least once.
                if (canRun) {
                    start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending runnable when the view leaves the window, so it stops posting.
        stop();
        super.onDetachedFromWindow();
    }
}
