// Stand-in for Minecraft 1.21.1's StreamDecoder.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamDecoder<B, T> {
    T decode(B buffer);
}
