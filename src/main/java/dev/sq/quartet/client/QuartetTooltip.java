/*
 * Adds one aqua translatable tooltip line, appended to the end of the caller's list, but only for
 * stacks of the registry item e.a. Other stacks are left unchanged.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.registry.e;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The Stellar Remote's extra tooltip line (client only).
 */
public final class QuartetTooltip {

    private QuartetTooltip() {
    }

    public static void append(ItemStack stack, List<Component> tooltip) {
        if (stack.is(e.a)) {
            tooltip.add(Component.translatable("tooltip.star_quartet.stellar_remote")
                    .withStyle(ChatFormatting.AQUA));
        }
    }
}
