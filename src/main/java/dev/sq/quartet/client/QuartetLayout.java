package dev.sq.quartet.client;

import dev.sq.quartet.HalleySupport;
import dev.sq.quartet.QuartetTesseract;
import dev.sq.quartet.StarQuartet;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.Minecraft;

/**
 * The client-side screen layout ({@code config/star_quartet.properties}).
 *
 * <p>Which content each screen shows, plus how many screens exist, lives entirely on the
 * CLIENT and is persisted to the config file on every change.
 *
 * <p><b>Content ids are FIXED literals.</b> Default slots are {@link #DEFAULTS}.
 * {@link #TESSERACT} is offered only when {@link QuartetTesseract#available()} says so, and
 * {@link #HALLEY} only when {@link HalleySupport#present()} does; without them both are simply
 * absent from the pickers, and any saved slot referencing them loads as {@link #PREVIEW}.
 */
public final class QuartetLayout {

    /** The preview content - needs nothing, always available. */
    public static final String PREVIEW = "preview";
    /** THE SHOOTING STAR. Always available. */
    public static final String STAR = "the_shooting_star";
    /** GUNGNIR. Always available. */
    public static final String GUNGNIR = "gungnir";
    /** SEVEN STARS. Always available. */
    public static final String SEVEN_STARS = "seven_stars";
    /** THE TESSERACT. Optional. */
    public static final String TESSERACT = "tesseract";
    /** HALLEY. Optional add-on. */
    public static final String HALLEY = "halley";

    /** The minimum screen count allowed. */
    public static final int MIN_SCREENS = 2;
    /** The maximum screen count allowed. */
    public static final int MAX_SCREENS = 8;

    /** The default layout - frame *i* shows {@code DEFAULTS[i]}. */
    private static final String[] DEFAULTS = {STAR, GUNGNIR, SEVEN_STARS, PREVIEW};

    /**
     * Resolved under the game directory's config folder by file(); the same name is used for load
     * and save.
     */
    private static final String FILE_NAME = "star_quartet.properties";

    /**
     * Set before load() runs, so a load that throws is never retried; the catch in ensureLoaded
     * installs the defaults instead.
     */
    private static boolean loaded;
    // The CLIENT's layout, seeded from DEFAULTS so the very first launch already shows the
    // three strikes plus the preview.
    private static int screens = DEFAULTS.length;
    private static String[] slots = DEFAULTS.clone();

    /** Halley's presence is probed once and cached. */
    private static Boolean halleyCached;

    /**
     * Static holder only; all state is class-level and guarded by the class monitor in the
     * synchronized accessors.
     */
    private QuartetLayout() {
    }

    /** The number of screens. */
    public static synchronized int screens() { ensureLoaded(); return screens; }

    /** The RAW content id slot {@code slot} is configured to show ({@link #PREVIEW} if out of range). */
    public static synchronized String content(int slot) {
        ensureLoaded();
        // Negative or past-the-end slots read as PREVIEW rather than throwing, so a caller may ask
        // for any index.
        return slot >= 0 && slot < slots.length ? slots[slot] : PREVIEW;
    }

    /** A copy of the RAW configured slots. */
    public static synchronized String[] snapshot() {
        ensureLoaded();
        // A clone, so callers cannot mutate the live layout; the unguarded array would otherwise
        // bypass save().
        return slots.clone();
    }

    /**
     * The EFFECTIVE content id for slot {@code slot}: its configured content, but {@link
     * #PREVIEW} when that content is {@linkplain #available unavailable}.
     */
    public static synchronized String effective(int slot) {
        // content() already took the lock and loaded; availability is re-checked each call, so an
        // optional id saved earlier degrades to PREVIEW.
        String want = content(slot);
        return available(want) ? want : PREVIEW;
    }

    /** Sets the screen count (clamped to {@link #MIN_SCREENS}..{@link #MAX_SCREENS}) and persists. */
    public static synchronized void setScreens(int count) {
        ensureLoaded();
        // Clamp first, so e.g. setScreens(12) becomes 8 and setScreens(0) becomes 2.
        int n = Math.max(MIN_SCREENS, Math.min(MAX_SCREENS, count));
        // No-op after clamping avoids rewriting the file when the count does not change.
        if (n == screens) return;
        // Shrinking drops trailing slots; growing from 4 to 6 keeps slots 0..3 and fills 4 and 5
        // with PREVIEW.
        String[] grown = new String[n];
        for (int i = 0; i < n; i++) {
            // Existing slots keep their content; slots added by a grow show PREVIEW.
            grown[i] = i < slots.length ? slots[i] : PREVIEW;
        }
        screens = n;
        slots = grown;
        save();
    }

    /**
     * Assigns content {@code id} to slot {@code slot} and persists. An unknown or currently
     * unavailable id is stored as {@link #PREVIEW}. Out-of-range slots are ignored.
     */
    public static synchronized void setContent(int slot, String id) {
        ensureLoaded();
        // Bounds are the current slots length, which always equals screens.
        if (slot < 0 || slot >= slots.length) return;
        // Storing the fallback rather than rejecting means the file never gains an id this install
        // cannot show.
        slots[slot] = available(id) ? id : PREVIEW;
        save();
    }

    /** Restores the default layout and persists. */
    public static synchronized void reset() {
        // Skips ensureLoaded, but loaded is left false; a later accessor then loads the file,
        // which now holds these defaults.
        screens = DEFAULTS.length;
        slots = DEFAULTS.clone();
        save();
    }

