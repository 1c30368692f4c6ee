// Stand-in for DanmakuFlameMaster's DrawHandler (library not served here): only its Callback, under the name the app calls.
package master.flame.danmaku.a;

/**
 * The draw handler of a danmaku view; the app uses only its callback.
 */
public class c_2 {

    /**
     * DrawHandler.Callback: a(timer) updateTimer, a(danmaku) danmakuShown, b() prepared, a()
     * drawingFinished.
     */
    public interface a_2 {
        void a(master.flame.danmaku.b.b.e_2 timer);

        void a(master.flame.danmaku.b.b.c_2 danmaku);

        void b();

        void a();
    }
}
