// Stand-in for Minecraft 1.21.1's Window: a GLFW window with a GL context, GUI scale 2.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public final class Window {
    private final long window;
    private final int width;
    private final int height;
    /**
     * Fixed at 2 here; Minecraft's scale follows the GUI scale option and the window size.
     */
    private final int guiScale = 2;

    public Window(int width, int height, String title) {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start (is there a display?)");
        this.window = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (window == 0L) throw new IllegalStateException("GLFW could not open a window");
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        this.width = width;
        this.height = height;
    }

    public long getWindow() {
        return window;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }

    public void updateDisplay() {
        GLFW.glfwSwapBuffers(window);
        GLFW.glfwPollEvents();
    }

    public void close() {
        GLFW.glfwDestroyWindow(window);
        GLFW.glfwTerminate();
    }
}
