// Stand-in for the demo mod's cutscene director: the current scene b and the last weight g. While a scene is weighted
// it turns the camera toward its subject, first up at the sky, then down as the strike falls, and draws letterbox
// bars on the HUD.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ViewportEvent;

public final class d {
    private static c b;
    private static float g;

    private d() {}

    public static void e() {
        b = null;
    }

    /** The subject's weight in the current scene, 0 for any other. */
    public static float a(i shot) {
        return b != null && b.subject == shot ? b.c(0F) : 0F;
    }

    /** The subject's movie time, NaN when it is not the current scene's. */
    public static float a(i shot, float partialTick) {
        return b != null && b.subject == shot ? b.b(partialTick) : Float.NaN;
    }

    public static void camera(ViewportEvent.ComputeCameraAngles event) {
        if (b == null) return;
        float w = a(b.subject);
        float t = a(b.subject, event.getPartialTick());
        if (w <= 0.001F || Float.isNaN(t)) return;
        Vec3 to = b.subject.target().subtract(event.getCamera().getPosition());
        float yaw = (float) Math.toDegrees(Math.atan2(-to.x, to.z));
        float down = (float) Math.toDegrees(-Math.atan2(to.y, Math.sqrt(to.x * to.x + to.z * to.z)));
        event.setYaw(yaw);
        event.setPitch(-60F + (down + 60F) * Math.min(1F, t / 120F));
    }

    public static void a(GuiGraphics graphics, float partialTick) {
        if (b == null) return;
        g = a(b.subject);
        int bar = (int) (graphics.guiHeight() * 0.1F * g);
        if (bar <= 0) return;
        graphics.fill(0, 0, graphics.guiWidth(), bar, 0xFF000000);
        graphics.fill(0, graphics.guiHeight() - bar, graphics.guiWidth(), graphics.guiHeight(), 0xFF000000);
    }
}
