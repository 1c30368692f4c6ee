// Stand-in for DanmakuFlameMaster's DanmakuTimer (library not served here), under the library's name.
package master.flame.danmaku.danmaku.model;

/**
 * The clock a danmaku view runs on.
 */
public class DanmakuTimer {
    /** current time, ms */
    public long currMillisecond;
}
