/*
 * Draws a filled oval whose bounds grow and move down as percent drops below 1, redrawn whenever
 * setPercent is called. The fill colour is read from the layout attribute at construction. When a
 * theme attribute was declared, setTheme replaces that colour with the current theme's value and
 * redraws.
 */
package com.zallemex.apps.juzi.biz.portrait.sector;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallemex.apps.juzi.AppAttrs;
import com.zallemex.apps.juzi.nightmod.NightModeUtil;
import com.zallemex.apps.juzi.nightmod.ThemeableView;
import com.zallemex.apps.juziexplore.R;

public class SectorView extends View implements ThemeableView {
    Paint paint;
    int viewWidth;
    RectF arcRect = new RectF();
    float percent = 1.0f;
    /**
     * setTheme skips recolouring while this is still -1.
     */
    private int themeColorAttr = -1;
    private int fillColor = -1;

    public SectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.SectorViewStyleables.SectorView);
        // Index 0 of the styleable is read as the fill colour, and it defaults to 0 (fully
        // transparent) when the attribute is absent.
        fillColor = a.getColor(0, 0);
        themeColorAttr = NightModeUtil.getThemeAttr(attrs, R.attr.sectorColor);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        if (themeColorAttr != -1) {
            TypedArray a = theme.obtainStyledAttributes(new int[]{themeColorAttr});
            final int fillColor = a.getColor(0, 0);
            paint.setColor(fillColor);
            invalidate();
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        viewWidth = getWidth();
        // With a width of 300 and percent 1: left = -100, top = 0, right = 400, so the oval
        // overhangs both sides. At percent 0.5: left = -100 - 300 = -400, top = 45, right = 700,
        // which gives a wider, lower shape.
        int left = -viewWidth / 3 - (int) ((1f - percent) * viewWidth * 2);
        int top = 0 + (int) ((1f - percent) * viewWidth * .3f);
        int right = viewWidth - left;
        arcRect.set(left, top, right, right);
        // Start angle 180 with a 360-degree sweep and useCenter draws the whole oval, not half of
        // it.
        canvas.drawArc(arcRect, 180, 360, true, paint);
        canvas.restore();
    }

    /**
     * Any float is accepted; the formulas in onDraw turn lower values into a bigger, lower oval.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }
}
