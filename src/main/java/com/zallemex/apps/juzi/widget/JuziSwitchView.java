/*
 * Keeps one boolean state and paints it. setOn stores the state, mirrors it into the selected
 * state and redraws. performClick, which a tap reaches because the view is clickable, goes through
 * setOn and then the listener. onDraw picks the track colour and thumb side from the same flag.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap flips it and tells the
 * listener; setOn only changes what is shown and tells nobody.
 */
public class JuziSwitchView extends View {

    private static final int COLOR_ON = Color.parseColor("#FF8A00");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private boolean on = false;
    private OnSwitchStateListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public JuziSwitchView(Context context) {
        this(context, null);
    }

    public JuziSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JuziSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, taps would never reach performClick.
        setClickable(true);
    }

    public void setOn(boolean on) {
        this.on = on;
        // Lets state-list drawables or colours set on the view follow the switch.
        setSelected(on);
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        setOn(!on);
        if (listener != null) {
            // Called after the flip, so it receives the new state.
            listener.onStateChanged(on);
        }
        // super fires any OnClickListener and the accessibility click event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 48 by 28 dp, unless the parent gives an exact size or a smaller limit.
        int w = resolveSize((int) (48 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes the track ends semicircles; at 96 by 56 px, r
        // is 28.
        float r = h / 2f;
        paint.setColor(on ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // A thumb radius of r - 2 leaves a 2 px ring. At 96 px wide, the thumb centre is x 28 when
        // off and x 68 when on.
        float cx = on ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }

    public interface OnSwitchStateListener {
        void onStateChanged(boolean isOn);
    }
}
