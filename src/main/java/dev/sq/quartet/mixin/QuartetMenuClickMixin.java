package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.h;

import dev.sq.quartet.menu.StarQuartetMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(h.class)
abstract class QuartetMenuClickMixin {

    /** Row click: our row is handled by StarQuartetMenu instead of h. */
    @Inject(method = "e(Ljava/lang/String;)V", at = @At("HEAD"),
            cancellable = true)
    private static void starQuartet$pickQuartet(String key, CallbackInfo ci) {
        // Cancels only for our ids, so h's own click handling still runs for every other row.
        if (StarQuartetMenu.onRowClicked(key)) ci.cancel();
    }

    /** Our row has no info page, so h.f(String) does nothing for it. */
    @Inject(method = "f(Ljava/lang/String;)V", at = @At("HEAD"),
            cancellable = true)
    private static void starQuartet$blockQuartetInfo(String key, CallbackInfo ci) {
        // Covers both the bare and the "skill:" id.
        if (StarQuartetMenu.isOurs(key)) ci.cancel();
    }

}
