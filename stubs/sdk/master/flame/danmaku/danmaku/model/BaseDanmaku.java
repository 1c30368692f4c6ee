// Stand-in for DanmakuFlameMaster's BaseDanmaku (library not served here): the fields the app sets, under the library's names.
package master.flame.danmaku.danmaku.model;

/**
 * One bullet comment.
 */
public class BaseDanmaku {
    public CharSequence text;
    /** padding around the text, px */
    public int padding;
    public byte priority;
    public boolean isLive;
    /** time on the view's clock when it enters, ms */
    public long time;
    /** text size, px */
    public float textSize = 25f;
    public int textColor = 0xffffffff;
    /** shadow / background colour */
    public int textShadowColor;
    /** type: 1 = scroll right to left */
    public int type = 1;
}
