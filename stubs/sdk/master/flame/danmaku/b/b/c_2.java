// Stand-in for DanmakuFlameMaster's BaseDanmaku (library not served here): the fields the app sets, under the names it uses.
package master.flame.danmaku.b.b;

/**
 * One bullet comment.
 */
public class c_2 {
    /** text */
    public CharSequence m;
    /** padding around the text, px */
    public int x;
    /** priority */
    public byte y;
    /** isLive */
    public boolean G;
    /** time on the view's clock when it enters, ms */
    public long l;
    /** text size, px */
    public float v = 25f;
    /** text colour */
    public int q = 0xffffffff;
    /** shadow / background colour */
    public int t;
    /** type: 1 = scroll right to left */
    public int type = 1;
}
