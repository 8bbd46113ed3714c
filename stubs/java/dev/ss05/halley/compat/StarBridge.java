// Stand-in for the Halley add-on's bridge to the demo: its skill.
package dev.ss05.halley.compat;

import cyou.rimuru.shootingstardemo.mc1211.magic.c;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;

public final class StarBridge {
    static final d SKILL = new d() {
        private final c area = new c(14F);

        @Override public String a() { return "halley"; }
        @Override public String b() { return "哈雷"; }
        @Override public String c() { return "HALLEY"; }
        @Override public c j() { return area; }
    };

    private StarBridge() {}
}
