// Stand-in for the demo mod's menu drawing helpers: colours, flat plates, lines, the reticle and the white wipe, drawn
// as GuiGraphics rectangles; text styles return plain components, since text is not drawn here.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.joml.Matrix3x2f;
import org.joml.Matrix4f;

public final class c {
    private c() {}

    /** An opaque-alpha colour: alpha 0..1 over an 0xRRGGBB. */
    public static int a(float alpha, int rgb) {
        return (int) (Math.max(0F, Math.min(1F, alpha)) * 255) << 24 | rgb & 0xFFFFFF;
    }

    /** Blends two 0xRRGGBB colours. */
    public static int a(int from, int to, float t) {
        int r = (int) ((from >> 16 & 0xFF) + ((to >> 16 & 0xFF) - (from >> 16 & 0xFF)) * t);
        int g = (int) ((from >> 8 & 0xFF) + ((to >> 8 & 0xFF) - (from >> 8 & 0xFF)) * t);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return r << 16 | g << 8 | b;
    }

    /** The menu's scale, screen pixels per block; the flat plates here do not need it. */
    public static void a(float pixelsPerBlock) {
    }

    /** Starts or ends a batch of plates; drawing is immediate here. */
    public static void a(GuiGraphics g) {
        g.flush();
    }

    /** A 2-D affine plate matrix as a pose matrix. */
    public static Matrix4f a(Matrix3x2f m) {
        return new Matrix4f(m.m00, m.m01, 0, 0, m.m10, m.m11, 0, 0, 0, 0, 1, 0, m.m20, m.m21, 0, 1);
    }

    /** The white wipe: the whole screen white at {@code progress} times {@code alpha}. */
    public static void a(GuiGraphics g, int w, int h, float progress, float alpha) {
        g.fill(0, 0, w, h, a(progress * alpha, 0xFFFFFF));
    }

    /** A plate. */
    public static void a(GuiGraphics g, int x, int y, int w, int h, int rgb, float alpha, int radius, boolean border) {
        g.fill(x, y, x + w, y + h, a(alpha, rgb));
    }

    /** A plate's shadow. */
    public static void b(GuiGraphics g, int x, int y, int w, int h, int rgb, float alpha, int radius, boolean soft) {
        g.fill(x, y, x + w, y + h, a(alpha, rgb));
    }

    /** A rule segment, one pixel high at its middle. */
    public static void a(GuiGraphics g, int x, int y, int w, int rgb, float content, float alpha, int style) {
        g.fill(x, y, x + (int) (w * content), y + 1, a(alpha, rgb));
    }

    /** A divider. */
    public static void b(GuiGraphics g, int x, int y, int w, int rgb, float thickness, float alpha) {
        g.fill(x, y, x + w, y + Math.max(1, (int) thickness), a(alpha, rgb));
    }

    /** A square ring (style 1) or a filled square. */
    public static void a(GuiGraphics g, int x, int y, int size, int rgb, float alpha, int style) {
        int c = a(alpha, rgb);
        if (style != 1) {
            g.fill(x, y, x + size, y + size, c);
            return;
        }
        g.fill(x, y, x + size, y + 1, c);
        g.fill(x, y + size - 1, x + size, y + size, c);
        g.fill(x, y, x + 1, y + size, c);
        g.fill(x + size - 1, y, x + size, y + size, c);
    }

    /** The reticle: four ticks around the centre, pushed out by the hover and faded by the spread. */
    public static void a(GuiGraphics g, int x, int y, int rgb, float hover, float spread) {
        int c = a(spread, rgb);
        int r = 3 + Math.round(3 * hover);
        g.fill(x - r - 4, y, x - r, y + 1, c);
        g.fill(x + r, y, x + r + 4, y + 1, c);
        g.fill(x, y - r - 4, x + 1, y - r, c);
        g.fill(x, y + r, x + 1, y + r + 4, c);
    }

    public static MutableComponent a(Component text, float guiScale) {
        return Component.literal(text.getString());
    }

    public static MutableComponent b(String text) {
        return Component.literal(text);
    }

    public static MutableComponent c(String text) {
        return Component.literal(text);
    }

    public static MutableComponent d(String text) {
        return Component.literal(text);
    }

    /** Headline letters. */
    public static String e(String text) {
        return text.toUpperCase(java.util.Locale.ROOT);
    }
}
