package com.zallemex.framework.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the main thread. Subclasses either override onHandleMessage, which handleMessage
 * calls, or handleMessage itself.
 */
public class BaseHandler extends Handler {

    public BaseHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        onHandleMessage(msg);
    }

    /**
     * Called for each message; does nothing unless overridden.
     */
    public void onHandleMessage(Message msg) {
    }

    /**
     * Sends an empty message with this what after delayMillis.
     */
    public boolean sendDelayed(int what, long delayMillis) {
        return sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Removes pending callbacks and messages whose obj is token; null removes all of them.
     */
    public void cancelAll(Object token) {
        removeCallbacksAndMessages(token);
    }
}
