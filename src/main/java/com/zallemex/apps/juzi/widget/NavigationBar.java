package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Bottom navigation of the home screen: a row of radio buttons (NavigationButton). Checking a
 * button reports onNavigationBarClick with its view id; a tap on the button that is already
 * checked reports onNavigationBarDoubleClick with its view id.
 */
public class NavigationBar extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    public interface OnNavigationBarChangeListener {
        void onNavigationBarClick(int checkedId);

        void onNavigationBarDoubleClick(int id);
    }

    private OnNavigationBarChangeListener listener;

    public NavigationBar(Context context) {
        super(context);
        setOnCheckedChangeListener(this);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(this);
    }

    public void setOnNavigationBarChangeListener(OnNavigationBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the button at this child position, which reports onNavigationBarClick.
     */
    public void setCheckedIndex(int index) {
        View child = getChildAt(index);
        if (child instanceof RadioButton) {
            ((RadioButton) child).setChecked(true);
        }
    }

    /**
     * Shows or hides the unread dot of the button at this child position.
     */
    public void setBadgeVisible(int index, boolean visible) {
        View child = getChildAt(index);
        if (child instanceof NavigationButton) {
            ((NavigationButton) child).setBadgeVisible(visible);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup also reports the unchecking of the previous button; only a checked one counts.
        View checked = findViewById(checkedId);
        if (listener != null && checked instanceof RadioButton && ((RadioButton) checked).isChecked()) {
            listener.onNavigationBarClick(checkedId);
        }
    }

    /**
     * Called by a NavigationButton tapped while already checked.
     */
    void onButtonReselected(int id) {
        if (listener != null) {
            listener.onNavigationBarDoubleClick(id);
        }
    }
}
