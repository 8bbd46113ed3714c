// Stand-in for the demo mod's SEVEN STARS effect: inbound and landed lines and a clock on the HUD while it is live.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class k extends n {
    public k(i subject, float speed) {
        super(l.c, subject, speed, 490F, "stars_space", "stars_world");
    }

    @Override
    public void a(GuiGraphics g, d hud) {
        float t = d(hud.partialTick());
        if (t < 9F || t >= 480F) return;
        int landed = Math.min(7, (int) (t / 40F));
        p.bracketed(g, Minecraft.getInstance().font, "SS-04 INBOUND " + (7 - landed), 12, 40, 0xB8A0BF, 1F);
        p.bracketed(g, Minecraft.getInstance().font, "LANDED " + landed, 150, 40, 0xB8A0BF, 1F);
        p.centered(g, Minecraft.getInstance().font, String.format("T+%05.1f", t / 20F), hud.width() / 2, 52, 0xFFFFFF, 1F);
    }
}