    /**
     * The content ids the picker may offer, in cycle order - {@link #PREVIEW} first, the three
     * strikes, then {@link #TESSERACT} and {@link #HALLEY} only when they are {@link #available}.
     */
    public static List<String> options() {
        // Fresh list each call, so callers may modify it; order here is the picker's cycle order.
        List<String> opts = new ArrayList<>();
        opts.add(PREVIEW);
        opts.add(STAR);
        opts.add(GUNGNIR);
        opts.add(SEVEN_STARS);
        if (available(TESSERACT)) opts.add(TESSERACT);
        if (available(HALLEY)) opts.add(HALLEY);
        return opts;
    }

    /** Whether content {@code id} is usable in THIS install. */
    public static boolean available(String id) {
        // null counts as unavailable, so setContent(slot, null) stores PREVIEW.
        if (id == null) return false;
        return switch (id) {
            case PREVIEW, STAR, GUNGNIR, SEVEN_STARS -> true;
            case TESSERACT -> QuartetTesseract.available();
            case HALLEY -> halleyAvailable();
            default -> false;
        };
    }

    /** Whether {@code id} is a KNOWN content id at all, available or not. */
    public static boolean known(String id) {
        if (id == null) return false;
        return switch (id) {
            case PREVIEW, STAR, GUNGNIR, SEVEN_STARS, TESSERACT, HALLEY -> true;
            default -> false;
        };
    }

    /** The strike tag ({@code "SS-04"}, {@code ""} for content that is not a strike). */
    public static String tag(String id) {
        // A null id is treated as PREVIEW, so these lookups never throw on null and fall to the
        // default branch.
        return switch (id == null ? PREVIEW : id) {
            case STAR -> "SS-01";
            case GUNGNIR -> "SS-03";
            case SEVEN_STARS -> "SS-04";
            case TESSERACT, HALLEY -> "SS-05";
            default -> "";
        };
    }

    /** The short English name. */
    public static String name(String id) {
        return switch (id == null ? PREVIEW : id) {
            case STAR -> "THE SHOOTING STAR";
            case GUNGNIR -> "GUNGNIR";
            case SEVEN_STARS -> "SEVEN STARS";
            case TESSERACT -> "TESSERACT";
            case HALLEY -> "HALLEY";
            default -> "PREVIEW";
        };
    }

    /** The 0xRRGGBB accent colour of a content id. */
    public static int accent(String id) {
        return switch (id == null ? PREVIEW : id) {
            case STAR -> 0xFF3348;
            case GUNGNIR -> 0xFF5A1F;
            case SEVEN_STARS -> 0xB8A0BF;
            case TESSERACT -> 0x7FF3BF;
            default -> 0x9BE8FF; // PREVIEW and HALLEY
        };
    }

    /** The menu label shown by the picker cycler. */
    public static String uiLabel(String id) {
        return switch (id == null ? PREVIEW : id) {
            case STAR -> "SS-01 流星  THE SHOOTING STAR";
            case GUNGNIR -> "SS-03 冈格尼尔  GUNGNIR";
            case SEVEN_STARS -> "SS-04 七星  SEVEN STARS";
            case TESSERACT -> "SS-05 超立方体  TESSERACT";
            case HALLEY -> "SS-05 哈雷  HALLEY　（附加包）";
            default -> "预览  PREVIEW";
        };
    }

    /**
     * Unsynchronized cache; concurrent first calls may probe twice but reach the same result.
     */
    private static boolean halleyAvailable() {
        if (halleyCached == null) {
            try {
                halleyCached = HalleySupport.present();
            } catch (Throwable t) {
                halleyCached = false;
            }
        }
        return halleyCached;
    }

    // ---------------------------------------------------------------------------------------
    // persistence

    private static Path file() {
        // Needs the client instance, so the layout must not be touched before Minecraft is
        // constructed.
        return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve(FILE_NAME);
    }

    private static void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        try {
            load();
        } catch (Throwable t) {
            // A corrupt file falls back to the defaults.
            screens = DEFAULTS.length;
            slots = DEFAULTS.clone();
        }
    }

    private static void load() throws Exception {
        Path path = file();
        // A missing file keeps the seeded defaults without writing one; the file appears on the
        // first change.
        if (!Files.exists(path)) return;
        Properties p = new Properties();
        try (InputStream in = Files.newInputStream(path)) {
            p.load(in);
        }
        int count = DEFAULTS.length;
        try {
            // A missing or non-numeric count falls back to the default length of 4.
            count = Integer.parseInt(p.getProperty("screens", Integer.toString(DEFAULTS.length)).trim());
        } catch (NumberFormatException ignored) {
        }
        count = Math.max(MIN_SCREENS, Math.min(MAX_SCREENS, count));
        String[] loadedSlots = new String[count];
        for (int i = 0; i < count; i++) {
            String want = p.getProperty("slot." + i, PREVIEW).trim();
            // Unknown or unavailable ids load as PREVIEW; a missing slot key also yields PREVIEW.
            loadedSlots[i] = available(want) ? want : PREVIEW;
        }
        screens = count;
        // Fields are assigned only after the whole file parsed, so an exception leaves the
        // previous layout intact.
        slots = loadedSlots;
    }

    /**
     * Failure only logs; the in-memory layout stays changed even if the file was not written.
     */
    private static void save() {
        try {
            Path path = file();
            Files.createDirectories(path.getParent());
            Properties p = new Properties();
            p.setProperty("screens", Integer.toString(screens));
            for (int i = 0; i < screens; i++) {
                p.setProperty("slot." + i, slots[i]);
            }
            try (OutputStream out = Files.newOutputStream(path)) {
                p.store(out, "Star Quartet screen layout (H menu -> the Stellar Quartet row)");
            }
        } catch (Throwable t) {
            StarQuartet.LOGGER.warn("[Star Quartet] could not save the screen layout", t);
        }
    }
}
