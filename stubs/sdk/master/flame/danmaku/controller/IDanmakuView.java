// Stand-in for DanmakuFlameMaster's IDanmakuView (library not served here): only its click listener, under the library's names.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * A view that shows danmakus.
 */
public interface IDanmakuView {

    /**
     * Told the danmakus under a tap, and the newest of them.
     */
    interface OnDanmakuClickListener {
        void onDanmakuClick(IDanmakus danmakus);

        void onDanmakuClick(BaseDanmaku latest);
    }
}
