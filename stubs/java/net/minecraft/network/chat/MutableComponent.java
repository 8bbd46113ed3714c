// Stand-in for Minecraft 1.21.1's MutableComponent: text with an optional style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translated;

    MutableComponent(String text, boolean translated) {
        this.text = text;
        this.translated = translated;
    }

    /** Colours are not shown here. */
    public MutableComponent withStyle(ChatFormatting style) {
        // Drops the style; Minecraft's withStyle applies it and returns this.
        return this;
    }

    @Override
    public String getString() {
        return translated ? Language.getInstance().getOrDefault(text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
