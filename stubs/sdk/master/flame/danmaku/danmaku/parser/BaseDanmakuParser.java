// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (library not served here), under the library's names.
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

/**
 * Gives a danmaku view its first danmakus (parse()) and knows the displayer.
 */
public abstract class BaseDanmakuParser {
    private IDisplayer displayer = new IDisplayer(Resources.getSystem().getDisplayMetrics().density);

    protected abstract IDanmakus parse();

    public IDisplayer getDisplayer() {
        return displayer;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    /** for the view */
    public IDanmakus getDanmakus() {
        return parse();
    }
}
