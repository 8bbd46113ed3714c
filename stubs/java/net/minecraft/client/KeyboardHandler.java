// Stand-in for Minecraft 1.21.1's KeyboardHandler: F2 takes a screenshot, else a press goes to the open screen or
// the key mappings.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int key, int scancode, int action, int modifiers) {
        if (window != minecraft.getWindow().getWindow() || action != GLFW.GLFW_PRESS) return;
        // F2 is fixed here; Minecraft reads the rebindable keyScreenshot mapping.
        if (key == GLFW.GLFW_KEY_F2) {
            Screenshot.grab(minecraft.gameDirectory, minecraft.getMainRenderTarget(),
                    message -> minecraft.player.displayClientMessage(message, false));
        } else if (minecraft.screen != null) {
            minecraft.screen.keyPressed(key, scancode, modifiers);
        } else {
            KeyMapping.click(key);
        }
    }
}
