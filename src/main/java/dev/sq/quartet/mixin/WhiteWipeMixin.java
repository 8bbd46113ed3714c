package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.c;

import dev.sq.quartet.client.DemoHudGate;
import dev.sq.quartet.client.WsSetup;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hold the {@code c} wipe at full white while the demo HUD gate asks for it.
 * Every other wipe draws untouched.
 */
@Mixin(c.class)
public abstract class WhiteWipeMixin {

    /** Fill the whole screen opaque white and skip the original draw, unless the setup draws its own wipe. */
    @Inject(method = "a(Lnet/minecraft/client/gui/GuiGraphics;IIFF)V", at = @At("HEAD"),
            cancellable = true, require = 0)
    private static void starQuartet$holdWhite(GuiGraphics g, int w, int h,
                                              float frozenCy, float alpha, CallbackInfo ci) {
        // The setup's own wipe takes precedence, so the original draw runs whenever it is drawing
        // one.
        if (!DemoHudGate.holdWhite() || WsSetup.drawingOwnWipe()) return;
        // 0xFFFFFFFF is opaque white, and the fill spans 0..w by 0..h, ignoring the alpha and
        // frozenCy arguments.
        g.fill(0, 0, w, h, 0xFFFFFFFF);
        // Cancelling skips the original draw, so nothing of the normal wipe is layered over the
        // white.
        ci.cancel();
    }
}
