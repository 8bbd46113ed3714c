package dev.sq.quartet.menu;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.b;
import cyou.rimuru.shootingstardemo.mc1211.client.magic.f;
import cyou.rimuru.shootingstardemo.mc1211.client.magic.h;
import cyou.rimuru.shootingstardemo.mc1211.magic.c;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.magic.e;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import dev.sq.quartet.Env;
import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.client.DemoHudGate;
import dev.sq.quartet.client.QuadState;
import dev.sq.quartet.client.QuartetClient;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Adds the Stellar Quartet row to the H-menu by reflecting into the menu
 * classes, and starts the cast a few ticks after the row is picked.
 */
public final class StarQuartetMenu {

    /** Row id of the quartet entry in the H-menu. */
    public static final String ROW_ID = "quartet";
    /** Id the menu passes on click: {@code "skill:" + key}. */
    private static final String ROW_CLICK_ID = "skill:" + ROW_ID;

    private StarQuartetMenu() {}

    /**
     * Created on the first ensure() and reused, so the same instance is the key in every map it is
     * put into.
     */
    private static QuartetMenuSkill SKILL;            // singleton lives for the session
    /** 0 untried, 1 installed, 2 disabled. */
    private static int installState;
    /**
     * Set by a successful row click; tick() clears it after 4 ticks and then opens the setup or
     * starts the cast.
     */
    public static boolean pending;
    private static int pendingTicks;

    private static Field fChosen, fChosenAt, fOutAt, fDenied, fDeniedAt, fClock;
    private static Field fTuningConfig, fTuningValues;
    private static Method mTuningPower, mTuningDamage, mTuningSpeed;

    /**
     * Installs the menu entry once via reflection; returns whether it is
     * available. Any failure disables the entry.
     */
    public static boolean ensure() {
        // Install is tried only once: after a failure every later call returns false without
        // retrying.
        if (installState != 0) return installState == 1;
        try {
            if (SKILL == null) SKILL = new QuartetMenuSkill();
            // Register the skill and its key in both lookup maps of f.
            Field fc = f.class.getDeclaredField("c");
            fc.setAccessible(true);
            @SuppressWarnings("unchecked") Map<d, String> c =
                (Map<d, String>) fc.get(null);
            c.put(SKILL, QuartetClient.KEY_QUARTET.getName());

            Field fd = f.class.getDeclaredField("d");
            fd.setAccessible(true);
            @SuppressWarnings("unchecked") Map<String, d> dm =
                (Map<String, d>) fd.get(null);
            dm.put(QuartetClient.KEY_QUARTET.getName(), SKILL);

            Field fe = e.class.getDeclaredField("g");
            fe.setAccessible(true);
            @SuppressWarnings("unchecked") Map<d, Integer> g =
                (Map<d, Integer>) fe.get(null);
            // Puts 1000 for the row in e.g; the maps above link the skill to
            // QuartetClient.KEY_QUARTET both ways, so both must be filled.
            g.put(SKILL, 1000);

            fChosen = field(h.class, "C");
            fChosenAt = field(h.class, "D");
            fOutAt = field(h.class, "Q");
            fDenied = field(h.class, "E");
            fDeniedAt = field(h.class, "F");
            fClock = field(h.class, "k");
            // The slider class is looked up by name so a failure here only
            // leaves the row without sliders.
            try {
                Class<?> tuningClass = Class.forName(
                    "cyou.rimuru.shootingstardemo.mc1211.client.magic.g");
                fTuningConfig = field(tuningClass, "a");
                fTuningValues = field(tuningClass, "b");
                mTuningPower = method(tuningClass, "b", d.class);
                mTuningDamage = method(tuningClass, "d", d.class);
                mTuningSpeed = method(tuningClass, "e", d.class);
                // If e.b(l.a) returns null, the slider methods are still resolved but the row gets
                // no category and no saved tuning.
                e cat = e.b(l.a);
                if (cat != null) {
                    Field f = e.class.getDeclaredField("f");
                    f.setAccessible(true);
                    @SuppressWarnings("unchecked") Map<d, e> m =
                        (Map<d, e>) f.get(null);
                    m.put(SKILL, cat);
                    seedSavedTuning(cat);
                }
            } catch (Throwable sliderBad) {
                StarQuartet.LOGGER.warn("[Star Quartet] speed slider unavailable", sliderBad);
            }

            // Reached even when the slider block failed, so the row can be installed without
            // sliders; value() then falls back.
            installState = 1;
            StarQuartet.LOGGER.info("[Star Quartet] H-menu entry installed");
            return true;
        } catch (Throwable t) {
            installState = 2;
            StarQuartet.LOGGER.error("[Star Quartet] H-menu entry unavailable", t);
            return false;
        }
    }

