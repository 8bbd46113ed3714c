// Stand-in for Minecraft 1.21.1's ItemStack: one item in a hand, and its tooltip lines.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean is(Item other) {
        return item != null && item == other;
    }

    /** The name line, then what NeoForge's tooltip event adds. */
    public List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>();
        if (item != null) lines.add(Component.translatable(item.getDescriptionId()));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, lines));
        return lines;
    }
}
