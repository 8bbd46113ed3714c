// Stand-in for the Halley add-on's movie builder.
package dev.ss05.halley.compat.client;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.c;

public final class HalleyCutscene {
    private HalleyCutscene() {}

    public static c of(HalleyFx effect) {
        return new c(effect.e(), (int) (280 / effect.j()));
    }
}
