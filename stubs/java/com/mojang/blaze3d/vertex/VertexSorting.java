// Stand-in for Minecraft 1.21.1's VertexSorting: the two sortings the mod names.
package com.mojang.blaze3d.vertex;

public enum VertexSorting {
    DISTANCE_TO_ORIGIN, ORTHOGRAPHIC_Z
}
