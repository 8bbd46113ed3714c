package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.c;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.e;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.h;
import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.f;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.k;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.o;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import dev.sq.quartet.HalleyBridge;
import dev.sq.quartet.HalleySupport;
import dev.sq.quartet.QuartetTesseract;
import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Runs the cinematic movie pipeline for up to eight screens at once by wiring the
 * cinematic director's movie state externally, one scene per slot. The director's
 * current-scene field and its last-weight field are reached through reflection.
 */
public final class CinemaDirector {
    private static final n[] FX = new n[QuartetLayout.MAX_SCREENS];
    private static final c[] SCENES = new c[QuartetLayout.MAX_SCREENS];
    private static final boolean[] WAS_FILMING = new boolean[QuartetLayout.MAX_SCREENS];

    /**
     * All eight arrays are indexed by screen slot, and every public entry checks bounds 0..7.
     */
    private static Field currentField;   // cinematic.d.b (current scene, static)
    private static Field ageField;       // c.m
    private static Field endField;       // c.j
    private static Field clockField;     // c.o  (movie clock, optional)
    private static Field speedField;     // c.n  (optional)
    private static Field lastWeightField;// cinematic.d.g (static)
    private static Method weightMethod;  // c.c
    private static Method timeMethod;    // c.b
    private static Method halleyOf;      // HalleyCutscene.of(fx) (reflective — compat optional)
    private static Method tesseractOf;   // cinematic.k.a(host, fx) (reflective)

    /**
     * ready and failed latch: after one failed lookup, every hook stays off for the session and
     * nothing retries.
     */
    private static boolean ready;
    private static boolean failed;
    private static boolean logged;
    private static boolean halleyChecked;
    // Resolved independently of the cutscene hooks.
    private static d halleySkill;

    /** The curated-title skill for a screen slot; null when the slot has no known content. */
    public static d skillOf(int i) {
        if (i < 0 || i >= QuadState.slots()) return null;
        String content = QuadState.contentOf(i);
        if (content == null) return null;
        return switch (content) {
            case "the_shooting_star" -> l.a;
            case "gungnir" -> l.b;
            case "seven_stars" -> l.c;
            case "tesseract" -> QuartetTesseract.skill();
            case "halley" -> halleySkill();
            default -> null;
        };
    }

    /** The Halley skill, or null without the Halley mod installed. */
    public static d halleySkill() {
        // Looked up only once; a null result, from a missing mod or a throw, is kept and never
        // retried.
        if (!halleyChecked) {
            halleyChecked = true;
            if (HalleySupport.present()) {
                try {
                    halleySkill = HalleyBridge.skill();
                } catch (Throwable t) {
                    StarQuartet.LOGGER.error("[Star Quartet] XT-90 Halley skill unavailable", t);
                }
            }
        }
        return halleySkill;
    }

    private CinemaDirector() {
    }

