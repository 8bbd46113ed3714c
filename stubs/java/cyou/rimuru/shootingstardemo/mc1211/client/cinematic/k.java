// Stand-in for the demo mod's TESSERACT movie builder: one scene that follows the effect for 240 ticks at speed 1.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

public final class k {
    private k() {}

    public static c a(i host, cyou.rimuru.shootingstardemo.mc1211.client.fx.q effect) {
        return new c(host, (int) (240 / effect.j()));
    }
}
