// Stand-in for Minecraft 1.21.1's RandomSource: a seeded random.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {
    private final Random random = new Random();

    public long nextLong() {
        return random.nextLong();
    }
}
