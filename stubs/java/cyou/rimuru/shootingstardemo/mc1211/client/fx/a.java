// Stand-in for the demo mod's cast titles: the live titles b, each naming its skill, drawn as accent bars at the top.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public final class a {
    public record Title(d a, int shownAt) {}

    private static final List<Title> b = new ArrayList<>();
    private static int clock;

    private a() {}

    public static void show(d skill) {
        b.add(new Title(skill, clock));
    }

    /** Titles stay 60 ticks. */
    public static void tick() {
        clock++;
        b.removeIf(title -> clock - title.shownAt() > 60);
    }

    public static void a(GuiGraphics graphics, float partialTick) {
        int y = 12;
        for (Title title : b) {
            int w = Minecraft.getInstance().font.width(title.a().c());
            int x = (graphics.guiWidth() - w) / 2;
            graphics.fill(x, y, x + w, y + 4, 0xE0FFFFFF);
            y += 8;
        }
    }
}
