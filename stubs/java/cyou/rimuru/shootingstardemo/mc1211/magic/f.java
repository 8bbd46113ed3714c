// Stand-in for the demo mod's spell tuning: radius, damage and speed, with the damage buckets of its slider.
package cyou.rimuru.shootingstardemo.mc1211.magic;

public class f {
    /** The damage slider's buckets. */
    public static final float[] b = {2F, 5F, 10F, 20F, 50F, 100F, 1000F};
    /** The area a tuning row starts from. */
    public static final c c = new c(8F);
    public final float radius;
    public final float damage;
    public final float speed;

    public f(float radius, float damage, float speed) {
        this.radius = radius;
        this.damage = damage;
        this.speed = speed;
    }

    /** The bucket a damage value falls in: the last one not above it. */
    public static int a(float damage) {
        int i = 0;
        while (i + 1 < b.length && b[i + 1] <= damage) i++;
        return i;
    }

    @Override
    public String toString() {
        return "radius " + radius + ", damage " + damage + ", speed " + speed;
    }
}
