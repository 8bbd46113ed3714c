// Stand-in for Minecraft 1.21.1's ServerLevel: a flat world whose ground top is at y = 63.
package net.minecraft.server.level;

import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel {
    public static final int SURFACE = 64;

    /** The first free y above the ground, as vanilla's height maps report it. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Fixed for every column and height map type.
        return SURFACE;
    }

    public int getMinBuildHeight() {
        return -64;
    }
}
