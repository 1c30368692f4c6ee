// Stand-in for DanmakuFlameMaster's DanmakuFactory (library not served here).
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.c_2;

/**
 * Makes danmakus of a type (1 = scroll right to left).
 */
public class DanmakuFactory {

    /** createDanmaku(type) */
    public c_2 a(int type) {
        c_2 danmaku = new c_2();
        danmaku.type = type;
        return danmaku;
    }
}
