// Stand-in for DanmakuFlameMaster's DanmakuContext (library not served here): the settings the app makes, under the library's names.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a danmaku view.
 */
public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public int style;
    public float[] styleValues;
    public boolean duplicateMerging = true;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public final Map<Integer, Integer> maxLines = new HashMap<Integer, Integer>();
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<Integer, Boolean>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * Setters here only store the value, unlike the library's, which also push each change to the
     * view; the stub view reads only scrollSpeedFactor and maxLines.
     */
    public DanmakuContext setDanmakuStyle(int style, float[] values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** type -> lines */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maxLines.clear();
        if (lines != null) {
            maxLines.putAll(lines);
        }
        return this;
    }

    /** type -> on */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> prevent) {
        preventOverlapping.clear();
        if (prevent != null) {
            preventOverlapping.putAll(prevent);
        }
        return this;
    }
}
