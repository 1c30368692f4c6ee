package com.zallemex.apps.juzi.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view a "height" property, so an ObjectAnimator can animate its layout height.
 */
public class ViewWrapper {

    private final View target;

    public ViewWrapper(View target) {
        this.target = target;
    }

    public int getHeight() {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        return params != null ? params.height : target.getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params != null) {
            params.height = height;
            target.requestLayout();
        }
    }
}
