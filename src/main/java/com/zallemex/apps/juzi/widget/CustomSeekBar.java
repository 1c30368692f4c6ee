/*
 * Behaves as a plain SeekBar: each constructor only passes its arguments to the matching SeekBar
 * constructor, so range, look and listeners all come from the layout or the caller.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The article grade's score bar (0 to 100).
 */
public class CustomSeekBar extends SeekBar {

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
