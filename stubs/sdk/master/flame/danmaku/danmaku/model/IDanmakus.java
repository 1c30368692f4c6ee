// Stand-in for DanmakuFlameMaster's IDanmakus (library not served here), under the library's name.
package master.flame.danmaku.danmaku.model;

/**
 * A collection of danmakus.
 */
public interface IDanmakus {

    int size();

    boolean addItem(BaseDanmaku item);
}
