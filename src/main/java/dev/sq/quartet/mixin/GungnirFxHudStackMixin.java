/*
 * Each handler receives the y argument of one text call inside f.a(GuiGraphics, d) and returns it
 * plus StrikeHudStack.offset(this). All three share one offset for a given f instance, so the
 * labels keep their spacing. Passing this lets StrikeHudStack give each instance its own offset.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.f;

import dev.sq.quartet.client.StrikeHudStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Shifts the y of the three labels f draws by
 * {@link StrikeHudStack#offset} so they stack with the other strike HUDs.
 */
@Mixin(f.class)
abstract class GungnirFxHudStackMixin {

    /**
     * Index 4 counts from zero over (GuiGraphics, Font, String, int, int, int, float), so it
     * selects the second int. Ordinal 0 is the first bracketed call in a; for example, y 20 with
     * an offset of 12 becomes 32.
     */
    @ModifyArg(method = "a(Lnet/minecraft/client/gui/GuiGraphics;"
            + "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/d;)V",
        at = @At(value = "INVOKE",
            target = "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/p;"
                + "bracketed(Lnet/minecraft/client/gui/GuiGraphics;"
                + "Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
            ordinal = 0),
        index = 4)
    private int starQuartet$braceY(int y) { return y + StrikeHudStack.offset(this); }

    /**
     * Ordinals follow call order inside a, so adding or reordering bracketed calls there would
     * move a different label.
     */
    @ModifyArg(method = "a(Lnet/minecraft/client/gui/GuiGraphics;"
            + "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/d;)V",
        at = @At(value = "INVOKE",
            target = "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/p;"
                + "bracketed(Lnet/minecraft/client/gui/GuiGraphics;"
                + "Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
            ordinal = 1),
        index = 4)
    private int starQuartet$titleY(int y) { return y + StrikeHudStack.offset(this); }

    /**
     * Ordinals are counted per target, so this is the first centered call regardless of the two
     * bracketed ones.
     */
    @ModifyArg(method = "a(Lnet/minecraft/client/gui/GuiGraphics;"
            + "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/d;)V",
        at = @At(value = "INVOKE",
            target = "Lcyou/rimuru/shootingstardemo/mc1211/client/fx/p;"
                + "centered(Lnet/minecraft/client/gui/GuiGraphics;"
                + "Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIF)V",
            ordinal = 0),
        index = 4)
    private int starQuartet$clockY(int y) { return y + StrikeHudStack.offset(this); }
}
