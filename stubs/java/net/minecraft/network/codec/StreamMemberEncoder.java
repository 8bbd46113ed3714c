// Stand-in for Minecraft 1.21.1's StreamMemberEncoder: a value that writes itself.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<B, T> {
    void encode(T value, B buffer);
}
