// Stand-in for the demo mod's effect manager: the live effects b, the world pass's camera matrices f (view),
// g (projection) and h (view-projection) with its camera position i, and the effects' HUD pass.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class e {
    private static final List<n> b = new ArrayList<>();
    private static final Matrix4f f = new Matrix4f();
    private static final Matrix4f g = new Matrix4f();
    private static final Matrix4f h = new Matrix4f();
    private static Object i = Vec3.ZERO;

    private e() {}

    public static void add(n effect) {
        b.add(effect);
    }

    /** Each client tick: effects age, and finished ones go. */
    public static void tick() {
        for (n effect : b) effect.tick();
        b.removeIf(n::k);
    }

    public static List<cyou.rimuru.shootingstardemo.mc1211.client.render.e> programs() {
        List<cyou.rimuru.shootingstardemo.mc1211.client.render.e> out = new ArrayList<>();
        for (n effect : b) out.addAll(effect.programs());
        return out;
    }

    /** Called from the world pass: the camera the effects are seen through. */
    public static void capture(Matrix4f view, Matrix4f projection, Vec3 camera) {
        f.set(view);
        g.set(projection);
        h.set(projection).mul(view);
        i = camera;
    }

    public static void a(GuiGraphics graphics, float partialTick) {
        d hud = new d(graphics.guiWidth(), partialTick);
        for (n effect : new ArrayList<>(b)) effect.a(graphics, hud);
    }
}
