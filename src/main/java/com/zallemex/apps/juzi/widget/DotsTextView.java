/*
 * Animates a dot count by posting tick to itself every PERIOD ms while running is true. stop
 * clears the flag and the pending post, and detaching calls stop.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加载中的省略号: start() 后循环显示 "."、".."、"...", stop() 停止.
 */
public class DotsTextView extends TextView {

    private static final long PERIOD = 300;
    private int count = 0;
    private boolean running = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Ends the chain if running was cleared before this tick ran.
            if (!running) {
                return;
            }
            // Cycles 1, 2, 3, 1: after three dots, count becomes 3 % 3 + 1 = 1.
            count = count % 3 + 1;
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < count; i++) {
                dots.append('.');
            }
            setText(dots);
            postDelayed(this, PERIOD);
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // Guarded so a second start does not post a second tick chain, which would double the
        // speed.
        if (!running) {
            running = true;
            post(tick);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
