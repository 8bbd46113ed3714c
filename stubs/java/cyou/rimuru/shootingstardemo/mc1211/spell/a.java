// Stand-in for the demo mod's spell: who casts which skill where, with which tuning, and the effect the client shows
// for it.
package cyou.rimuru.shootingstardemo.mc1211.spell;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.magic.f;

import java.util.function.BiFunction;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public abstract class a {
    protected final ServerPlayer caster;
    protected final Vec3 target;
    protected final long seed;
    protected final f tuning;
    private final d skill;
    private final BiFunction<i, Float, n> effect;

    protected a(ServerPlayer caster, Vec3 target, long seed, f tuning, d skill, BiFunction<i, Float, n> effect) {
        this.caster = caster;
        this.target = target;
        this.seed = seed;
        this.tuning = tuning;
        this.skill = skill;
        this.effect = effect;
    }

    public d skill() {
        return skill;
    }

    /** The client's effect: its subject is where the spell lands. */
    public n effect() {
        return effect.apply(new i(target, skill), tuning.speed);
    }
}
