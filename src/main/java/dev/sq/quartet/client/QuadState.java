package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;
import cyou.rimuru.shootingstardemo.mc1211.registry.e;

import dev.sq.quartet.QuartetCast;
import dev.sq.quartet.StarQuartet;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

/**
 * The client state of one quad multi-view session: its layout, its origin, the aim, the
 * fire, each screen's camera pose and the fade out once the show is over.
 */
public final class QuadState {

    /** One screen's camera pose, and the label and accent drawn on its tile. */
    public record View(Vec3 pos, float yaw, float pitch, String label, int accent) {}

    /** Whether a quad view is running. */
    public static boolean active;
    /** Whether this session has fired its cast. */
    public static boolean fired;
    /** AIM MODE (true) or AUTO RING (false). */
    public static boolean aimed;
    /** True while QuadScreen renders its tiles. */
    public static boolean inQuadPass;
    /** 0 = not leaving, 1 = fading to black, 2 = closed and fading back. */
    public static int exitStage;
    /** 0..1, how dark QuadHud paints the screen. */
    public static float fadeAlpha;
    /** The view and slot of the tile being rendered; null and -1 outside a tile pass. */
    public static View current;
    /**
     * Kept paired with current: -1 exactly when current is null.
     */
    public static int currentIndex = -1;
    /** One camera pose per screen slot. */
    public static final View[] VIEWS = new View[QuartetLayout.MAX_SCREENS];

    /** Ticks the fade to black (and back) takes. */
    private static final int FADE_TICKS = 8;
    /** How high a strike screen's camera sits above its landing point. */
    private static final double STRIKE_RAISE = 60.0;
    /** The drifting preview's circle around the origin. */
    private static final double PREVIEW_RADIUS = 24.0;
    /**
     * The preview camera's height above the origin.
     */
    private static final double PREVIEW_RAISE = 12.0;
    /** A strike screen that got no effect this long after the fire has nothing left to show. */
    private static final int NO_FX_GRACE = 40;

    /**
     * Empty until start, so slots() is 0 and the grid helpers still give a 1 by 1 grid.
     */
    private static String[] layout = new String[0];
    /**
     * Cleared on every start, so a screen parked in one session never parks the next.
     */
    private static final boolean[] PARKED = new boolean[QuartetLayout.MAX_SCREENS];
    private static Vec3 origin = Vec3.ZERO;
    private static float originYaw;
    /**
     * Null until aim mode has seen a hit or the cast fired; updateViews falls back to the ring
     * while it is null.
     */
    private static Vec3 aimPoint;
    private static int clock;
    /**
     * Counted in ticks of clock, which start resets to 0.
     */
    private static int firedAt;

    private QuadState() {}

    /** The session's screen count. */
    public static int slots() {
        return layout.length;
    }

    /** Screen {@code i}'s content id, or null out of range. */
    public static String contentOf(int i) {
        return i >= 0 && i < layout.length ? layout[i] : null;
    }

    /** Near-square grid columns: ceil(sqrt(n)). */
    public static int gridCols() {
        // For example, 5 screens give 3 columns and 2 rows, and 8 screens give a 3 by 3 grid.
        return (int) Math.ceil(Math.sqrt(Math.max(1, slots())));
    }

    /** Grid rows: enough for every screen in row-major order. */
    public static int gridRows() {
        int cols = gridCols();
        return (Math.max(1, slots()) + cols - 1) / cols;
    }

    /**
     * The conditions QuartetCast.fire checks on the server: a player in a level, the Stellar
     * Remote in either hand, and Creative or Spectator mode.
     */
    public static boolean canStart(Minecraft mc) {
        // gameMode is null while no level is joined.
        if (mc.player == null || mc.level == null || mc.gameMode == null) return false;
        boolean remote = mc.player.getItemInHand(InteractionHand.MAIN_HAND).is(e.a)
                || mc.player.getItemInHand(InteractionHand.OFF_HAND).is(e.a);
        GameType mode = mc.gameMode.getPlayerMode();
        return remote && (mode == GameType.CREATIVE || mode == GameType.SPECTATOR);
    }

    /** Begins a session with the saved layout around the player. */
    public static void start(Minecraft mc) {
        // The layout is copied, so edits made while the view runs wait for the next session.
        layout = new String[QuartetLayout.screens()];
        for (int i = 0; i < layout.length; i++) layout[i] = QuartetLayout.effective(i);
        origin = mc.player.position();
        originYaw = mc.player.getYRot();
        // idle runs first, so the old views and movies are gone before active is set again.
        idle();
        active = true;
        clock = 0;
        Arrays.fill(PARKED, false);
        // Poses are filled at once so the first frame after the key already has a camera for every
        // tile.
        updateViews();
        StarQuartet.LOGGER.info("[Star Quartet] quad view started: {}", String.join(",", layout));
    }

    /** Ends the session at once and puts everything back to idle. */
    public static void hardExit(Minecraft mc) {
        // Logs only when a session was actually running, so repeated exits stay quiet.
        boolean was = active;
        active = false;
        idle();
        current = null;
        currentIndex = -1;
        if (was) StarQuartet.LOGGER.info("[Star Quartet] quad view closed");
    }

