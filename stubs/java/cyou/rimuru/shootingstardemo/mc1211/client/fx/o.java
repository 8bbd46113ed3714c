// Stand-in for the demo mod's THE SHOOTING STAR effect: a title and a clock on the HUD while the strike is live.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class o extends n {
    public o(i subject, float speed) {
        super(l.a, subject, speed, 360F, "star_space", "star_gun", "star_world");
    }

    @Override
    public void a(GuiGraphics g, d hud) {
        float t = d(hud.partialTick());
        if (t < 9F || t >= 352F) return;
        p.bracketed(g, Minecraft.getInstance().font, "SS-01 THE SHOOTING STAR", 12, 40, 0xFF3348, 1F);
        p.centered(g, Minecraft.getInstance().font, String.format("T+%05.1f", t / 20F), hud.width() / 2, 52, 0xFFFFFF, 1F);
    }
}
