// Stand-in for DanmakuFlameMaster's DanmakuContext (library not served here): the settings the app makes, under the names it calls.
package master.flame.danmaku.b.b.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of a danmaku view.
 */
public class c_2 {
    /** mDanmakuFactory */
    public final DanmakuFactory t = new DanmakuFactory();

    public int style;
    public float[] styleValues;
    public boolean duplicateMerging = true;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public final Map<Integer, Integer> maxLines = new HashMap<Integer, Integer>();
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<Integer, Boolean>();

    /** create */
    public static c_2 a() {
        return new c_2();
    }

    /** setDanmakuStyle(style, values) */
    public c_2 a(int style, float[] values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    /** setDuplicateMergingEnabled */
    public c_2 h(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    /** setScrollSpeedFactor */
    public c_2 c(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** setScaleTextSize */
    public c_2 b(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** setMaximumLines: type -> lines */
    public c_2 a(Map<Integer, Integer> lines) {
        maxLines.clear();
        if (lines != null) {
            maxLines.putAll(lines);
        }
        return this;
    }

    /** preventOverlapping: type -> on */
    public c_2 c(Map<Integer, Boolean> prevent) {
        preventOverlapping.clear();
        if (prevent != null) {
            preventOverlapping.putAll(prevent);
        }
        return this;
    }
}
