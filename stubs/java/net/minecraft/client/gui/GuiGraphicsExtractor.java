// Stand-in for the GUI drawing surface the demo's HUD text helpers take; GuiGraphics is one.
package net.minecraft.client.gui;

public abstract class GuiGraphicsExtractor {
    public abstract void fill(int x0, int y0, int x1, int y1, int argb);
}
