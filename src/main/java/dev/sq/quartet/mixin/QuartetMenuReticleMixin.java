/*
 * Replaces the first float argument that k.b passes to c.a with ReticleHover.smooth of that value.
 */
package dev.sq.quartet.mixin;

import dev.sq.quartet.client.ReticleHover;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "cyou/rimuru/shootingstardemo/mc1211/client/magic/k")
abstract class QuartetMenuReticleMixin {

    /**
     * Index 4 counts from zero over (GuiGraphics, int, int, int, float, float), so it selects the
     * first float.
     */
    @ModifyArg(method = "b(Lnet/minecraft/client/gui/GuiGraphics;IIFF)V",
        at = @At(value = "INVOKE",
            target = "Lcyou/rimuru/shootingstardemo/mc1211/client/magic/c;a(Lnet/minecraft/client/gui/GuiGraphics;IIIFF)V"),
        index = 4)
    private static float starQuartet$reticleHover(float hover) {
        return ReticleHover.smooth(hover);
    }
}
