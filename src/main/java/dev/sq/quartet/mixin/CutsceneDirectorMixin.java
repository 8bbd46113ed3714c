/*
 * Lets CinemaDirector answer two static float methods of d before their bodies run. When
 * quartetWeight or quartetTime returns non-null for the shot, that value is returned and the
 * original code is skipped; null lets d compute as usual.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.d;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;

import dev.sq.quartet.client.CinemaDirector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(d.class)
public abstract class CutsceneDirectorMixin {

    /**
     * With require = 0, a missing target method is not an error: the game still loads and the
     * handler is simply not applied.
     */
    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/mc1211/client/cinematic/i;)F",
            at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$weight(i shot,
            CallbackInfoReturnable<Float> cir) {
        Float w = CinemaDirector.quartetWeight(shot);
        if (w != null) cir.setReturnValue(w);
    }

    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/mc1211/client/cinematic/i;F)F",
            at = @At("HEAD"), cancellable = true, require = 0)
    private static void starQuartet$time(i shot, float elapsed,
            CallbackInfoReturnable<Float> cir) {
        Float t = CinemaDirector.quartetTime(shot, elapsed);
        if (t != null) cir.setReturnValue(t);
    }
}
