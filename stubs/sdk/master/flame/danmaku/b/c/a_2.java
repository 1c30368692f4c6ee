// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (library not served here), under the names the app calls.
package master.flame.danmaku.b.c;

import android.content.res.Resources;

import master.flame.danmaku.b.b.Displayer;
import master.flame.danmaku.b.b.l;

/**
 * Gives a danmaku view its first danmakus (a()) and knows the displayer (c()).
 */
public abstract class a_2 {
    private Displayer displayer = new Displayer(Resources.getSystem().getDisplayMetrics().density);

    /** parse */
    protected abstract l a();

    /** getDisplayer */
    public Displayer c() {
        return displayer;
    }

    /** setDisplayer */
    public a_2 a(Displayer displayer) {
        this.displayer = displayer;
        return this;
    }

    /** getDanmakus, for the view */
    public l b() {
        return a();
    }
}
