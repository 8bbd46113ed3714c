package dev.sq.quartet.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin.GameRendererInvoker;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

/**
 * Renders the live quadrant-cut preview: one world pass per quad
 * slot into an offscreen mirror, each blitted into its grid tile.
 */
public final class QuadScreen {

    private QuadScreen() {}

    /**
     * Renders the camera cut live, then draws the quartet overlay.
     */
    public static void renderAll(GameRenderer gameRenderer, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        Window wnd = mc.getWindow();
        int w = wnd.getWidth();
        int h = wnd.getHeight();
        if (w <= 0 || h <= 0) return;

        // Views are refreshed before the loop so every slot in this frame reads the same set.
        QuadState.updateViews();

        MirrorTarget mirror = MirrorTarget.INSTANCE;
        mirror.ensure(w, h);
        // The snapshot must be taken before the loop narrows the list, and FxFilter.end() in the
        // finally block puts it back.
        FxFilter.begin();

        QuadState.inQuadPass = true;
        // Cells render into the mirror, not the engine's own frame.
        mirror.engage(mc.getMainRenderTarget());
        try {
            for (int i = 0; i < QuadState.slots(); i++) {
                QuadState.View v = QuadState.VIEWS[i];
                if (v == null) continue;

                // Put the effect list back first: the previous cell
                // may have narrowed it.
                FxFilter.restore();
                n fx = CinemaDirector.liveFx(i);
                CinemaDirector.prepare(i, fx);
                // In non-preview cells only that slot's effect is left active, so other slots'
                // effects do not draw into it.
                if (!CinemaDirector.livePreview(i)) FxFilter.only(fx);

                QuadState.current = v;
                QuadState.currentIndex = i;
                mirror.bindOffscreen();
                mirror.clearOffscreen();
                ((GameRendererInvoker) gameRenderer).starQuartet$renderLevel(deltaTracker);
                mirror.presentTile(i, w, h);
                // Captures after the world pass, so the slot records the matrices that pass
                // produced.
                FxCameras.captureQuadrant(i);
            }
            // Tiles past the last slot get opaque black.
            mirror.fillSpareTiles(QuadState.slots(), w, h);
        } catch (Throwable t) {
            StarQuartet.LOGGER.error("[Star Quartet] quad render failed", t);
        } finally {
            QuadState.current = null;
            QuadState.currentIndex = -1;
            QuadState.inQuadPass = false;
            FxFilter.end();
            mirror.disengage(mc.getMainRenderTarget());
            CinemaDirector.settle();
            RenderSystem.viewport(0, 0, w, h);
            RenderSystem.disableScissor();
        }
        QuartetOverlay.render(mc, deltaTracker.getGameTimeDeltaPartialTick(true));
    }

}
