// Stand-in for DanmakuFlameMaster's IDanmakuView (library not served here): only its click listener, under the name the app calls.
package master.flame.danmaku.a;

/**
 * A view that shows danmakus.
 */
public interface f {

    /**
     * OnDanmakuClickListener: a(danmakus) for the danmakus under a tap, a(latest) for the newest.
     */
    interface a_2 {
        void a(master.flame.danmaku.b.b.l danmakus);

        void a(master.flame.danmaku.b.b.c_2 latest);
    }
}
