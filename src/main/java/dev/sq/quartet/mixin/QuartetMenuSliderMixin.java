/*
 * Patches the static String-keyed lookup g on the mixed-in target so that, once the original has
 * returned, a null result is replaced by StarQuartetMenu.pseudoSkill(key) when that is non-null.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.h;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import dev.sq.quartet.menu.StarQuartetMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Resolve quartet keys to pseudo-skills when the skill lookup finds nothing. */
@Mixin(h.class)
abstract class QuartetMenuSliderMixin {

    @Inject(method = "g(Ljava/lang/String;)Lcyou/rimuru/shootingstardemo/mc1211/magic/d;", at = @At("RETURN"), cancellable = true)
    private static void starQuartet$quartetSkill(String key, CallbackInfoReturnable<d> cir) {
        // Injecting at RETURN lets the original lookup run first, and this check means a non-null
        // result from it always wins over a pseudo-skill.
        if (cir.getReturnValue() != null) {
            return;
        }
        d pseudo = StarQuartetMenu.pseudoSkill(key);
        if (pseudo != null) {
            cir.setReturnValue(pseudo);
        }
    }
}