    /**
     * Required members are looked up together; if any is missing the whole hook set is turned off.
     */
    private static boolean ensureReady() {
        if (failed) return false;
        if (ready) return true;
        try {
            currentField = cyou.rimuru.shootingstardemo.mc1211.client.cinematic.d.class.getDeclaredField("b");
            currentField.setAccessible(true);
            ageField = c.class.getDeclaredField("m");
            ageField.setAccessible(true);
            endField = c.class.getDeclaredField("j");
            endField.setAccessible(true);
            lastWeightField = cyou.rimuru.shootingstardemo.mc1211.client.cinematic.d.class.getDeclaredField("g");
            lastWeightField.setAccessible(true);
            weightMethod = c.class.getDeclaredMethod("c", float.class);
            weightMethod.setAccessible(true);
            timeMethod = c.class.getDeclaredMethod("b", float.class);
            timeMethod.setAccessible(true);
            clockField = optionalField(c.class, "o");
            speedField = optionalField(c.class, "n");
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] cutscene hooks unavailable", t);
            return false;
        }
    }

    private static Field optionalField(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable ignored) {
            return null; // optional; callers skip it when absent
        }
    }

    private static void ensureHalley() throws Exception {
        if (halleyOf != null) return;
        Class<?> halley = Class.forName("dev.ss05.halley.compat.client.HalleyCutscene");
        for (Method m : halley.getDeclaredMethods()) {
            // Matched by name and parameter count, so the parameter type does not have to be known
            // here.
            if (m.getName().equals("of") && m.getParameterCount() == 1) {
                m.setAccessible(true);
                halleyOf = m;
                return;
            }
        }
        throw new NoSuchMethodException("HalleyCutscene.of");
    }

    /**
     * The live fx of {@code screen}'s skill: the n-th shown fx of that skill, where n
     * counts earlier screens carrying the same skill.
     */
    public static n liveFx(int screen) {
        d skill = skillOf(screen);
        if (skill == null) return null;
        List<n> live = FxFilter.current();
        if (live.isEmpty()) return null;
        int before = 0;
        // Counts earlier screens showing the same skill; if screens 0 and 2 both carry it, screen
        // 2 takes the second live fx that matches.
        for (int j = 0; j < screen; j++) if (skillOf(j) == skill) before++;
        int seen = 0;
        for (n fx : live) {
            if (fx.n() != skill || !QuadState.isShowFx(fx)) continue;
            // seen++ compares before it increments, so index "before" is taken zero-based.
            if (seen++ == before) return fx;
        }
        return null; // not cast yet, or another screen took the live one
    }

    /** Whether a valid screen has no curated skill, so it shows a live preview instead of a movie. */
    public static boolean livePreview(int screen) {
        return screen >= 0 && screen < QuadState.slots() && skillOf(screen) == null;
    }

    /**
     * Wire {@code screen}'s movie for this frame: builds the scene when the fx changes,
     * then syncs the scene's age, clock and speed to the fx and makes it current.
     */
    public static void prepare(int screen, n fx) {
        if (!ensureReady()) return;
        try {
            if (fx == null) {
                setCurrent(null);
                return;
            }
            // Compared by identity: a new fx object always rebuilds the scene, even for the same
            // skill.
            if (FX[screen] != fx) {
                FX[screen] = fx;
                SCENES[screen] = build(screen, fx);
                WAS_FILMING[screen] = false;
                StarQuartet.LOGGER.info("[Star Quartet] screen {} movie start (fx age {}, scene ends at {}t)",
                        screen, fx.p(), sceneEnd(screen));
            }
            c scene = SCENES[screen];
            if (scene == null) {
                setCurrent(null);
                return;
            }
            // Age, clock and speed are pushed from the fx every frame, so the scene follows the fx
            // timeline rather than its own.
            ageField.setInt(scene, fx.p());
            if (clockField != null) clockField.setFloat(scene, fx.p());
            if (speedField != null) speedField.setFloat(scene, fx.j()); // keep pacing live
            setCurrent(scene);
        } catch (Throwable t) {
            // Only the first failure is logged, since this runs every frame.
            if (!logged) {
                logged = true;
                StarQuartet.LOGGER.error("[Star Quartet] cutscene prepare failed", t);
            }
            setCurrent(null);
        }
    }

    private static c build(int screen, n fx) throws Exception {
        i host = fx.e();
        String content = QuadState.contentOf(screen);
        if ("the_shooting_star".equals(content) && fx instanceof o shootingStar) {
            return h.a(host, shootingStar);
        }
        if ("gungnir".equals(content) && fx instanceof f gungnir) {
            return e.a(host, gungnir);
        }
        if ("seven_stars".equals(content) && fx instanceof k sevenStars) {
            return cyou.rimuru.shootingstardemo.mc1211.client.cinematic.f.a(host, sevenStars); // the Seven Stars movie builder
        }
        if ("tesseract".equals(content)) {
            return buildTesseract(host, fx);
        }
        // Content that matches no other branch falls through to the Halley builder, and this
        // throws when the Halley class is absent.
        ensureHalley();
        return (c) halleyOf.invoke(null, fx); // Halley movie builder
    }

    private static c buildTesseract(i host, n fx) throws Exception {
        // Resolved reflectively once, not per-frame.
        if (tesseractOf == null) {
            Class<?> tesseractMovie = Class.forName("cyou.rimuru.shootingstardemo.mc1211.client.cinematic.k");
            // The lookup uses the runtime class of the first fx seen, so later fx of another class
            // will not match the cached method.
            tesseractOf = tesseractMovie.getDeclaredMethod("a", i.class, fx.getClass());
            tesseractOf.setAccessible(true);
        }
        return (c) tesseractOf.invoke(null, host, fx);
    }

    /**
     * Whether {@code screen} is still mid-movie this frame; on the transition from
     * filming to not filming it tells {@link QuadState#noteMovieDone}.
     */
    public static boolean filming(int screen, float partialTick) {
        boolean now = computeFilming(screen, partialTick);
        if (screen >= 0 && screen < QuartetLayout.MAX_SCREENS) {
            // Fires once, on the falling edge only; a pane that never filmed does not report done.
            if (WAS_FILMING[screen] && !now) {
                n fx = FX[screen];
                StarQuartet.LOGGER.info("[Star Quartet] screen {} movie over at fx age {} - parking on the drifting preview",
                        screen, fx == null ? -1 : fx.p());
                QuadState.noteMovieDone(screen);
            }
            WAS_FILMING[screen] = now;
        }
        return now;
    }

    private static boolean computeFilming(int screen, float partialTick) {
        if (!ready || screen < 0 || screen >= QuartetLayout.MAX_SCREENS) return false;
        n fx = FX[screen];
        if (fx == null || fx.k()) return false; // fx finished
        c scene = SCENES[screen];
        if (scene == null) return false;
        try {
            float w = (float) weightMethod.invoke(scene, partialTick);
            // The small threshold treats a near-zero fade weight as finished.
            return w > 0.001f;
        } catch (Throwable t) {
            return false;
        }
    }

    private static int sceneEnd(int screen) {
        c scene = SCENES[screen];
        if (scene == null) return -1;
        try {
            return endField == null ? -1 : endField.getInt(scene);
        } catch (Throwable t) {
            return -1;
        }
    }

    /** The scene's movie weight at partial tick 0, or 0 when unavailable. */
    public static float sceneWeight(int screen) {
        c scene = (screen >= 0 && screen < QuartetLayout.MAX_SCREENS) ? SCENES[screen] : null;
        if (!ready || scene == null) return 0f;
        try {
            return (float) weightMethod.invoke(scene, 0f);
        } catch (Throwable t) {
            return 0f;
        }
    }

    /** The scene timeline time at the given partial tick, or NaN when unavailable. */
    public static float movieTime(int screen, float partialTick) {
        c scene = (screen >= 0 && screen < QuartetLayout.MAX_SCREENS) ? SCENES[screen] : null;
        if (!ready || scene == null) return Float.NaN;
        try {
            return (float) timeMethod.invoke(scene, partialTick);
        } catch (Throwable t) {
            return Float.NaN;
        }
    }

    /** The movie time of the first slot showing the given content, or NaN. */
    public static float movieTimeOf(String content, float partialTick) {
        for (int i = 0; i < QuadState.slots(); i++) {
            if (content != null && content.equals(QuadState.contentOf(i))) return movieTime(i, partialTick);
        }
        return Float.NaN;
    }

    /** Enter overlay mode: make the slot's scene current and seed the last weight with it. */
    public static void enterHudMode(int contextSlot) {
        if (!ensureReady() || contextSlot < 0 || contextSlot >= QuartetLayout.MAX_SCREENS) return;
        try {
            setCurrent(SCENES[contextSlot]);
            // Seeding the last weight with the slot's current weight avoids a jump on the first
            // overlay frame.
            lastWeightField.setFloat(null, sceneWeight(contextSlot));
        } catch (Throwable ignored) {
        }
    }

    public static void exitHudMode() {
        settle();
    }

    /** Which of our panes owns this movie subject, -1 for anything else. */
    public static int subjectIndex(i host) {
        if (!ready || host == null) return -1;
        for (int i = 0; i < QuartetLayout.MAX_SCREENS; i++) {
            if (FX[i] != null && FX[i].e() == host) return i;
        }
        return -1;
    }

    /**
     * While our quad session is live, the asked subject's own pane weight.
     *
     * @return the subject's scene weight, or null outside the session or for foreign subjects
     */
    public static Float quartetWeight(i host) {
        if (!QuadState.active) return null;
        int idx = subjectIndex(host);
        return idx < 0 ? null : sceneWeight(idx);
    }

    /**
     * The per-subject movie clock: null outside our session, for foreign subjects or
     * when the time is unavailable; NaN once the time passes the scene end; otherwise
     * the pane's movie time.
     */
    public static Float quartetTime(i host, float partialTick) {
        if (!QuadState.active) return null;
        int idx = subjectIndex(host);
        if (idx < 0) return null;
        float t = movieTime(idx, partialTick);
        if (Float.isNaN(t)) return null;
        int end = sceneEnd(idx);
        // Past the scene end, NaN, not null, tells the caller the subject is ours but its movie is
        // over.
        if (end >= 0 && t > end) return Float.NaN;
        return t;
    }

    /** True once the pane's fx has finished. */
    public static boolean fxDone(int screen) {
        n fx = screen >= 0 && screen < QuartetLayout.MAX_SCREENS ? FX[screen] : null;
        return fx != null && fx.k();
    }

    /** True while this pane carries an fx. */
    public static boolean hasFx(int screen) {
        return screen >= 0 && screen < QuartetLayout.MAX_SCREENS && FX[screen] != null;
    }

    /** After leaving HUD mode, fall back so the first pane still filming takes the stage. */
    public static void settle() {
        if (!ensureReady()) return;
        c next = null;
        for (int i = 0; i < QuartetLayout.MAX_SCREENS; i++) {
            // The lowest slot that still has a live fx wins.
            if (FX[i] != null && SCENES[i] != null && !FX[i].k()) {
                next = SCENES[i];
                break;
            }
        }
        setCurrent(next);
    }

    public static void reset() {
        setCurrent(null);
        for (int i = 0; i < QuartetLayout.MAX_SCREENS; i++) {
            FX[i] = null;
            SCENES[i] = null;
            WAS_FILMING[i] = false;
        }
    }

    private static void setCurrent(c scene) {
        if (!ready) return;
        try {
            // Clear the director's current movie first, then point it at the new scene.
            cyou.rimuru.shootingstardemo.mc1211.client.cinematic.d.e();
            if (scene != null) {
                currentField.set(null, scene);
            }
        } catch (Throwable ignored) {
        }
    }
}
