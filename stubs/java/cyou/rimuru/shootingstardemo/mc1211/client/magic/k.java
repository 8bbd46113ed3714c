// Stand-in for the demo mod's menu row layout (row pitch a, tail b) and its reticle.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import net.minecraft.client.gui.GuiGraphics;

public final class k {
    private k() {}

    public static int a(d row) {
        return 24;
    }

    public static float b(d row) {
        return 0F;
    }

    public static void b(GuiGraphics g, int x, int y, float hover, float spread) {
        c.a(g, x, y, c.a(0x3b4048, 0xF4B63F, hover), hover, spread);
    }
}
