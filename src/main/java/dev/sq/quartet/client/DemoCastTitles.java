package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.a;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses every curated cast title except the ones of a single skill while a
 * render runs. The shared {@code a.b} list holds the live titles; it is filtered
 * through reflection and restored afterwards.
 */
public final class DemoCastTitles {
    /**
     * Lookups latch like CinemaDirector's: one failure turns filtering off for the session.
     */
    private static Field titlesField;
    private static Method skillMethod;
    private static boolean ready;
    private static boolean failed;
    private static boolean logged;

    private DemoCastTitles() {
    }

    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            titlesField = a.class.getDeclaredField("b"); // the shared title list
            titlesField.setAccessible(true);
            Class<?> titleClass = Class.forName(a.class.getName() + "$Title");
            skillMethod = titleClass.getDeclaredMethod("a"); // the title's skill
            skillMethod.setAccessible(true);
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] cast title hooks unavailable", t);
            return false;
        }
    }

    /**
     * Run {@code render} with the shared title list saved, filtered to {@code keep},
     * and always restored afterwards in a finally.
     */
    public static void withOnly(d keep, Runnable render) {
        // When the hooks are missing or keep is null, render does not run at all.
        if (keep == null || !ensure()) return;
        List<Object> list;
        try {
            @SuppressWarnings({"unchecked", "rawtypes"})
            List<Object> raw = (List) titlesField.get(null);
            list = raw;
        } catch (Throwable t) {
            return;
        }
        // The backup is taken before filtering, so finally can refill the same list object that
        // other code still holds.
        ArrayList<Object> backup = new ArrayList<>(list);
        try {
            list.removeIf(title -> {
                try {
                    // Compared by identity against keep, so only the very same skill object
                    // survives the filter.
                    return skillMethod.invoke(title) != keep;
                } catch (Throwable t) {
                    return true; // if we cannot read it, it should not show here
                }
            });
            render.run();
        } catch (Throwable t) {
            if (!logged) {
                logged = true;
                StarQuartet.LOGGER.error("[Star Quartet] cast title playback failed", t);
            }
        } finally {
            list.clear();
            list.addAll(backup);
        }
    }
}
