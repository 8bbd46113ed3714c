// Stand-in for the Halley add-on's config: the tuning its strike casts with.
package dev.ss05.halley;

import cyou.rimuru.shootingstardemo.mc1211.magic.f;

public final class HalleyConfig {
    private HalleyConfig() {}

    public static f tuning() {
        return new f(14F, Float.POSITIVE_INFINITY, 1F);
    }
}
