package dev.sq.quartet.mixin;

import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.WsSetup;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public abstract class EscExitMixin {

    @Shadow private Minecraft minecraft;

    // ESC with no screen open first steps back in the setup, else exits an
    // active quad view; otherwise the key passes on unchanged.
    @Inject(method = "keyPress(JIIII)V", at = @At("HEAD"), cancellable = true,
            require = 0)
    private void starQuartet$escExits(long window, int key, int scancode,
            int action, int modifiers, CallbackInfo ci) {
        // Repeats and releases pass through, and so does ESC while any screen is open.
        if (action != GLFW.GLFW_PRESS || key != GLFW.GLFW_KEY_ESCAPE || this.minecraft == null
            || this.minecraft.screen != null) {
            return;
        }
        // The setup takes precedence, so ESC in the setup steps back and never exits the quad view
        // in the same press.
        if (WsSetup.open) {
            WsSetup.back();
            ci.cancel();
        } else if (QuadState.active) {
            QuadState.hardExit(this.minecraft);
            ci.cancel();
        }
    }
}
