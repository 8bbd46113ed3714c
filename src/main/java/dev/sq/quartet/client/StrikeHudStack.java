package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.e;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.f;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.k;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.o;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * Self-offsetting strike HUD rows.
 *
 * <p>{@link #offset} counts the live strike fx that precede an instance in the fx manager's
 * active list (read by reflection) and returns a downward offset of one {@link #LINE} per
 * such entry, so concurrently painting strike HUDs stack instead of overlapping.
 */
public final class StrikeHudStack {

    /** Vertical pitch between stacked rows. */
    private static final int LINE = 30;
    // Upper time limits below which each strike kind still counts as live.
    private static final float STAR_LIMIT = 352.0f;
    private static final float GUNGNIR_LIMIT = 322.0f;
    private static final float STARS_LIMIT = 480.0f;

    private static Field activeField;
    private static List<?> active;
    private static Method timeMethod;
    private static Class<?> timeOwner;
    private static boolean failed;

    private StrikeHudStack() {
    }

    /** Downward pixel offset for the given fx instance. */
    public static int offset(Object self) {
        if (!ensure()) return 0;
        try {
            int ordinal = 0;
            for (Object entry : active) {
                // Identity comparison; the row's position counts only live strike entries ahead of
                // it, so the third live strike sits 60 pixels down.
                if (entry == self) return ordinal * LINE;
                if (live(entry)) ordinal++;
            }
        } catch (Throwable t) {
            // Fail soft: the row just paints unstacked.
        }
        // Also returned when self is not in the list, so an unknown instance paints at the top.
        return 0;
    }

    private static boolean live(Object entry) {
        float limit;
        if (entry instanceof o) limit = STAR_LIMIT;
        else if (entry instanceof f) limit = GUNGNIR_LIMIT;
        else if (entry instanceof k) limit = STARS_LIMIT;
        else return false;   // other fx are not stacked
        try {
            Class<?> type = entry.getClass();
            // Caches the method for one class at a time; alternating strike kinds repeat the
            // lookup.
            if (timeOwner != type) {
                timeOwner = type;
                timeMethod = type.getMethod("d", float.class);
            }
            float time = (Float) timeMethod.invoke(entry, 0.0f);
            // Entries count as live only from time 9 up to their kind's limit.
            return time >= 9.0f && time < limit;
        } catch (Throwable t) {
            return false;   // a failed lookup mis-stacks rather than breaking the quartet
        }
    }

    private static boolean ensure() {
        // A failed setup is permanent for the session; stacking stays off rather than retrying
        // reflection each frame.
        if (failed) return false;
        if (active != null) return true;
        try {
            activeField = e.class.getDeclaredField("b");
            activeField.setAccessible(true);
            Object object = activeField.get(null);
            if (!(object instanceof List<?> list)) {
                throw new IllegalStateException("FxManager.ACTIVE is not a list");
            }
            // The list reference is held, not copied, so later reads see the manager's current
            // entries.
            active = list;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] strike HUD stack unavailable", t);
            return false;
        }
    }
}
