// Stand-in for DanmakuFlameMaster's DrawHandler (library not served here): only its Callback, under the library's names.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * The draw handler of a danmaku view; the app uses only its callback.
 */
public class DrawHandler {

    /**
     * Told when the view's clock moves, a danmaku is shown, the view is prepared and drawing
     * finishes.
     */
    public interface Callback {
        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void prepared();

        void drawingFinished();
    }
}
