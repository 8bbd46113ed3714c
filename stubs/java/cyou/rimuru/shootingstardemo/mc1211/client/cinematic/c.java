// Stand-in for the demo mod's movie scene: age m, end j (ticks), clock o, speed n; its weight c(float) fades in over
// the first 10 ticks and out over the last 10; its time b(float) runs on the clock.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

public class c {
    final i subject;
    int m;
    int j;
    float o;
    float n = 1F;

    public c(i subject, int end) {
        this.subject = subject;
        this.j = end;
    }

    public float c(float partialTick) {
        float t = m + partialTick;
        if (t >= j) return 0F;
        return Math.max(0F, Math.min(1F, Math.min(t / 10F, (j - t) / 10F)));
    }

    public float b(float partialTick) {
        return o + partialTick * n;
    }
}
