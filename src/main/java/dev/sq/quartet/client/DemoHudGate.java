package dev.sq.quartet.client;

/**
 * Shared gate telling other HUD renderers when a quartet demo surface owns the
 * overlay: {@link #block()} is true while the quad view is active or fading, or the
 * setup menu is open, unless a quartet renderer has entered the gate.
 */
public final class DemoHudGate {
    /**
     * A nesting count: each enter needs a matching exit, and exit never takes it below zero.
     */
    private static int allow;

    /** While true, {@link #block()} also reports true. */
    public static volatile boolean setupMenu;

    /** Wall-clock ms until which {@link #holdWhite()} reports true. */
    public static volatile long holdWhiteUntilMs;

    private DemoHudGate() {
    }

    /** Lets the gated renderers draw until the matching {@link #exit()}. */
    public static void enter() {
        allow++;
    }

    public static void exit() {
        if (allow > 0) allow--;
    }

    public static boolean block() {
        // Any open enter lifts the block, even while the quad view or setup menu is showing.
        return allow == 0 && (QuadState.active || QuadState.fadeAlpha > 0.001f || setupMenu);
    }

    /** Whether the white hold window is still open. */
    public static boolean holdWhite() {
        return System.currentTimeMillis() < holdWhiteUntilMs;
    }
}
