// Stand-in for Minecraft 1.21.1's DeltaTracker: the partial tick of the frame.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    /**
     * Minecraft's DeltaTracker also offers getGameTimeDeltaTicks and getRealtimeDeltaTicks.
     */
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
