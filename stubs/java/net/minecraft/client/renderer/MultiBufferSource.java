// Stand-in for Minecraft 1.21.1's MultiBufferSource: GuiGraphics draws at once, so there is nothing to buffer.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    /**
     * Empty here; Minecraft's BufferSource hands out vertex buffers and flushes them.
     */
    class BufferSource implements MultiBufferSource {
    }
}
