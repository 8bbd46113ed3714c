// Stand-in for the Halley add-on's cast parameters: a tuning and the impact height.
package dev.ss05.halley;

import cyou.rimuru.shootingstardemo.mc1211.magic.f;

public record HalleyParams(f tuning, int impactY) {
    public static HalleyParams of(f tuning, int impactY) {
        return new HalleyParams(tuning, impactY);
    }
}
