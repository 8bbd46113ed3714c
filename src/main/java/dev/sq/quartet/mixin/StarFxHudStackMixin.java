/*
 * Shifts two text draws in the target's a(GuiGraphics, d) render method by
 * StrikeHudStack.offset(this): the first bracketed call and the first centered call. Both handlers
 * replace argument index 4, the second int of the (GuiGraphics, Font, String, int, int, int,
 * float) helper signature, adding the offset to the value they receive.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.o;

import dev.sq.quartet.client.StrikeHudStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Push this effect's title and clock lines down by the offset from
 * {@link StrikeHudStack}.
 */
@Mixin(o.class)
abstract class StarFxHudStackMixin {

    /**
     * Ordinal 0 picks only the first bracketed call, so any later bracketed draws in the method
     * keep their original position.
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
    private int starQuartet$titleY(int y) {
        // Passing this hands the effect instance to StrikeHudStack, so y 20 with an offset of 10
        // becomes 30.
        return y + StrikeHudStack.offset(this);
    }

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