    /** Not fired, AUTO RING, no fade, no views, no movies. */
    private static void idle() {
        fired = false;
        aimed = false;
        aimPoint = null;
        exitStage = 0;
        fadeAlpha = 0f;
        Arrays.fill(VIEWS, null);
        CinemaDirector.reset();
    }

    /** Marks the session fired at {@code target}, which stays the aimed point from now on. */
    public static void markFired(Vec3 target) {
        fired = true;
        aimPoint = target;
        firedAt = clock;
    }

    /** Whether an effect belongs to this session's show: it began after the fire. */
    public static boolean isShowFx(n fx) {
        // False for null and before the fire.
        return fired && fx != null && fx.p() <= clock - firedAt;
    }

    /** Screen {@code i}'s movie is over; it parks on the drifting preview. */
    public static void noteMovieDone(int i) {
        if (i >= 0 && i < PARKED.length) PARKED[i] = true;
    }

    /** Each client tick: the session clock, the aimed point and the exit stages. */
    public static void tick(Minecraft mc) {
        // Stage 2 runs after active went false, so the fade back finishes over the normal view;
        // returning here keeps the clock frozen.
        if (exitStage == 2) {
            fadeAlpha = Math.max(0f, fadeAlpha - 1f / FADE_TICKS);
            if (fadeAlpha <= 0f) exitStage = 0;
            return;
        }
        if (!active) return;
        clock++;
        // The aimed point follows the crosshair only until the fire; after that markFired's target
        // stays.
        if (aimed && !fired && mc.hitResult != null) aimPoint = mc.hitResult.getLocation();
        if (exitStage == 0 && fired && showOver()) {
            exitStage = 1;
            StarQuartet.LOGGER.info("[Star Quartet] the show is over - closing the quad view");
        }
        if (exitStage == 1) {
            // Each tick adds 1/8, so the screen is fully black after 8 ticks; views and movies are
            // dropped only then, while nothing is visible.
            fadeAlpha = Math.min(1f, fadeAlpha + 1f / FADE_TICKS);
            if (fadeAlpha >= 1f) {
                active = false;
                exitStage = 2;
                Arrays.fill(VIEWS, null);
                CinemaDirector.reset();
                StarQuartet.LOGGER.info("[Star Quartet] quad view closed");
            }
        }
    }

    /** Every strike screen has parked, finished its effect, or never got one. */
    private static boolean showOver() {
        for (int i = 0; i < layout.length; i++) {
            // Preview and parked screens never hold up the exit.
            if (QuartetLayout.PREVIEW.equals(layout[i]) || PARKED[i]) continue;
            // A screen that has an effect waits for it to finish; one without waits 40 ticks past
            // the fire, then stops counting.
            if (CinemaDirector.hasFx(i) ? !CinemaDirector.fxDone(i) : clock - firedAt <= NO_FX_GRACE) return false;
        }
        return true;
    }

    /** Each frame: every screen's camera pose. */
    public static void updateViews() {
        int n = slots();
        for (int i = 0; i < n; i++) {
            String id = layout[i];
            String label = QuartetLayout.PREVIEW.equals(id)
                    ? QuartetLayout.name(id) : QuartetLayout.tag(id) + " " + QuartetLayout.name(id);
            Vec3 eye, target;
            if (QuartetLayout.PREVIEW.equals(id) || PARKED[i]) {
                // The drifting preview: a camera slowly circling the origin.
                double a = Math.toRadians(originYaw + clock * 0.5 + i * 45.0);
                // Minecraft's forward vector for yaw a is (-sin a, cos a), the same convention the
                // yaw below is taken in.
                eye = origin.add(-Math.sin(a) * PREVIEW_RADIUS, PREVIEW_RAISE, Math.cos(a) * PREVIEW_RADIUS);
                target = origin;
            } else {
                // Same ring angle as QuartetCast: -90 degrees + i * 360 / n.
                double a = Math.toRadians(-90.0 + i * (360.0 / n));
                double dx = Math.cos(a), dz = Math.sin(a);
                // In auto ring the target is one block from the origin along the screen's ring
                // direction.
                target = aimed && aimPoint != null ? aimPoint : origin.add(dx, 0.0, dz);
                // The eye sits RING further out on that line and 60 up, so the camera looks inward
                // and down at the target.
                eye = target.add(dx * QuartetCast.RING, STRIKE_RAISE, dz * QuartetCast.RING);
            }
            Vec3 d = target.subtract(eye);
            float yaw = (float) Math.toDegrees(Math.atan2(-d.x, d.z));
            // Pitch is positive looking down, so an eye above its target gets a positive pitch.
            float pitch = (float) Math.toDegrees(-Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
            VIEWS[i] = new View(eye, yaw, pitch, label, QuartetLayout.accent(id));
        }
        // Slots past the layout are cleared so a smaller layout never shows poses left from a
        // larger one.
        for (int i = n; i < VIEWS.length; i++) VIEWS[i] = null;
    }
}
