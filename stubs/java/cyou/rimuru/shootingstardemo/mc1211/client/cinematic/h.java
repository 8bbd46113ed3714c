// Stand-in for the demo mod's THE SHOOTING STAR movie builder: one scene that follows the effect for 340 ticks at speed 1.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

public final class h {
    private h() {}

    public static c a(i host, cyou.rimuru.shootingstardemo.mc1211.client.fx.o effect) {
        return new c(host, (int) (340 / effect.j()));
    }
}
