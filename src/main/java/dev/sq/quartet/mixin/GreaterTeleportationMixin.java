/*
 * Cuts b.a(player, origin, rx, rz, radius) short with a null result whenever
 * QuartetCast.liftSuppressed() is true; otherwise the method runs unchanged.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.spell.b;

import dev.sq.quartet.QuartetCast;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(b.class)
public abstract class GreaterTeleportationMixin {

    /**
     * Returns no evacuation position while QuartetCast suppresses lifting.
     */
    @Inject(method = "a(Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/world/phys/Vec3;DDI)Lnet/minecraft/world/phys/Vec3;",
            at = @At("HEAD"), cancellable = true,
            require = 0)
    private static void starQuartet$noQuartetEvac(ServerPlayer player,
            Vec3 origin, double rx, double rz, int radius,
            CallbackInfoReturnable<Vec3> cir) {
        if (QuartetCast.liftSuppressed()) {
            // Setting the return value cancels the rest of a, so callers see the same null as when
            // no position is found; require = 0 leaves a untouched if the target is missing.
            cir.setReturnValue(null); // null: no usable position
        }
    }
}
