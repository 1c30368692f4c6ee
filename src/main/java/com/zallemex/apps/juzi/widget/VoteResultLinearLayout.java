/*
 * A LinearLayout whose background and children are drawn inside a rounded rectangle with a 10dp
 * corner radius. Each draw rebuilds the clip path from the current size, so the rounding follows
 * size changes.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zallemex.framework.util.ScreenUtil;

public class VoteResultLinearLayout extends LinearLayout {
    /**
     * Replaced in initView by 10dp converted to pixels.
     */
    private int radius = 20;
    private RectF rect = new RectF();
    Path path;

    public VoteResultLinearLayout(Context context) {
        super(context);
        initView();
    }


    public VoteResultLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoteResultLinearLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        radius = ScreenUtil.dip2px(getContext(), 10);
        path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {

        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
        // The clip is applied before super.draw, so the background, the children and any
        // foreground are all cut to the rounded shape.
        canvas.clipPath(path, Region.Op.INTERSECT);

        // Adds anti-alias and bitmap-filter flags to every paint used on this canvas from here on.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        super.draw(canvas);
    }
}
