// Stand-in for DanmakuFlameMaster's Danmakus (library not served here), under the library's name.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of danmakus.
 */
public class Danmakus implements IDanmakus {
    public final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean addItem(BaseDanmaku item) {
        return items.add(item);
    }
}
