// Stand-in for the demo mod's tuning sliders: the tuning config's path a, each row's {power, damage, speed} b, and
// their getters b, d and e.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class g {
    static Path a;
    static final Map<d, float[]> b = new HashMap<>();

    private g() {}

    public static void config(Path path) {
        a = path;
    }

    private static float[] row(d skill) {
        return b.computeIfAbsent(skill, s -> new float[] {1F, Float.POSITIVE_INFINITY, 1F});
    }

    public static float b(d skill) { return row(skill)[0]; }
    public static float d(d skill) { return row(skill)[1]; }
    public static float e(d skill) { return row(skill)[2]; }

    /** One scroll notch moves the power slider by 0.1, within 0.3..3. */
    static void nudgePower(d skill, double notches) {
        float[] row = row(skill);
        row[0] = (float) Math.max(0.3, Math.min(3.0, row[0] + 0.1 * notches));
    }
}
