package dev.sq.quartet.mixin;

import dev.sq.quartet.client.QuartetClient;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Swallow social-interactions key presses when the quartet client asks for it. */
@Mixin(Minecraft.class)
public abstract class SocialKeyMixin {

    /**
     * Drain pending social-interactions clicks before the keybinds are handled.
     * With {@code require = 0} a missing target simply skips the hook.
     */
    @Inject(method = "handleKeybinds", at = @At("HEAD"), require = 0)
    private void starQuartet$stealSocialKey(CallbackInfo ci) {
        // The cast through Object lets the mixin class reach the Minecraft instance it is merged
        // into.
        Minecraft self = (Minecraft) (Object) this;
        if (!QuartetClient.shouldStealSocialKey(self)) return;
        // Draining every queued click stops the vanilla handler, which runs after this head hook,
        // from opening the social screen for any of them.
        while (self.options.keySocialInteractions.consumeClick()) { }
    }
}
