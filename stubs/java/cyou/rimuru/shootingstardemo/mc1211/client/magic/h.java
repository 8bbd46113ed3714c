// Stand-in for the demo mod's H menu: a screen of the Stellar category's rows laid out by k; the pointer picks a row,
// a left click picks it (e), a right click opens its info page (f), scrolling nudges its power slider. A pick closes
// the menu behind the white wipe (c) when its clock k reaches Q; a refused pick is recorded in E/F.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class h extends Screen {
    private static final Logger LOGGER = LoggerFactory.getLogger("shootingstardemo");
    /** The picked row's id, when, and the clock at which the menu closes (-1: open). */
    static String C;
    static int D;
    static int Q = -1;
    /** The refused row's id and when. */
    static String E;
    static int F;
    /** The menu clock, in ticks. */
    static int k;
    private static List<d> rows = List.of();
    private static int selected;
    private static double pointerY = Double.NaN;

    private h() {}

    /** Opens the menu (the H key). */
    public static void a(Minecraft mc) {
        rows = b.a(cyou.rimuru.shootingstardemo.mc1211.registry.f.a);
        selected = 0;
        pointerY = Double.NaN;
        C = E = null;
        Q = -1;
        k = 0;
        mc.setScreen(new h());
    }

    public static boolean b() {
        return Minecraft.getInstance().screen instanceof h;
    }

    /** Scrolling nudges the selected row's power slider; the row is resolved by its key. */
    public static void a(double notches) {
        if (rows.isEmpty()) return;
        d skill = g(rows.get(selected).a());
        if (skill != null) g.nudgePower(skill, notches);
    }

    /** A row click, by its {@code "skill:" + key} id: the pick is shown for 4 ticks, then the menu closes. */
    public static void e(String id) {
        LOGGER.info("menu pick {}", id);
        C = id;
        D = k;
        Q = k + 4;
    }

    /** The row's info page. */
    public static void f(String key) {
        LOGGER.info("menu info page {}", key);
    }

    /** The skill behind a row key, among the category's own skills. */
    public static d g(String key) {
        for (d skill : cyou.rimuru.shootingstardemo.mc1211.registry.f.a.skills()) {
            if (skill.a().equals(key)) return skill;
        }
        return null;
    }

    @Override
    public void tick() {
        k++;
        if (Q >= 0 && k >= Q) onClose();
    }

    /** Rows run down from the pointer's first place, each k.a + k.b layout units tall, at 2 units a GUI pixel. */
    @Override
    public void mouseMoved(double x, double y) {
        if (Double.isNaN(pointerY)) pointerY = height / 2.0;
        double units = (y - pointerY) * 2;
        double top = 0;
        for (int i = 0; i < rows.size(); i++) {
            double bottom = top + cyou.rimuru.shootingstardemo.mc1211.client.magic.k.a(rows.get(i)) + cyou.rimuru.shootingstardemo.mc1211.client.magic.k.b(rows.get(i));
            if (units < bottom || i == rows.size() - 1) {
                selected = i;
                return;
            }
            top = bottom;
        }
    }

    @Override
    public boolean mouseClicked(double x, double y, int button) {
        if (rows.isEmpty() || Q >= 0) return false;
        if (button == 0) e("skill:" + rows.get(selected).a());
        else f(rows.get(selected).a());
        return true;
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        a(scrollY);
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int y = 20;
        for (int i = 0; i < rows.size(); i++) {
            d row = rows.get(i);
            int pitch = cyou.rimuru.shootingstardemo.mc1211.client.magic.k.a(row) / 2;
            graphics.fill(width / 2 - 80, y, width / 2 + 80, y + pitch - 2, i == selected ? 0xF0FFFFFF : 0xC0E8EBEF);
            y += pitch + (int) (cyou.rimuru.shootingstardemo.mc1211.client.magic.k.b(row) / 2);
        }
        cyou.rimuru.shootingstardemo.mc1211.client.magic.k.b(graphics, width / 2, height / 2, rows.isEmpty() ? 0F : 1F, 1F);
        // The closing wipe rises from the pick (D) to full at the close (Q).
        if (Q >= 0) c.a(graphics, width, height, Math.min(1F, (k - D + partialTick) / (Q - D)), 1F);
    }
}
