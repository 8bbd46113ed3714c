// Stand-in for the demo mod's SEVEN STARS movie builder: one scene that follows the effect for 470 ticks at speed 1.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

public final class f {
    private f() {}

    public static c a(i host, cyou.rimuru.shootingstardemo.mc1211.client.fx.k effect) {
        return new c(host, (int) (470 / effect.j()));
    }
}
