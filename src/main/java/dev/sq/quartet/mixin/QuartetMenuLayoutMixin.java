/*
 * Overrides whatever k.a(d) and k.b(d) computed, as they return, using one shared test on the
 * skill.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "cyou/rimuru/shootingstardemo/mc1211/client/magic/k")
abstract class QuartetMenuLayoutMixin {

    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/mc1211/magic/d;)I", at = @At("RETURN"),
            cancellable = true)
    private static void starQuartet$pitch(d current, CallbackInfoReturnable<Integer> cir) {
        // A non-null skill whose j() is non-null gets 80; a null skill or a null j() gets 33.
        // QuartetMenuSkill.j() returns null only if reading magic.f.c throws.
        cir.setReturnValue(current != null && current.j() != null ? 80 : 33);
    }

    @Inject(method = "b(Lcyou/rimuru/shootingstardemo/mc1211/magic/d;)F", at = @At("RETURN"),
            cancellable = true)
    private static void starQuartet$tail(d current, CallbackInfoReturnable<Float> cir) {
        // Uses the same test as a, so the two values always switch together: 46F paired with 80,
        // 0F with 33.
        cir.setReturnValue(current != null && current.j() != null ? 46F : 0F);
    }
}
