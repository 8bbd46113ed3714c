/*
 * Adds a vertical offset from StrikeHudStack to three text draws inside the target's
 * a(GuiGraphics, d) render method: the first and second bracketed calls and the first centered
 * call. Each handler rewrites argument index 4 of the helper's (GuiGraphics, Font, String, int,
 * int, int, float) signature, counting from zero, which is the second int and the value the
 * handlers name y. An offset of zero leaves every position unchanged.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.k;

import dev.sq.quartet.client.StrikeHudStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Shift this effect's HUD text down by the {@link StrikeHudStack} offset. */
@Mixin(k.class)
abstract class SevenStarsFxHudStackMixin {

    /**
     * Ordinal counts only calls matching this exact bracketed target, so 0 is its first occurrence
     * in the method and 1 below is the second. Reordering those calls in the target would swap
     * which text moves.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphics;" +
                    "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/p;"
                            + "bracketed(Lnet/minecraft/client/gui/GuiGraphics;"
                            + "Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 0),
            index = 4)
    private int starQuartet$inboundY(int y) {
        // Here this is the mixed-in effect instance, so the offset may depend on which effect is
        // drawing; for example, y 40 with an offset of 12 draws at 52.
        return y + StrikeHudStack.offset(this);
    }

    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphics;" +
                    "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/p;"
                            + "bracketed(Lnet/minecraft/client/gui/GuiGraphics;"
                            + "Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 1),
            index = 4)
    private int starQuartet$landedY(int y) {
        return y + StrikeHudStack.offset(this);
    }

    /**
     * Ordinals are counted separately for each target signature, so centered ordinal 0 is the
     * first centered call even though bracketed calls come before it.
     */
    @ModifyArg(
            method = "a(Lnet/minecraft/client/gui/GuiGraphics;" +
                    "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/d;)V",
            at = @At(value = "INVOKE",
                    target = "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/p;"
                            + "centered(Lnet/minecraft/client/gui/GuiGraphics;"
                            + "Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
                    ordinal = 0),
            index = 4)
    private int starQuartet$clockY(int y) {
        return y + StrikeHudStack.offset(this);
    }
}
