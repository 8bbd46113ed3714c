// Stand-in for Minecraft 1.21.1's BlockGetter: a world the camera can look into.
package net.minecraft.world.level;

public interface BlockGetter {
}
