// Stand-in for the demo mod's spell: who casts it where, with which tuning, and the effect the client shows for it.
package cyou.rimuru.shootingstardemo.mc1211.spell;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.magic.f;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public abstract class a {
    protected final ServerPlayer caster;
    protected final Vec3 target;
    protected final long seed;
    protected final f tuning;

    protected a(ServerPlayer caster, Vec3 target, long seed, f tuning) {
        this.caster = caster;
        this.target = target;
        this.seed = seed;
        this.tuning = tuning;
    }

    public abstract d skill();

    public abstract n effect();
}
