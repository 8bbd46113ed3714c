package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.e;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Narrows e's active effect list per quad cell while the world
 * is captured, and restores it afterwards.
 */
@SuppressWarnings("unchecked")
public final class FxFilter {

    private static Field activeField;
    private static List<n> active;
    private static List<n> snapshot;
    private static boolean ready, failed;

    private FxFilter() {}

    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            // The list object itself is kept, so clearing and refilling it changes what e iterates
            // over.
            activeField = e.class.getDeclaredField("b");
            activeField.setAccessible(true);
            Object list = activeField.get(null);
            if (!(list instanceof List)) throw new IllegalStateException("FxManager.ACTIVE is not a list");
            active = (List<n>) list;
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] effect filter unavailable", t);
            return false;
        }
    }

    /** Record e's effect list before the loop mutates it. */
    public static void begin() {
        if (!ensure()) return;
        // A copy, because only() and restore() clear the live list.
        snapshot = new ArrayList<>(active);
    }

    /** A copy of the currently active effects, or an empty list if unavailable. */
    public static List<n> current() {
        if (!ensure()) return List.of();
        return new ArrayList<>(active);
    }

    /** Put the list recorded in {@link #begin()} back whole. */
    public static void restore() {
        // Checks ready instead of calling ensure(), so a list that was never resolved is not
        // looked up here.
        if (!ready || snapshot == null) return;
        active.clear();
        active.addAll(snapshot);
    }

    /** Leave exactly this effect on, or none if it is null. */
    public static void only(n effect) {
        if (!ready) return;
        active.clear();
        // Passing null leaves the list empty, so no effect renders in that cell.
        if (effect != null) active.add(effect);
    }

    /** Restore e's own list and drop the snapshot. */
    public static void end() {
        restore();
        // Dropping the snapshot makes later restore() calls do nothing until the next begin().
        snapshot = null;
    }
}
