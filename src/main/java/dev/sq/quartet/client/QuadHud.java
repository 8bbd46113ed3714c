package dev.sq.quartet.client;

import dev.sq.quartet.Env;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * HUD overlay for quad-cut live playback.
 */
public final class QuadHud {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("star_quartet", "quad_overlay");

    private QuadHud() {}

    /**
     * Darkens the whole screen by the current fade alpha; skipped
     * while setup is active.
     */
    public static void render(GuiGraphics g, DeltaTracker dt) {
        if (Env.setupActive.getAsBoolean()) return;
        float alpha = QuadState.fadeAlpha;
        // Very small alphas are skipped to avoid drawing an invisible full-screen fill.
        if (alpha > 0.001f) {
            // Clamped so that alpha values above 1 do not overflow into the colour bits; a << 24
            // gives black with that opacity.
            int a = Math.min(255, (int) (alpha * 255));
            g.fill(0, 0, g.guiWidth(), g.guiHeight(), a << 24);
        }
    }
}
