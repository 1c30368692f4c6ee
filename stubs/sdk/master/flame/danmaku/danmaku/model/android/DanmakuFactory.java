// Stand-in for DanmakuFlameMaster's DanmakuFactory (library not served here).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Makes danmakus of a type (1 = scroll right to left).
 */
public class DanmakuFactory {

    public BaseDanmaku createDanmaku(int type) {
        BaseDanmaku danmaku = new BaseDanmaku();
        danmaku.type = type;
        return danmaku;
    }
}
