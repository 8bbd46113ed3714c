// Stand-in for Minecraft 1.21.1's Options: the key mappings the mod reads and hideGui.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", MouseHandler.mouseKey(0), "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", MouseHandler.mouseKey(1), "key.categories.gameplay");
    public final KeyMapping keySocialInteractions = new KeyMapping("key.socialInteractions", GLFW.GLFW_KEY_P, "key.categories.multiplayer");
    /**
     * Only these three mappings are listed, unlike Minecraft's full set of key mappings.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack, keyUse, keySocialInteractions));
    public boolean hideGui;
}
