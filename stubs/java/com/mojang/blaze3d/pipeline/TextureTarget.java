// Stand-in for Minecraft 1.21.1's TextureTarget: a RenderTarget made at once.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    public TextureTarget(int width, int height, boolean useDepth, boolean onOsx) {
        super(useDepth);
        createBuffers(width, height, onOsx);
    }
}
