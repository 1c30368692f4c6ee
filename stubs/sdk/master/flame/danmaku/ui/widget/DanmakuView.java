// Stand-in for DanmakuFlameMaster's DanmakuView (library not served here): a plain renderer that scrolls the added texts right to left, with the members the app calls under the library's names.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws each added danmaku on one of the context's lines, moving from the right edge to the left
 * over 3.8 s times the speed factor.
 */
public class DanmakuView extends View {
    private static final long DURATION = 3800;

    /**
     * Only prepared() and danmakuShown() are called here, never updateTimer(), which the library
     * calls as its clock runs.
     */
    private DrawHandler.Callback callback;
    /**
     * Stored but never called: this view handles no taps, while the library's view reports tapped
     * danmakus to it.
     */
    private IDanmakuView.OnDanmakuClickListener clickListener;
    private DanmakuContext config;
    private final List<BaseDanmaku> danmakus = new ArrayList<BaseDanmaku>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint background = new Paint();
    private boolean prepared = false;
    private boolean started = false;
    private boolean paused = false;
    private boolean shown = true;
    private long startTime;
    private long pausedAt;
    private int added = 0;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(IDanmakuView.OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    /** The view's clock, ms since start (stopped while paused). */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startTime;
    }

    /** Takes the parser's first danmakus and reports prepared. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        parser.setDisplayer(new IDisplayer(getResources().getDisplayMetrics().density));
        IDanmakus first = parser.getDanmakus();
        if (first instanceof Danmakus) {
            danmakus.addAll(((Danmakus) first).items);
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    /** Nothing to cache here. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        // Overwrites the caller's priority with an arrival count that onDraw uses to pick the row;
        // in the library, priority instead marks danmakus that filters keep.
        danmaku.priority = (byte) (added++);
        danmakus.add(danmaku);
        if (callback != null) {
            // Reported as shown as soon as it is added, whatever its time; the library reports it
            // when it first appears on screen.
            callback.danmakuShown(danmaku);
        }
        invalidate();
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            startTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    /**
     * Only clears state; the library's release() also stops its drawing thread.
     */
    public void release() {
        danmakus.clear();
        prepared = false;
        started = false;
    }

    /** The danmakus still on screen, oldest first. */
    public List<BaseDanmaku> getDanmakus() {
        return danmakus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || !shown || danmakus.isEmpty()) {
            return;
        }
        long now = getCurrentTime();
        float factor = config == null ? 1f : config.scrollSpeedFactor;
        long duration = (long) (DURATION * factor);
        Integer lines = config == null ? null : config.maxLines.get(1);
        int maxLines = lines == null || lines <= 0 ? 5 : lines;
        int width = getWidth();
        Iterator<BaseDanmaku> it = danmakus.iterator();
        while (it.hasNext()) {
            BaseDanmaku d = it.next();
            long elapsed = now - d.time;
            if (elapsed > duration) {
                it.remove();
                continue;
            }
            paint.setTextSize(d.textSize > 0 ? d.textSize : 25f);
            paint.setColor(d.textColor);
            String text = d.text == null ? "" : d.text.toString();
            float textWidth = paint.measureText(text) + 2 * d.padding;
            float x = width - (width + textWidth) * Math.max(0, elapsed) / duration;
            float lineHeight = paint.getTextSize() + 2 * d.padding + 4;
            float top = (d.priority & 0xff) % maxLines * lineHeight;
            if (d.textShadowColor != 0) {
                background.setColor(d.textShadowColor);
                canvas.drawRect(x, top, x + textWidth, top + lineHeight - 4, background);
            }
            canvas.drawText(text, x + d.padding, top + d.padding - paint.ascent(), paint);
        }
        if (!paused && !danmakus.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
