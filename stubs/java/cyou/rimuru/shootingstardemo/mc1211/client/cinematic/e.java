// Stand-in for the demo mod's GUNGNIR movie builder: one scene that follows the effect for 310 ticks at speed 1.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

public final class e {
    private e() {}

    public static c a(i host, cyou.rimuru.shootingstardemo.mc1211.client.fx.f effect) {
        return new c(host, (int) (310 / effect.j()));
    }
}
