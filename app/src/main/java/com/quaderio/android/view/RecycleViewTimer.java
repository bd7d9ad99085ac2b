/*
 * A RecyclerView that rebinds its adapter on a fixed period. start schedules a repeating tick on a
 * Handler, each tick adds the interval to elapsedTime and calls notifyDataSetChanged, and stop
 * cancels the tick. The handler field also serves as the running flag, because a tick reschedules
 * only while it is non-null.
 */
package com.quaderio.android.view;

import android.content.Context;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class RecycleViewTimer extends RecyclerView {
    private long startTime = 0;
    private long elapsedTime = 0;
    private long interval = 0;
    private Handler handler;

    public RecycleViewTimer(Context context) {
        super(context);
    }

    public RecycleViewTimer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewTimer(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Restarting first removes the pending tick from the old handler, so two tick chains do not
     * run at once. The adapter is refreshed immediately rather than after the first interval.
     */
    public void start(long interval) {
        startTime = System.currentTimeMillis();
        // elapsedTime starts at the wall clock, not at zero, so with interval 1000 it equals the
        // start time plus 3000 after three ticks.
        elapsedTime = System.currentTimeMillis();
        this.interval = interval;
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        // new Handler() binds to the calling thread's looper, so start must run on a thread that
        // has one, such as the main thread.
        handler = new Handler();
        handler.postDelayed(tickRunnable, interval);
        notifyAdapterChanged();
    }

    public void stop() {
        if(handler != null) {
            handler.removeCallbacks(tickRunnable);
            handler = null;
            // The fields are reset only if the timer was running.
            startTime = 0;
            elapsedTime = 0;
        }
    }

    Runnable tickRunnable = new Runnable() {
        public void run() {
            elapsedTime = elapsedTime + interval;
            notifyAdapterChanged();

            if (handler != null) {
                handler.postDelayed(tickRunnable, interval);
            }
        }
    };

    public void notifyAdapterChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
