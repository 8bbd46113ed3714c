// Stand-in for the demo mod's skill area: a base radius, and the clamp every radius passes through.
package cyou.rimuru.shootingstardemo.mc1211.magic;

public class c {
    private final float base;

    public c(float base) {
        this.base = base;
    }

    public float c() {
        return base;
    }

    /** A radius held within 1..96 blocks. */
    public float a(float radius) {
        return Math.max(1F, Math.min(96F, radius));
    }
}