    /**
     * For the registry.f.a category, returns the list with the quartet row
     * placed after the core skills and before the b rows; null leaves the
     * menu's list untouched.
     */
    @SuppressWarnings("unchecked")
    public static List<d> listOrder(e category, Object ret) {
        try {
            // Any other category, or a return value that is not a List, leaves the menu's own list
            // as it is.
            if (category != cyou.rimuru.shootingstardemo.mc1211.registry.f.a
                || !(ret instanceof List<?> src)) return null;
            if (!ensure()) return null;
            List<d> core = new ArrayList<>();
            List<d> attrSubs = new ArrayList<>();
            for (Object o : src) {
                // Entries that are not d are dropped from the returned list.
                if (!(o instanceof d skill)) continue;
                if (skill instanceof b) attrSubs.add(skill);
                else core.add(skill);
            }
            // Example: 5 core skills and 2 b rows give 8 entries, with the quartet row at index 5.
            List<d> out = new ArrayList<>(core.size() + attrSubs.size() + 1);
            out.addAll(core);
            out.add(SKILL);
            out.addAll(attrSubs);
            return out;
        } catch (Throwable faulted) {
            // A fault here disables the whole entry for the rest of the session, not just the
            // list.
            fail("list order", faulted);
            return null;
        }
    }

    /**
     * Handles a click on our row inside h.e(String). Returns true when the
     * id is ours.
     */
    public static boolean onRowClicked(String id) {
        if (!isOurs(id)) return false;
        try {
            // Returns true even when the entry is unavailable, so h never handles our id on its
            // own.
            if (!ensure()) return true;
            Minecraft mc = Minecraft.getInstance();
            // Reads the menu's own tick clock so the chosen and out times line up with its
            // animation.
            int tick = fClock.getInt(null);
            if (QuadState.canStart(mc)) {
                pending = true;
                // Holds the white HUD for 3 seconds, which covers the 4-tick delay before tick()
                // acts.
                DemoHudGate.holdWhiteUntilMs =
                    System.currentTimeMillis() + 3000L;
                // Record the pick the way the menu does and close it 4 ticks later.
                fChosen.set(null, id);
                fChosenAt.setInt(null, tick);
                fOutAt.setInt(null, tick + 4);
            } else {
                // Record a denied pick for the menu to show.
                fDenied.set(null, id);
                fDeniedAt.setInt(null, tick);
            }
        } catch (Throwable t) {
            fail("menu click", t);
        }
        return true;
    }

    public static boolean isOurs(String id) {
        // Both the bare row id and the "skill:"-prefixed click id count as ours.
        return ROW_ID.equals(id) || ROW_CLICK_ID.equals(id);
    }

    public static d pseudoSkill(String id) {
        try {
            // Only the bare row id maps to the skill; "skill:quartet" returns null.
            if (!ROW_ID.equals(id) || !ensure()) return null;
            return SKILL;
        } catch (Throwable t) {
            return null;
        }
    }

    /** The row's power, damage and speed for QuartetCast, clamped, with
     *  safe defaults when the sliders are unavailable. */
    public static float[] quartetTuning() {
        try {
            // Damage has no upper bound and falls back to infinity; power and speed fall back to 1
            // within 0.3 to 3.
            if (ensure()) return new float[] {
                value(mTuningPower, 1F, 0.3F, 3F),
                value(mTuningDamage, Float.POSITIVE_INFINITY, 2F, Float.POSITIVE_INFINITY),
                value(mTuningSpeed, 1F, 0.3F, 3F)
            };
        } catch (Throwable ignored) {}
        // Same defaults as the row seeded in seedSavedTuning.
        return new float[] {1F, Float.POSITIVE_INFINITY, 1F};
    }

