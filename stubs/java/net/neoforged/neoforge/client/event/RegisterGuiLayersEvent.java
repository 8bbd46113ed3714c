// Stand-in for NeoForge 21.1's RegisterGuiLayersEvent: adds HUD layers on top of those already there.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    private final LayeredDraw layers;

    public RegisterGuiLayersEvent(LayeredDraw layers) {
        this.layers = layers;
    }

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        // Ignores the id, which NeoForge keeps for ordering other layers.
        layers.add(layer);
    }
}
