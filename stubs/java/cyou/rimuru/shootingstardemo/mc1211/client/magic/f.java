// Stand-in for the demo mod's menu key maps: skill to key name and key name to skill.
package cyou.rimuru.shootingstardemo.mc1211.client.magic;

import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import java.util.HashMap;
import java.util.Map;

public final class f {
    static final Map<d, String> c = new HashMap<>();
    static final Map<String, d> d = new HashMap<>();

    private f() {}

    public static void bind(d skill, String keyName) {
        c.put(skill, keyName);
        d.put(keyName, skill);
    }
}
