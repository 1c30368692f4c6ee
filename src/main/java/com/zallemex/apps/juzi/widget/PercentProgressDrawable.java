/*
 * Turns the level into a centred percentage. onLevelChange stores the level and asks for a redraw,
 * and draw renders it only while loading is between the two ends. Alpha and colour filter act on
 * the single text paint.
 */
package com.zallemex.apps.juzi.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Progress image for Fresco: draws the load progress as "NN%" in the middle of the image. Fresco
 * reports progress through the level, 0 to 10000; nothing is drawn once loading is done.
 */
public class PercentProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public PercentProgressDrawable() {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(2f, 0f, 0f, Color.GRAY);
    }

    @Override
    protected boolean onLevelChange(int level) {
        this.level = level;
        invalidateSelf();
        // Returning true tells the caller the look changed.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // Level 0 is before any progress and 10000 is finished; neither draws anything.
        if (level <= 0 || level >= 10000) {
            return;
        }
        Rect bounds = getBounds();
        // A tenth of the shorter side, at least 12 px: a 300 by 200 image gets 20 px text.
        paint.setTextSize(Math.max(12f, Math.min(bounds.width(), bounds.height()) / 10f));
        // Places the baseline so the glyphs' middle sits on the centre; ascent is negative and
        // descent positive.
        float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
        // Integer division: level 4567 shows "45%".
        canvas.drawText(level / 100 + "%", bounds.exactCenterX(), y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
