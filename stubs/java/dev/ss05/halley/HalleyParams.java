// Stand-in for the Halley add-on's cast parameters: a tuning (the impact height is not used here).
package dev.ss05.halley;

import cyou.rimuru.shootingstardemo.mc1211.magic.f;

public record HalleyParams(f tuning) {
    public static HalleyParams of(f tuning, int impactY) {
        return new HalleyParams(tuning);
    }
}
