// Stand-in for Minecraft 1.21.1's RenderSystem: its calls go straight to GL; the matrices are kept for whoever asks.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexSorting;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static Matrix4f projection = new Matrix4f();

    private RenderSystem() {}

    public static void viewport(int x, int y, int w, int h) { GL11.glViewport(x, y, w, h); }

    public static void enableScissor(int x, int y, int w, int h) {
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(x, y, w, h);
    }

    public static void disableScissor() { GL11.glDisable(GL11.GL_SCISSOR_TEST); }

    public static void clearColor(float r, float g, float b, float a) { GL11.glClearColor(r, g, b, a); }

    public static void clear(int mask, boolean onOsx) { GL11.glClear(mask); }

    public static Matrix4f getProjectionMatrix() { return projection; }

    /**
     * The sorting is dropped here; Minecraft keeps it along with the matrix.
     */
    public static void setProjectionMatrix(Matrix4f matrix, VertexSorting sorting) { projection = new Matrix4f(matrix); }

    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }

    /**
     * Does nothing in this stub; Minecraft's copies the model-view stack into the matrix its
     * shaders read.
     */
    public static void applyModelViewMatrix() {}

    public static void enableDepthTest() { GL11.glEnable(GL11.GL_DEPTH_TEST); }

    public static void disableDepthTest() { GL11.glDisable(GL11.GL_DEPTH_TEST); }

    public static void depthMask(boolean write) { GL11.glDepthMask(write); }

    public static void enableBlend() { GL11.glEnable(GL11.GL_BLEND); }

    public static void defaultBlendFunc() {
        GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
    }
}
