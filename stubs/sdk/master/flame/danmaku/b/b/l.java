// Stand-in for DanmakuFlameMaster's IDanmakus (library not served here), under the name the app calls.
package master.flame.danmaku.b.b;

/**
 * A collection of danmakus.
 */
public interface l {

    /** size */
    int a();

    /** addItem */
    boolean a(c_2 item);
}
