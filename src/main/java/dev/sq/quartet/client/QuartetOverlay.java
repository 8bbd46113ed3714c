/*
 * Draws the multi-screen overlay over the GUI-scaled window, only while QuadState.active is set.
 * It switches to a flat orthographic projection, then draws the grid lines, each slot's outline,
 * swatch and label, the control hint, then each slot's HUD passes confined to its own cell, and
 * finally the transition wipe. Slots are laid out row-major across QuadState.gridCols() columns,
 * and a slot whose QuadState.VIEWS entry is null gets neither a frame nor a HUD. Projection,
 * modelview and depth state are restored in a finally block, so a failed pass is only logged.
 */
package dev.sq.quartet.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.d;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.a;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.e;

import dev.sq.quartet.StarQuartet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

/**
 * The flat multi-view overlay: draws the grid lines, each slot's frame and label, the control
 * hint, and each slot's strike HUD scaled and scissored into its own cell.
 */
public final class QuartetOverlay {

    private QuartetOverlay() {
    }

    public static void render(Minecraft mc, float partialTick) {
        if (!QuadState.active) return;

        // The projection is copied because setProjectionMatrix replaces it, and the finally block
        // needs the old value back.
        Matrix4f savedProjection = new Matrix4f(RenderSystem.getProjectionMatrix());
        Matrix4fStack modelView = RenderSystem.getModelViewStack();
        modelView.pushMatrix();
        try {
            float guiW = mc.getWindow().getGuiScaledWidth();
            float guiH = mc.getWindow().getGuiScaledHeight();
            // Flat full-screen ortho in GUI pixels, with the modelview pushed into its depth range.
            RenderSystem.setProjectionMatrix(
                    new Matrix4f().setOrtho(0.0f, guiW, guiH, 0.0f, 1000.0f, 21000.0f),
                    VertexSorting.ORTHOGRAPHIC_Z);
            modelView.identity();
            // With near 1000 and far 21000, a depth of -11000 puts GUI geometry at z = 0 midway
            // through the range.
            modelView.translation(0.0f, 0.0f, -11000.0f);
            RenderSystem.applyModelViewMatrix();
            // Depth test and depth writes are off so the overlay paints over the world without
            // disturbing its depth buffer.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // Draws are batched into the shared buffer source, and flushing in finally still
            // submits them when a draw throws.
            GuiGraphics gg = new GuiGraphics(mc, mc.renderBuffers().bufferSource());
            try {
                drawFrames(gg, mc);
                drawQuadrantHuds(gg, mc, partialTick);
                WsSetup.renderWipe(gg);   // the transition wipe
            } finally {
                gg.flush();
            }
        } catch (Throwable t) {
            StarQuartet.LOGGER.error("[Star Quartet] overlay pass failed", t);
        } finally {
            // This pop matches the push above. Depth test and depth mask are switched back on
            // whatever their earlier state was.
            modelView.popMatrix();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(savedProjection, VertexSorting.DISTANCE_TO_ORIGIN);
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(true);
        }
    }

