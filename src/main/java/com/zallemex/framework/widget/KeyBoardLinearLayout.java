package com.zallemex.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports the soft keyboard opening and closing. In a window that resizes
 * for the keyboard (adjustResize), the layout shrinks by the keyboard's height when it opens and
 * grows back when it closes; a height change larger than MIN_KEYBOARD_DP is taken as the
 * keyboard.
 */
public class KeyBoardLinearLayout extends LinearLayout {

    public static final int MIN_KEYBOARD_DP = 100;

    public interface OnSoftKeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private OnSoftKeyboardListener listener;
    private boolean keyboardShown = false;

    public KeyBoardLinearLayout(Context context) {
        super(context);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) and width changes such as rotation say nothing about the
        // keyboard.
        if (oldh == 0 || w != oldw) {
            return;
        }
        int threshold = (int) (MIN_KEYBOARD_DP * getResources().getDisplayMetrics().density);
        int diff = oldh - h;
        if (diff > threshold && !keyboardShown) {
            keyboardShown = true;
            if (listener != null) {
                listener.onKeyboardShown(diff);
            }
        } else if (-diff > threshold && keyboardShown) {
            keyboardShown = false;
            if (listener != null) {
                listener.onKeyboardHidden(-diff);
            }
        }
    }
}
