package com.zallemex.apps.juzi.nightmod;

import android.content.res.Resources;
import android.view.View;

/**
 * A view that takes its colours from theme attributes and redraws itself when the theme changes
 * (day or night).
 */
public interface ThemeableView {

    View getView();

    void setTheme(Resources.Theme theme);
}
