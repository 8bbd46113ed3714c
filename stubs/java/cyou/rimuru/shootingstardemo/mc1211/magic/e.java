// Stand-in for the demo mod's skill category: its id, its remote item, its skills, and the skill maps.
package cyou.rimuru.shootingstardemo.mc1211.magic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class e {
    /** Skill to its category. */
    public static final Map<d, e> f = new HashMap<>();
    /** Skill to its menu order. */
    public static final Map<d, Integer> g = new HashMap<>();
    public final ResourceLocation a;
    final Item remote;
    private final List<d> skills = new ArrayList<>();

    public e(ResourceLocation a, Item remote) {
        this.a = a;
        this.remote = remote;
    }

    public void add(d skill) {
        skills.add(skill);
        f.put(skill, this);
        g.put(skill, skills.size() - 1);
    }

    public List<d> skills() {
        return List.copyOf(skills);
    }

    public static e b(d skill) {
        return f.get(skill);
    }

    /** The skill's menu sprite. */
    public ResourceLocation c(d skill) {
        return ResourceLocation.fromNamespaceAndPath(a.getNamespace(), "skill/" + skill.a());
    }
}
