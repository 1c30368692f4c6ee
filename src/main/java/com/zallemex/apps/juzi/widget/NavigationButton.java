package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * One button of the NavigationBar: icon above text, with an unread dot at the top right.
 */
public class NavigationButton extends RadioButton {

    private boolean badgeVisible;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NavigationButton(Context context) {
        this(context, null);
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.parseColor("#fc5f59"));
    }

    public void setBadgeVisible(boolean visible) {
        if (badgeVisible != visible) {
            badgeVisible = visible;
            invalidate();
        }
    }

    /**
     * A tap calls toggle(); a tap on the checked button is the bar's double click.
     */
    @Override
    public void toggle() {
        if (isChecked() && getParent() instanceof NavigationBar) {
            ((NavigationBar) getParent()).onButtonReselected(getId());
        }
        super.toggle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeVisible) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() / 2f + 4 * radius, 2 * radius, radius, badgePaint);
        }
    }
}
