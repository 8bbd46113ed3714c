// Stand-in for Minecraft 1.21.1's LayeredDraw: the GUI layers, drawn in the order they were added.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics graphics, DeltaTracker deltaTracker);
    }

    private final List<Layer> layers = new ArrayList<>();

    public LayeredDraw add(Layer layer) {
        layers.add(layer);
        return this;
    }

    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        // Minecraft raises the pose z by 200 after each layer; here layers share one depth.
        for (Layer layer : layers) layer.render(graphics, deltaTracker);
    }
}