    private static void drawFrames(GuiGraphics gg, Minecraft mc) {
        int screenW = gg.guiWidth();
        int screenH = gg.guiHeight();
        int cols = QuadState.gridCols();
        int rows = QuadState.gridRows();
        // Integer division can leave a remainder strip unused: a width of 427 over 2 columns gives
        // 213-pixel cells and one spare pixel at the right.
        int cellW = screenW / cols;
        int cellH = screenH / rows;
        int slots = QuadState.slots();
        int line = 0xC0000000;
        // Each interior boundary gets a 2-pixel line centred on it. Starting at 1 leaves the outer
        // screen edges undrawn.
        for (int c = 1; c < cols; c++) gg.fill(c * cellW - 1, 0, c * cellW + 1, screenH, line);
        for (int r = 1; r < rows; r++) gg.fill(0, r * cellH - 1, screenW, r * cellH + 1, line);
        for (int i = 0; i < slots; i++) {
            QuadState.View view = QuadState.VIEWS[i];
            if (view == null) continue;
            // Row-major placement: with 2 columns, slot 3 lands in column 1, row 1.
            int ox = (i % cols) * cellW;
            int oy = (i / cols) * cellH;
            // Thin outline so each screen is visibly its own surface.
            gg.fill(ox, oy, ox + cellW, oy + 1, line);
            gg.fill(ox, oy + cellH - 1, ox + cellW, oy + cellH, line);
            gg.fill(ox, oy, ox + 1, oy + cellH, line);
            gg.fill(ox + cellW - 1, oy, ox + cellW, oy + cellH, line);
            // Accent swatch plus the half-size slot label.
            gg.fill(ox + 6, oy + 6, ox + 14, oy + 14, 0xFF000000 | view.accent());
            PoseStack pose = gg.pose();
            pose.pushPose();
            pose.translate(ox + 18, oy + 7, 0.0f);
            pose.scale(0.5f, 0.5f, 1.0f);
            gg.drawString(mc.font, view.label(), 0, 0, view.accent(), true);
            pose.popPose();
        }

        String hint = QuadState.fired
                ? "P = exit  /  auto-closes when the show ends"
                : (QuadState.aimed ? "AIM MODE" : "AUTO RING")
                        + "   \u00b7   LEFT-CLICK = switch   \u00b7   RIGHT-CLICK = fire   \u00b7   P = exit";
        // Quarter-size hint, right-aligned in the bottom corner.
        PoseStack pose = gg.pose();
        pose.pushPose();
        // The text width is multiplied by 0.25 to match the quarter-size scale below, leaving a
        // 10-pixel right margin.
        pose.translate(screenW - 10 - mc.font.width(hint) * 0.25f, screenH - 12, 0.0f);
        pose.scale(0.25f, 0.25f, 1.0f);
        gg.drawString(mc.font, hint, 0, 0, 0xE0FFFFFF, true);
        pose.popPose();
    }

    private static void drawQuadrantHuds(GuiGraphics gg, Minecraft mc, float partialTick) {
        int cols = QuadState.gridCols();
        int rows = QuadState.gridRows();
        int cellW = gg.guiWidth() / cols;
        int cellH = gg.guiHeight() / rows;
        int slots = QuadState.slots();
        // One uniform scale so a full-screen HUD fits inside a single cell.
        float scale = Math.min(1.0f / cols, 1.0f / rows);
        // The camera and gate scopes wrap the whole loop and are closed in finally.
        // FxCameras.use(i) switches between them for each slot.
        FxCameras.begin();
        DemoHudGate.enter();
        try {
            for (int i = 0; i < slots; i++) {
                if (QuadState.VIEWS[i] == null) continue;
                int ox = (i % cols) * cellW, oy = (i / cols) * cellH;
                // Translating before scaling puts the scaled HUD's origin at the cell's top-left
                // corner, and the scissor clips any overflow.
                gg.enableScissor(ox, oy, ox + cellW, oy + cellH);
                gg.pose().pushPose();
                gg.pose().translate(ox, oy, 0.0f);
                gg.pose().scale(scale, scale, 1.0f);
                FxCameras.use(i);
                // Only the fx this slot's cast produced are drawn inside its cell.
                FxFilter.begin();
                try {
                    FxFilter.only(CinemaDirector.liveFx(i));
                    // This pass is skipped when the slot's scene weight is 0.001 or below.
                    if (CinemaDirector.sceneWeight(i) > 0.001f) e.a(gg, partialTick);
                    CinemaDirector.enterHudMode(i);
                    d.a(gg, partialTick);
                    // Each cell paints only its own cast's titles.
                    DemoCastTitles.withOnly(CinemaDirector.skillOf(i),
                            () -> a.a(gg, partialTick));
                } finally {
                    // Per-slot state is undone in reverse order of setup, which keeps the pose
                    // stack and scissor balanced even when a draw throws.
                    CinemaDirector.exitHudMode();
                    FxFilter.end();
                    gg.pose().popPose();
                    gg.disableScissor();
                }
            }
        } finally {
            DemoHudGate.exit();
            FxCameras.end();
        }
    }
}
