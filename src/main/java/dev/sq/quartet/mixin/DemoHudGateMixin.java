package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.d;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.a;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.e;

import dev.sq.quartet.client.DemoHudGate;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * One injector covers all three classes, so each needs a static void a(GuiGraphics, float) method
 * or the injection fails to apply.
 */
@Mixin({e.class, d.class, a.class})
abstract class DemoHudGateMixin {

    // The demo's full-screen HUD passes stay off the quad grid and the setup page; QuartetOverlay
    // runs them inside each tile between DemoHudGate.enter() and exit().
    @Inject(method = "a(Lnet/minecraft/client/gui/GuiGraphics;F)V", at = @At("HEAD"), cancellable = true)
    private static void starQuartet$gate(GuiGraphics graphics, float partialTick, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole pass; when block() is false it runs unchanged.
        if (DemoHudGate.block()) ci.cancel();
    }
}
