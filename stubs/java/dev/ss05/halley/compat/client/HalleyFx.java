// Stand-in for the Halley add-on's client effect.
package dev.ss05.halley.compat.client;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;

public class HalleyFx extends n {
    public HalleyFx(i subject, float speed) {
        super(subject.skill(), subject, speed, 300F, "halley_space", "halley_world");
    }
}
