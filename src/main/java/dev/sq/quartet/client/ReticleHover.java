package dev.sq.quartet.client;

import net.minecraft.Util;

/**
 * The hover jump of the quartet reticle: one shared float that jumps up to its target and
 * decays with a ~100 ms e-fold.
 */
public final class ReticleHover {

    private static final float DECAY_MS = 100f;
    private static final float SETTLED = 0.004f;
    private static float value;
    private static long lastMs;

    private ReticleHover() {
    }

    /**
     * Per-frame smoothing. {@code target} is 1 while a slot is latched, 0 otherwise. Values
     * below {@link #SETTLED} collapse to exactly 0.
     */
    public static float smooth(float target) {
        long now = Util.getMillis();
        // First call assumes a 50 ms step; a clock that did not advance is treated as one 60 Hz
        // frame below.
        float dt = lastMs == 0L ? 50f : (now - lastMs);
        lastMs = now;
        if (dt <= 0f) dt = 16.7f;
        else if (dt > 250f) {
            // Long gap: jump straight to the target instead of decaying.
            value = target;
            return value;
        }
        // Exponential decay: after 100 ms the value is about 0.37 of its previous level.
        value *= (float) Math.exp(-dt / DECAY_MS);
        // Rising targets are taken instantly, so the jump is immediate and only the fall is
        // smoothed.
        if (target > value) {
            value = target;
        } else if (value < SETTLED) {
            value = 0f;
        }
        return value;
    }
}
