package dev.sq.quartet.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin.RenderTargetAccessor;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * The offscreen target the quad frame renders into and presents from.
 *
 * <p>While engaged, the main render target's framebuffer, colour and
 * depth ids point at the offscreen target; each rendered tile is then
 * blitted into its grid cell of the real framebuffer.
 */
public final class MirrorTarget {

    /** Shared mirror instance. */
    public static final MirrorTarget INSTANCE = new MirrorTarget();

    private RenderTarget offscreen;
    private int savedFbo = -1;
    private int savedColor = -1;
    private int savedDepth = -1;
    private boolean engaged;
    private int width = -1;
    private int height = -1;
    private boolean logged;

    private MirrorTarget() {}

    /** Allocates the offscreen target and keeps it at the window size. */
    public void ensure(int w, int h) {
        // A zero or negative size, such as a minimised window, keeps the existing target
        // unchanged.
        if (w <= 0 || h <= 0) return;
        if (offscreen == null) {
            offscreen = new TextureTarget(w, h, true, false);
            width = w;
            height = h;
        } else if (width != w || height != h) {
            offscreen.resize(w, h, Minecraft.ON_OSX);
            width = w;
            height = h;
        }
    }

    /**
     * Saves the real target's framebuffer, colour and depth ids and
     * points them at the offscreen target's.
     */
    public void engage(RenderTarget realFrame) {
        // These saved ids are the real frame's and are reused by presentTile and fillSpareTiles as
        // the draw target, so engage must come before either.
        savedFbo = realFrame.frameBufferId;
        savedColor = realFrame.getColorTextureId();
        savedDepth = realFrame.getDepthTextureId();
        realFrame.frameBufferId = offscreen.frameBufferId;
        ((RenderTargetAccessor) realFrame).starQuartet$setColorTextureId(offscreen.getColorTextureId());
        ((RenderTargetAccessor) realFrame).starQuartet$setDepthTextureId(offscreen.getDepthTextureId());
        engaged = true;
        if (!logged) {
            logged = true;
            StarQuartet.LOGGER.info(
                "[Star Quartet] mirror engaged: fbo {} -> {}, colour {} -> {}, depth {} -> {} ({}x{})",
                savedFbo, offscreen.frameBufferId,
                savedColor, offscreen.getColorTextureId(),
                savedDepth, offscreen.getDepthTextureId(),
                width, height);
        }
    }

    /** Puts the set back and binds the engine's own framebuffer. */
    public void disengage(RenderTarget realFrame) {
        // Guards against restoring stale ids when engage never ran or disengage already ran.
        if (!engaged) return;
        engaged = false;
        realFrame.frameBufferId = savedFbo;
        ((RenderTargetAccessor) realFrame).starQuartet$setColorTextureId(savedColor);
        ((RenderTargetAccessor) realFrame).starQuartet$setDepthTextureId(savedDepth);
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, savedFbo);
    }

    /** Binds the offscreen framebuffer for a tile's world pass. */
    public void bindOffscreen() {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, offscreen.frameBufferId);
        RenderSystem.viewport(0, 0, width, height);
        RenderSystem.disableScissor();
    }

    /** Clears colour and depth of the bound target before a tile renders. */
    public void clearOffscreen() {
        RenderSystem.clear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT, Minecraft.ON_OSX);
    }

    /**
     * Blits the whole offscreen target, scaled down, into the tile's
     * grid cell of the engine's framebuffer, then rebinds the
     * offscreen framebuffer.
     */
    public void presentTile(int tile, int w, int h) {
        int cols = Math.max(1, QuadState.gridCols());
        int rows = Math.max(1, QuadState.gridRows());
        // Integer division leaves remainder pixels, so the last column and row stretch to the
        // frame edge. For example, w = 1001 with 2 columns gives cells of 500, and the second
        // column spans 500 to 1001.
        int cellW = w / cols, cellH = h / rows;
        int col = tile % cols, row = tile / cols; // row-major from the top
        int dstX0 = col * cellW, dstX1 = (col == cols - 1) ? w : dstX0 + cellW;
        // GL's y axis points up, so row 0 is placed at the top: with h = 600 and 2 rows, row 0
        // spans 300 to 600.
        int dstYTop = h - row * cellH;
        int dstY0 = (row == rows - 1) ? 0 : dstYTop - cellH;

        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, offscreen.frameBufferId);
        GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, savedFbo);
        // The source is the full w by h, since the offscreen target is the window size; linear
        // filtering smooths the downscale.
        GL30.glBlitFramebuffer(0, 0, w, h, dstX0, dstY0, dstX1, dstYTop,
                GL11.GL_COLOR_BUFFER_BIT, GL11.GL_LINEAR);
        // Rebinds the offscreen target because the next tile's world pass expects it to be bound.
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, offscreen.frameBufferId);
    }

    /** Writes opaque black into the grid tiles from {@code from} on that no cell renders. */
    public void fillSpareTiles(int from, int w, int h) {
        int cols = Math.max(1, QuadState.gridCols());
        int rows = Math.max(1, QuadState.gridRows());
        // When every cell has a slot there are no spare tiles to fill.
        if (from >= cols * rows) return;
        int cellW = w / cols, cellH = h / rows;
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, savedFbo);
        for (int t = from; t < cols * rows; t++) {
            int col = t % cols, row = t / cols;
            int x = Math.min(col * cellW, w);
            int y = (row == rows - 1) ? 0 : h - (row + 1) * cellH;
            // scissor the clear to the cell as presentTile places it: the last column and row
            // reach the frame edge.
            RenderSystem.enableScissor(x, y, (col == cols - 1) ? w - x : cellW, h - row * cellH - y);
            RenderSystem.clearColor(0f, 0f, 0f, 1f);
            RenderSystem.clear(GL11.GL_COLOR_BUFFER_BIT, Minecraft.ON_OSX);
        }
        RenderSystem.disableScissor();
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, offscreen.frameBufferId);
    }

}
