package com.zallemex.apps.juzi.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-looper Handler whose messages go to onMessage. An exception thrown there is printed
 * instead of crashing the app.
 */
public class SafeHandler extends Handler {

    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            onMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses override this to handle messages; by default nothing happens.
     */
    public void onMessage(Message msg) {

    }
}
