// Stand-in for the demo mod's HUD text helpers. Text is not drawn here: a label is a bar as wide as its text, in
// brackets or centred.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public final class p {
    private p() {}

    private static int argb(int rgb, float alpha) {
        return (int) (Math.max(0F, Math.min(1F, alpha)) * 255) << 24 | rgb & 0xFFFFFF;
    }

    public static void bracketed(GuiGraphics g, Font font, String text, int x, int y, int color, float alpha) {
        int w = font.width(text);
        g.fill(x, y, x + 2, y + 8, argb(color, alpha));
        g.fill(x + 4, y + 3, x + 4 + w, y + 5, argb(color, alpha));
        g.fill(x + 6 + w, y, x + 8 + w, y + 8, argb(color, alpha));
    }

    public static void centered(GuiGraphics g, Font font, String text, int x, int y, int color, float alpha) {
        int w = font.width(text);
        g.fill(x - w / 2, y + 3, x + w - w / 2, y + 5, argb(color, alpha));
    }
}
