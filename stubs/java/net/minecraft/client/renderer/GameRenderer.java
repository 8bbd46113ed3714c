// Stand-in for Minecraft 1.21.1's GameRenderer: the world pass clears the bound target to a colour from the camera's
// yaw and pitch and lets mods draw; then the GUI layers and the screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        minecraft.getMainRenderTarget().bindWrite(true);
        if (renderLevel && minecraft.level != null) renderLevel(deltaTracker);
        RenderSystem.clear(GL11.GL_DEPTH_BUFFER_BIT, Minecraft.ON_OSX);
        GuiGraphics graphics = new GuiGraphics(minecraft, minecraft.renderBuffers().bufferSource());
        if (!minecraft.options.hideGui) minecraft.guiLayers().render(graphics, deltaTracker);
        if (minecraft.screen != null) minecraft.screen.render(graphics, 0, 0, deltaTracker.getGameTimeDeltaPartialTick(true));
        graphics.flush();
    }

    public void renderLevel(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        mainCamera.setup(minecraft.level, minecraft.player, false, false, partialTick);
        ViewportEvent.ComputeCameraAngles angles = NeoForge.EVENT_BUS.post(
                new ViewportEvent.ComputeCameraAngles(mainCamera, partialTick, mainCamera.getYRot(), mainCamera.getXRot()));
        mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        float[] rgb = skyColour(mainCamera.getYRot(), mainCamera.getXRot());
        RenderSystem.clearColor(rgb[0], rgb[1], rgb[2], 1F);
        RenderSystem.clear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT, Minecraft.ON_OSX);
        Matrix4f view = new Matrix4f().rotateX((float) Math.toRadians(mainCamera.getXRot()))
                .rotateY((float) Math.toRadians(mainCamera.getYRot() + 180F));
        // The field of view is fixed at 70 degrees here rather than read from the FOV option.
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(70),
                (float) minecraft.getWindow().getWidth() / minecraft.getWindow().getHeight(), 0.05F, 1024F);
        // A single event with no stage is posted; NeoForge posts a RenderLevelStageEvent for each
        // of several stages.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(mainCamera, view, projection, partialTick));
    }

    /** The hue turns with the yaw; looking up is brighter, looking down darker. */
    private static float[] skyColour(float yaw, float pitch) {
        double h = Math.toRadians(yaw);
        float light = 0.6F - pitch / 300F;
        return new float[] {
            (float) (0.5 + 0.5 * Math.cos(h)) * light,
            (float) (0.5 + 0.5 * Math.cos(h - 2.0944)) * light,
            (float) (0.5 + 0.5 * Math.cos(h + 2.0944)) * light};
    }
}
