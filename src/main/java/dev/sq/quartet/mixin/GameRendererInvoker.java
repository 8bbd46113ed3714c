package dev.sq.quartet.mixin;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Runs one world pass, so each quad tile can render its own view. */
@Mixin(GameRenderer.class)
public interface GameRendererInvoker {

    /**
     * Calls still pass through QuadRenderMixin's hook, so inQuadPass must be set before calling or
     * the tiles recurse.
     */
    @Invoker("renderLevel")
    void starQuartet$renderLevel(DeltaTracker deltaTracker);
}
