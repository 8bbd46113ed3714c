package dev.sq.quartet.mixin;

import com.mojang.blaze3d.pipeline.RenderTarget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Points a render target's colour and depth ids elsewhere; its framebuffer id is public already. */
@Mixin(RenderTarget.class)
public interface RenderTargetAccessor {

    /**
     * Setters only: these ids are written, never read, through this interface.
     */
    @Accessor("colorTextureId")
    void starQuartet$setColorTextureId(int id);

    @Accessor("depthBufferId")
    void starQuartet$setDepthTextureId(int id);
}
