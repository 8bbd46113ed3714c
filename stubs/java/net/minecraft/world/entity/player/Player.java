// Stand-in for Minecraft 1.21.1's Player: two hands and messages.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends Entity {
    /**
     * Hands are a plain array here; Minecraft keeps them in the inventory.
     */
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    public abstract void displayClientMessage(Component message, boolean overlay);
}
