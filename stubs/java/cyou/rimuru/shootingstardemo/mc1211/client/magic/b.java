// Stand-in for the demo mod's menu rows: a category's skills, then its attribute sub-rows (this class).
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.c;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.magic.e;

import java.util.ArrayList;
import java.util.List;

public final class b implements d {
    private static final List<d> SUB_ROWS = List.of(new b("radius", "RADIUS"), new b("damage", "DAMAGE"));
    private final String key;
    private final String title;

    private b(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public static List<d> a(e category) {
        List<d> rows = new ArrayList<>(category.skills());
        rows.addAll(SUB_ROWS);
        return rows;
    }

    @Override public String a() { return key; }
    @Override public String b() { return ""; }
    @Override public String c() { return title; }
    @Override public c j() { return null; }
}
