/*
 * Moves the camera at the end of every Camera.setup while QuadState.current holds a view: it marks
 * the camera detached and applies the view's yaw, pitch and position. During the normal phase
 * (exitStage 0), CinemaDirector.filming can claim the frame instead, and then setup's own result
 * stays.
 */
package dev.sq.quartet.mixin;

import dev.sq.quartet.client.CinemaDirector;
import dev.sq.quartet.client.QuadState;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Camera.class)
public abstract class CameraMixin {

    /**
     * Writing the shadowed field directly makes Camera.isDetached report true for the rest of this
     * frame, as in third person.
     */
    @Shadow private boolean detached;
    @Shadow protected abstract void setPosition(Vec3 pos);
    @Shadow protected abstract void setRotation(float yaw, float pitch);

    // While a quad view is active, the detached camera is placed at it.
    @Inject(method = "setup", at = @At("TAIL"))
    private void starQuartet$quadCamera(BlockGetter level, Entity entity,
            boolean detached, boolean mirrored, float partialTick,
            CallbackInfo ci) {
        QuadState.View v = QuadState.current;
        if (v == null) return;
        // Once exitStage is non-zero the quad view wins even while the director is filming, so an
        // exit is never held back by a running shot.
        if (QuadState.exitStage == 0
            && CinemaDirector.filming(QuadState.currentIndex, partialTick)) {
            return; // the cinematic director owns the camera
        }
        this.detached = true;
        this.setRotation(v.yaw(), v.pitch());
        this.setPosition(v.pos());
    }
}
