// Stand-in for the demo mod's screen-program pass: each live program paints its part of the bound view (the top
// 40% for space, a bottom strip for the rest), through scissored clears.
package cyou.rimuru.shootingstardemo.mc1211.client.render;

import java.nio.IntBuffer;
import java.util.List;

import org.joml.Matrix4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class d {
    public void a(List<e> active, f phase, Matrix4f modelView, Matrix4f projection, float tickDelta) {
        if (active.isEmpty()) return;
        IntBuffer vp = BufferUtils.createIntBuffer(16);
        GL11.glGetIntegerv(GL11.GL_VIEWPORT, vp);
        int x = vp.get(0), y = vp.get(1), w = vp.get(2), h = vp.get(3);
        boolean scissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        for (e program : active) {
            if (program.space()) GL11.glScissor(x, y + h * 6 / 10, w, h - h * 6 / 10);
            else GL11.glScissor(x, y, w, h / 10);
            int c = program.colour();
            GL11.glClearColor((c >> 16 & 0xFF) / 255F, (c >> 8 & 0xFF) / 255F, (c & 0xFF) / 255F, 1F);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        }
        if (!scissor) GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }
}
