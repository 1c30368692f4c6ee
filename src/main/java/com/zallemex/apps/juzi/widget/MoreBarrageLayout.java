package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zallemex.apps.juziexplore.R;

/**
 * The "show hidden floors" bar that stands in for the folded middle floors of a long reply
 * chain. The comment list sets its click listener.
 */
public class MoreBarrageLayout extends FrameLayout {

    public MoreBarrageLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_more_floor, this);
    }
}
