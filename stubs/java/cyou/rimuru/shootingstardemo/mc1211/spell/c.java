// Stand-in for the demo mod's spell starter: evacuates the caster when Greater Teleportation finds a point, then shows
// the client the spell's effect and title.
package cyou.rimuru.shootingstardemo.mc1211.spell;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.e;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import org.slf4j.LoggerFactory;

public final class c {
    private c() {}

    public static void a(a spell) {
        LoggerFactory.getLogger("shootingstardemo").info("cast {} at {} ({})", spell.skill().a(), spell.target, spell.tuning);
        Vec3 away = spell.caster.position().subtract(spell.target);
        Vec3 evac = b.a(spell.caster, spell.target, away.x, away.z, (int) Math.ceil(spell.tuning.radius));
        if (evac != null) {
            spell.caster.teleportTo(evac.x, evac.y, evac.z);
            spell.caster.displayClientMessage(Component.literal("Greater Teleportation: moved clear of " + spell.skill().c()), true);
        }
        // The integrated server's client is this one: its effect manager and titles get the spell directly.
        e.add(spell.effect());
        cyou.rimuru.shootingstardemo.mc1211.client.fx.a.show(spell.skill());
    }
}
