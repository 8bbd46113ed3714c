// Stand-in for the demo mod's GUNGNIR effect: a brace, a title and a clock on the HUD while the strike is live.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class f extends n {
    public f(i subject, float speed) {
        super(l.b, subject, speed, 330F, "gungnir_space", "gungnir_mech", "gungnir_world");
    }

    @Override
    public void a(GuiGraphics g, d hud) {
        float t = d(hud.partialTick());
        if (t < 9F || t >= 322F) return;
        p.bracketed(g, Minecraft.getInstance().font, "SS-03", 12, 40, 0xFF5A1F, 1F);
        p.bracketed(g, Minecraft.getInstance().font, "GUNGNIR", 60, 40, 0xFF5A1F, 1F);
        p.centered(g, Minecraft.getInstance().font, String.format("T+%05.1f", t / 20F), hud.width() / 2, 52, 0xFFFFFF, 1F);
    }
}
