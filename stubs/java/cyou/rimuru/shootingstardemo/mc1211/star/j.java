// Stand-in for the demo mod's THE SHOOTING STAR spell.
package cyou.rimuru.shootingstardemo.mc1211.star;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.spell.a;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class j extends a {
    public j(ServerPlayer caster, Vec3 target, long seed, cyou.rimuru.shootingstardemo.mc1211.magic.f tuning) {
        super(caster, target, seed, tuning);
    }

    @Override
    public d skill() {
        return l.a;
    }

    @Override
    public n effect() {
        return new cyou.rimuru.shootingstardemo.mc1211.client.fx.o(new cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i(target, l.a), tuning.speed);
    }
}
