/*
 * Turns raw touch events into one Matrix that the drawing view applies. lastX/lastY and
 * lastDistance keep the previous focal point and finger spacing, so each move changes the matrix
 * only by the difference since the last event. Every pan or zoom then goes through
 * limitTranslation, which uses the bounds given by setViewBounds. The zoom level is read back from
 * the matrix itself; no separate scale value is stored.
 */
package com.zallemex.apps.juzi.widget.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Pinch-to-zoom and drag of a picture: two fingers scale around their midpoint (between the min
 * and max scale factors), one finger moves a zoomed picture. The result is a transform matrix the
 * view applies when it draws.
 */
public class DefaultZoomableController {

    private final Matrix transform = new Matrix();
    private final RectF viewBounds = new RectF();
    private float minScaleFactor = 1.0f;
    private float maxScaleFactor = 2.0f;

    /**
     * Finger spacing at the last two-finger event. A value of 0 means there is no baseline yet, so
     * the next two-finger move pans without scaling.
     */
    private float lastDistance;
    /**
     * Last focal point: the single finger's position, or the midpoint of pointers 0 and 1.
     */
    private float lastX;
    private float lastY;
    /**
     * Pointer count from the last down or up event. A one-finger pan is allowed only when this is
     * exactly 1.
     */
    private int activePointers;

    public static DefaultZoomableController newInstance() {
        return new DefaultZoomableController();
    }

    public void setMinScaleFactor(float minScaleFactor) {
        this.minScaleFactor = minScaleFactor;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    void setViewBounds(float width, float height) {
        viewBounds.set(0, 0, width, height);
    }

    Matrix getTransform() {
        return transform;
    }

    /**
     * MSCALE_X is the full zoom level because postScale always passes equal x and y factors and
     * the matrix is never rotated.
     */
    float getScaleFactor() {
        float[] values = new float[9];
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    void reset() {
        transform.reset();
    }

    /**
     * @return true when the event changed the transform or a gesture is going on
     */
    boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointers = 1;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // Setting a new baseline when the second finger lands stops the first two-finger move
            // from jumping in scale or position.
            case MotionEvent.ACTION_POINTER_DOWN:
                activePointers = event.getPointerCount();
                if (event.getPointerCount() >= 2) {
                    lastDistance = distance(event);
                    lastX = midX(event);
                    lastY = midY(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float d = distance(event);
                    float cx = midX(event);
                    float cy = midY(event);
                    if (lastDistance > 0) {
                        float scale = getScaleFactor();
                        float factor = d / lastDistance;
                        // Clamping example: the scale is 1.8 and the fingers spread from 100 to
                        // 150 px, a factor of 1.5. The target 2.7 is clamped to max 2.0, so the
                        // factor applied becomes 2.0 / 1.8, about 1.11.
                        float target = Math.max(minScaleFactor, Math.min(maxScaleFactor, scale * factor));
                        factor = target / scale;
                        transform.postScale(factor, factor, cx, cy);
                    }
                    // Moving by the midpoint's shift keeps the picture under the fingers while
                    // they pinch and drag at the same time.
                    transform.postTranslate(cx - lastX, cy - lastY);
                    lastDistance = d;
                    lastX = cx;
                    lastY = cy;
                    limitTranslation();
                    return true;
                } else if (activePointers == 1 && getScaleFactor() > 1.0f) {
                    transform.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    limitTranslation();
                    return true;
                }
                lastX = event.getX();
                lastY = event.getY();
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                activePointers = event.getPointerCount() - 1;
                // The lifting pointer is still part of this event. If it is index 0, index 1
                // becomes the remaining point. Moving the last point to that finger stops the next
                // one-finger move from jumping from the old midpoint.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                lastDistance = 0;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointers = 0;
                // A scale under 1 can only happen when the minimum is set below 1; on release the
                // picture then snaps back to the identity matrix.
                if (getScaleFactor() < 1.0f) {
                    transform.reset();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Keeps a zoomed picture covering the view: no blank margin is dragged in.
     */
    private void limitTranslation() {
        // Before the size is known the bounds are 0 x 0, and no limit is applied.
        if (viewBounds.isEmpty()) {
            return;
        }
        // Mapping the view rectangle through the matrix gives where the picture's frame now lies
        // on screen.
        RectF mapped = new RectF(viewBounds);
        transform.mapRect(mapped);
        float dx = 0;
        float dy = 0;
        // A frame at least as wide as the view has an edge pulled back to the view's edge.
        // Example: a 1000 px view zoomed 2x and dragged to left = 100 gets dx = -100. A narrower
        // frame is centred instead.
        if (mapped.width() >= viewBounds.width()) {
            if (mapped.left > viewBounds.left) dx = viewBounds.left - mapped.left;
            else if (mapped.right < viewBounds.right) dx = viewBounds.right - mapped.right;
        } else {
            dx = viewBounds.centerX() - mapped.centerX();
        }
        if (mapped.height() >= viewBounds.height()) {
            if (mapped.top > viewBounds.top) dy = viewBounds.top - mapped.top;
            else if (mapped.bottom < viewBounds.bottom) dy = viewBounds.bottom - mapped.bottom;
        } else {
            dy = viewBounds.centerY() - mapped.centerY();
        }
        transform.postTranslate(dx, dy);
    }

    /**
     * Only pointers 0 and 1 are used, so any third finger is ignored by the pinch.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float midX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2f;
    }

    private static float midY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2f;
    }
}