    /**
     * Hint line for the quartet power slider; null for any other row or when
     * the entry is unavailable.
     */
    public static Component sliderHint(String id) {
        try {
            // Matches ids like "power:<anything>:quartet".
            if (id == null || !id.startsWith("power:")
                || !id.endsWith(":" + ROW_ID)
                || !ensure()) {
                return null;
            }
            return Component.literal("Stellar Quartet · Power "
                + fmt(value(mTuningPower, 1F, 0.3F, 3F))
                + "× · scales every strike");
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static void tick() {
        if (!pending) return;
        // The first call after a click makes pendingTicks 1; the cast starts on the 4th call.
        if (++pendingTicks < 4) return;
        pending = false;
        pendingTicks = 0;
        Minecraft mc = Minecraft.getInstance();
        // pending is already cleared here, so a missing player, missing level or active quad view
        // drops the pick.
        if (mc.player == null || mc.level == null || QuadState.active) return;
        // Open the setup screen when one is registered, else start directly.
        if (Env.openSetup != null) Env.openSetup.run();
        else QuadState.start(mc);
    }

    private static float value(Method m, float fallback, float lo, float hi) {
        try {
            Object v = m == null ? null : m.invoke(null, SKILL);
            // A non-Float result or NaN gives the fallback rather than a clamped value.
            if (!(v instanceof Float f) || f.isNaN()) return fallback;
            return clamp(f, lo, hi);
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /** Loads the saved slider values of the quartet row from the tuning
     *  config file into the slider's value map. */
    private static void seedSavedTuning(e cat) {
        try {
            Path config = (Path) fTuningConfig.get(null);
            if (config == null || !Files.exists(config)) return;
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(config)) { p.load(in); }
            // Keys are read as "<category path>.quartet.power", ".damage" and ".speed".
            String prefix = cat.a.getPath() + "." + ROW_ID;
            @SuppressWarnings("unchecked")
            Map<d, float[]> values = (Map<d, float[]>) fTuningValues.get(null);
            float[] row = values.get(SKILL);
            // Creates the row with the same defaults as quartetTuning() when the slider map has
            // none yet.
            if (row == null) {
                row = new float[] {1F, Float.POSITIVE_INFINITY, 1F};
                values.put(SKILL, row);
            }
            String power = p.getProperty(prefix + ".power");
            if (power != null) try {
                float f = Float.parseFloat(power.trim());
                // Each key is applied on its own; a missing or malformed value leaves that slot as
                // it was.
                if (!Float.isNaN(f)) row[0] = clamp(f, 0.3F, 3F);
            } catch (NumberFormatException ignored) {}
            // Damage is "infinite" or a number mapped onto the buckets of
            // magic.f.b, never below the first bucket.
            String dmgBucket = p.getProperty(prefix + ".damage");
            if (dmgBucket != null) {
                String b = dmgBucket.trim();
                if (b.equalsIgnoreCase("infinite")) {
                    row[1] = Float.POSITIVE_INFINITY;
                } else try {
                    float f = Float.parseFloat(b);
                    // A value below the first bucket is raised to it before lookup, so the stored
                    // damage is always a bucket value.
                    if (!Float.isNaN(f)) row[1] = cyou.rimuru.shootingstardemo.mc1211.magic.f.b[
                        cyou.rimuru.shootingstardemo.mc1211.magic.f.a(Math.max(f,
                            cyou.rimuru.shootingstardemo.mc1211.magic.f.b[0]))];
                } catch (NumberFormatException ignored) {}
            }
            String speed = p.getProperty(prefix + ".speed");
            if (speed != null) try {
                float f = Float.parseFloat(speed.trim());
                if (!Float.isNaN(f)) row[2] = clamp(f, 0.3F, 3F);
            } catch (NumberFormatException ignored) {}
        } catch (Throwable ignored) {}
    }

    private static void fail(String where, Throwable t) {
        // Logs only the first failure; later faults while disabled stay silent.
        if (installState == 2) return;
        installState = 2;
        StarQuartet.LOGGER.error("[Star Quartet] H-menu " + where
            + " failed - entry disabled", t);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Method method(Class<?> c, String name, Class<?>... params)
        throws NoSuchMethodException {
        Method m = c.getDeclaredMethod(name, params);
        m.setAccessible(true);
        return m;
    }

    private static float clamp(float value, float lo, float hi) {
        return value < lo ? lo : (value > hi ? hi : value);
    }

    /** Locale-pinned trim: "0.5x" lines must not read as "0,5x" on a comma
     *  locale. */
    private static String fmt(float v) {
        String s;
        // Example: 0.5 gives "0.5", 0.3 gives "0.3", 2.25 gives "2.3" or "2.2" depending on float
        // rounding, 12.0 gives "12".
        if (v < 1F) {
            s = String.format(Locale.ROOT, "%.2f", v);
            while (s.endsWith("0")) s = s.substring(0, s.length() - 1);
            if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
        } else if (v < 10F) {
            s = String.format(Locale.ROOT, "%.1f", v);
        } else {
            s = v == Math.round(v) ? Integer.toString(Math.round(v))
                : String.format(Locale.ROOT, "%.1f", v);
        }
        return s;
    }

    /** The pseudo-skill shown as the quartet row in the H-menu. */
    private static final class QuartetMenuSkill implements d {
        public String a() { return ROW_ID; }
        @Override public String b() { return "星之四重奏 · 多屏演出"; }
        @Override public String c() { return "Stellar Quartet"; }
        public int d() { return 0x9BE8FF; }
        @Override public c j() {
            // Any throw while reading f.c gives null, which the layout mixin treats as a row
            // without a category.
            try { return cyou.rimuru.shootingstardemo.mc1211.magic.f.c; } catch (Throwable t) { return null; }
        }
        public int e() { return 0; }
        public int f() { return 0; }
        public int g() { return 0; }
    }
}
