// Stand-in for Minecraft 1.21.1's Item: an item type with its name key.
package net.minecraft.world.item;

public class Item {
    private final String descriptionId;

    public Item(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
