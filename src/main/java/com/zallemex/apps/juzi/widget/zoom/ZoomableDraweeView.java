/*
 * Fresco DraweeView that, once it has a DefaultZoomableController, draws through the controller's
 * matrix and sends all its touches to that controller. The view keeps the controller's bounds
 * equal to its own size, through setZoomableController and then through each onSizeChanged.
 * Without a controller, drawing and touch fall through to DraweeView.
 */
package com.zallemex.apps.juzi.widget.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

/**
 * Drawee view whose picture can be pinched and dragged once a zoomable controller is set. While
 * the picture is zoomed the parent (a ViewPager) does not take the drag.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    private DefaultZoomableController zoomableController;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors build the same default hierarchy, so image loading works without XML
     * hierarchy attributes.
     */
    private void init(Context context) {
        setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources()).build());
    }

    public void setZoomableController(DefaultZoomableController controller) {
        this.zoomableController = controller;
        if (controller != null) {
            // Before layout, getWidth() and getHeight() return 0, which leaves the bounds empty
            // and turns off translation limits. The later onSizeChanged call supplies the real
            // size.
            controller.setViewBounds(getWidth(), getHeight());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomableController != null) {
            zoomableController.setViewBounds(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (zoomableController == null) {
            super.onDraw(canvas);
            return;
        }
        // Saving and restoring the canvas limits the matrix to this view's own drawing.
        int saveCount = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomableController == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = zoomableController.onTouchEvent(event);
        if (getParent() != null) {
            // The parent gets events back only when the picture is at scale 1 or below and one
            // finger is down. An ACTION_UP at scale 1 therefore re-enables the parent's
            // interception.
            boolean zoomed = zoomableController.getScaleFactor() > 1.0f || event.getPointerCount() > 1;
            getParent().requestDisallowInterceptTouchEvent(zoomed);
        }
        if (handled) {
            invalidate();
        }
        // Returning true even when the controller ignored the event keeps the rest of the gesture
        // coming to this view, including the one-finger moves that later become pans.
        return true;
    }
}
