// Stand-in for Minecraft 1.21.1's KeyMapping with NeoForge's lookup: every mapping bound to a key counts its clicks.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        // Unlike Minecraft, category is dropped; vanilla keeps it for getCategory.
        ALL.add(this);
    }

    public static void click(int key) {
        for (KeyMapping mapping : ALL) if (mapping.key == key) mapping.clickCount++;
    }

    public String getName() {
        return name;
    }

    public boolean same(KeyMapping other) {
        return key == other.key;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
