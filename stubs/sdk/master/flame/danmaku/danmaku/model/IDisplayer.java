// Stand-in for DanmakuFlameMaster's displayer, IDisplayer (library not served here): the screen density the app reads.
package master.flame.danmaku.danmaku.model;

/**
 * What the danmakus are drawn on; the app reads its density.
 */
public class IDisplayer {
    private final float density;

    public IDisplayer(float density) {
        this.density = density;
    }

    public float getDensity() {
        return density;
    }
}
