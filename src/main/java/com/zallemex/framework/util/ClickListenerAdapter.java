package com.zallemex.framework.util;

import android.view.View;

/**
 * OnClickListener that hands each click to onViewClick.
 */
public abstract class ClickListenerAdapter implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
