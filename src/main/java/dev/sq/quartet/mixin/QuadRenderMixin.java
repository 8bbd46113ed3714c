package dev.sq.quartet.mixin;

import dev.sq.quartet.client.QuadScreen;
import dev.sq.quartet.client.QuadState;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class QuadRenderMixin {

    // An active quad view renders its tiles instead of the single world pass; its own tile
    // passes re-enter renderLevel through GameRendererInvoker and run the original.
    @Inject(method = "renderLevel", at = @At("HEAD"), cancellable = true)
    private void starQuartet$quadRender(DeltaTracker deltaTracker, CallbackInfo ci) {
        // Without the inQuadPass check, each tile's own renderLevel call would start renderAll
        // again and never end.
        if (!QuadState.active || QuadState.inQuadPass) return;
        QuadScreen.renderAll((GameRenderer) (Object) this, deltaTracker);
        // Cancelling drops the normal single-view pass for this frame.
        ci.cancel();
    }
}
