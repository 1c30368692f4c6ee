// Stand-in for DanmakuFlameMaster's Danmakus (library not served here), under the name the app calls.
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.b.l;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of danmakus.
 */
public class e_2 implements l {
    public final List<c_2> items = new ArrayList<c_2>();

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public boolean a(c_2 item) {
        return items.add(item);
    }
}
