// Stand-in for the demo mod's Stellar skills: a THE SHOOTING STAR, b GUNGNIR, c SEVEN STARS, d TESSERACT (demo 1.4+).
package cyou.rimuru.shootingstardemo.mc1211.star;

import cyou.rimuru.shootingstardemo.mc1211.magic.c;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;

public final class l implements d {
    public static final l a = new l("the_shooting_star", "流星", "THE SHOOTING STAR", 12F);
    public static final l b = new l("gungnir", "冈格尼尔", "GUNGNIR", 6F);
    public static final l c = new l("seven_stars", "七星", "SEVEN STARS", 16F);
    public static final l d = new l("tesseract", "超立方体", "TESSERACT", 10F);
    private final String key;
    private final String subtitle;
    private final String title;
    private final c area;

    private l(String key, String subtitle, String title, float radius) {
        this.key = key;
        this.subtitle = subtitle;
        this.title = title;
        this.area = new c(radius);
    }

    @Override public String a() { return key; }
    @Override public String b() { return subtitle; }
    @Override public String c() { return title; }
    @Override public c j() { return area; }
}
