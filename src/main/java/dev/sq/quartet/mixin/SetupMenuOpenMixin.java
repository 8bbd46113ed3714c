package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.h;

import dev.sq.quartet.client.WsSetup;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(h.class)
abstract class SetupMenuOpenMixin {

    /** H steps back on the setup page and opens the setup over the quad view; otherwise the menu opens. */
    @Inject(method = "a(Lnet/minecraft/client/Minecraft;)V", at = @At("HEAD"), cancellable = true)
    private static void starQuartet$interceptOpen(Minecraft mc, CallbackInfo ci) {
        // When interceptOpen returns false nothing is cancelled and the menu opens as usual.
        if (WsSetup.interceptOpen()) ci.cancel();
    }
}
