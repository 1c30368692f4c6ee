// Stand-in for DanmakuFlameMaster's DanmakuTimer (library not served here), under the name the app calls.
package master.flame.danmaku.b.b;

/**
 * The clock a danmaku view runs on.
 */
public class e_2 {
    /** current time, ms */
    public long a;
}
