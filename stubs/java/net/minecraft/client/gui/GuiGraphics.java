// Stand-in for Minecraft 1.21.1's GuiGraphics: flat rectangles through the pose matrix with alpha blending, in GUI
// pixels; text and textures are not drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector4f;
import org.lwjgl.opengl.GL11;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.minecraft = minecraft;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        float a = (argb >>> 24) / 255F;
        if (a <= 0F) return;
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, guiWidth(), guiHeight(), 0, -1, 1);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f((argb >> 16 & 0xFF) / 255F, (argb >> 8 & 0xFF) / 255F, (argb & 0xFF) / 255F, a);
        GL11.glBegin(GL11.GL_QUADS);
        vertex(x0, y0);
        vertex(x0, y1);
        vertex(x1, y1);
        vertex(x1, y0);
        GL11.glEnd();
    }

    private void vertex(float x, float y) {
        Vector4f v = pose.last().pose().transform(new Vector4f(x, y, 0, 1));
        GL11.glVertex2f(v.x, v.y);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return x + font.width(text);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
    }

    /** Clips to a GUI rectangle, in window pixels with GL's y axis. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        Window window = minecraft.getWindow();
        double s = window.getGuiScale();
        // There is no scissor stack here: a nested call replaces the clip instead of intersecting
        // it as Minecraft does, and disableScissor turns clipping off entirely rather than
        // restoring the outer area.
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor((int) (x0 * s), (int) (window.getHeight() - y1 * s), (int) ((x1 - x0) * s), (int) ((y1 - y0) * s));
    }

    public void disableScissor() {
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }

    public void flush() {
        GL11.glFlush();
    }
}
