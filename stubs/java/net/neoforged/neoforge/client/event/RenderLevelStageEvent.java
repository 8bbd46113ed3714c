// Stand-in for NeoForge 21.1's RenderLevelStageEvent: the world pass's camera and matrices, for mods to draw into.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

import org.joml.Matrix4f;

/**
 * Carries no stage, unlike NeoForge's event, which fires once per render stage and names it.
 */
public class RenderLevelStageEvent extends Event {
    private final Camera camera;
    private final Matrix4f modelView;
    private final Matrix4f projection;
    private final float partialTick;

    public RenderLevelStageEvent(Camera camera, Matrix4f modelView, Matrix4f projection, float partialTick) {
        this.camera = camera;
        this.modelView = modelView;
        this.projection = projection;
        this.partialTick = partialTick;
    }

    public Camera getCamera() { return camera; }
    public Matrix4f getModelViewMatrix() { return modelView; }
    public Matrix4f getProjectionMatrix() { return projection; }
    public float getPartialTick() { return partialTick; }
}
