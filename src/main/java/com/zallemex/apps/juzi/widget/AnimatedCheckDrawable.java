package com.zallemex.apps.juzi.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The subscribe mark of a star: a plus when not subscribed, a tick when subscribed. toggle()
 * turns one into the other with a short animation.
 */
public class AnimatedCheckDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 draws the plus, 1 the tick.
     */
    private float progress;
    private boolean checked;

    public AnimatedCheckDrawable(boolean checked) {
        this.checked = checked;
        this.progress = checked ? 1f : 0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f);
    }

    /**
     * Switches between plus and tick.
     */
    public void toggle() {
        checked = !checked;
        ValueAnimator animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float r = Math.min(b.width(), b.height()) / 4f;
        paint.setColor(progress > 0.5f ? Color.parseColor("#999999") : Color.parseColor("#FC5F59"));
        // Plus: a horizontal and a vertical bar; tick: a short and a long stroke. The end points
        // move from one shape to the other with progress.
        float p = progress;
        canvas.drawLine(lerp(cx - r, cx - r, p), lerp(cy, cy, p), lerp(cx + r, cx - r / 3, p), lerp(cy, cy + r * 2 / 3, p), paint);
        canvas.drawLine(lerp(cx, cx - r / 3, p), lerp(cy - r, cy + r * 2 / 3, p), lerp(cx, cx + r, p), lerp(cy + r, cy - r * 2 / 3, p), paint);
    }

    private static float lerp(float from, float to, float p) {
        return from + (to - from) * p;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
