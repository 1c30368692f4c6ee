// Stand-in for DanmakuFlameMaster's displayer (library not served here): the screen density the app reads.
package master.flame.danmaku.b.b;

/**
 * What the danmakus are drawn on; the app reads its density (g()).
 */
public class Displayer {
    private final float density;

    public Displayer(float density) {
        this.density = density;
    }

    /** getDensity */
    public float g() {
        return density;
    }
}
