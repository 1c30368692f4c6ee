// Stand-in for DanmakuFlameMaster's DanmakuView (library not served here): a plain renderer that scrolls the added texts right to left, with the members the app calls under their scrambled names.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.a.f;
import master.flame.danmaku.b.b.Displayer;
import master.flame.danmaku.b.b.a.e_2;
import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.l;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws each added danmaku on one of the context's lines, moving from the right edge to the left
 * over 3.8 s times the speed factor.
 */
public class DanmakuView extends View {
    private static final long DURATION = 3800;

    private master.flame.danmaku.a.c_2.a_2 callback;
    private f.a_2 clickListener;
    private master.flame.danmaku.b.b.a.c_2 config;
    private final List<c_2> danmakus = new ArrayList<c_2>();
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

    public void setCallback(master.flame.danmaku.a.c_2.a_2 callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(f.a_2 listener) {
        this.clickListener = listener;
    }

    /** The view's clock, ms since start (stopped while paused). */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startTime;
    }

    /** prepare: takes the parser's first danmakus and reports prepared. */
    public void a(master.flame.danmaku.b.c.a_2 parser, master.flame.danmaku.b.b.a.c_2 context) {
        config = context;
        parser.a(new Displayer(getResources().getDisplayMetrics().density));
        l first = parser.b();
        if (first instanceof e_2) {
            danmakus.addAll(((e_2) first).items);
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.b();
                }
            }
        });
    }

    /** enableDanmakuDrawingCache: nothing to cache here. */
    public void a(boolean enable) {
    }

    /** start */
    public void e() {
        started = true;
        paused = false;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** addDanmaku */
    public void a(c_2 danmaku) {
        danmaku.y = (byte) (added++);
        danmakus.add(danmaku);
        if (callback != null) {
            callback.a(danmaku);
        }
        invalidate();
    }

    /** show */
    public void k() {
        shown = true;
        invalidate();
    }

    /** hide */
    public void l() {
        shown = false;
        invalidate();
    }

    /** isPrepared */
    public boolean a() {
        return prepared;
    }

    /** isPaused */
    public boolean b() {
        return paused;
    }

    /** pause */
    public void g() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    /** resume */
    public void h() {
        if (paused) {
            startTime += SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    /** release */
    public void i() {
        danmakus.clear();
        prepared = false;
        started = false;
    }

    /** The danmakus still on screen, oldest first. */
    public List<c_2> getDanmakus() {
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
        Iterator<c_2> it = danmakus.iterator();
        while (it.hasNext()) {
            c_2 d = it.next();
            long elapsed = now - d.l;
            if (elapsed > duration) {
                it.remove();
                continue;
            }
            paint.setTextSize(d.v > 0 ? d.v : 25f);
            paint.setColor(d.q);
            String text = d.m == null ? "" : d.m.toString();
            float textWidth = paint.measureText(text) + 2 * d.x;
            float x = width - (width + textWidth) * Math.max(0, elapsed) / duration;
            float lineHeight = paint.getTextSize() + 2 * d.x + 4;
            float top = (d.y & 0xff) % maxLines * lineHeight;
            if (d.t != 0) {
                background.setColor(d.t);
                canvas.drawRect(x, top, x + textWidth, top + lineHeight - 4, background);
            }
            canvas.drawText(text, x + d.x, top + d.x - paint.ascent(), paint);
        }
        if (!paused && !danmakus.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
