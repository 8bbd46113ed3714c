// Stand-in for the demo mod's TESSERACT spell.
package cyou.rimuru.shootingstardemo.mc1211.star;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.spell.a;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class m extends a {
    public m(ServerPlayer caster, Vec3 target, long seed, cyou.rimuru.shootingstardemo.mc1211.magic.f tuning) {
        super(caster, target, seed, tuning);
    }

    @Override
    public d skill() {
        return l.d;
    }

    @Override
    public n effect() {
        return new cyou.rimuru.shootingstardemo.mc1211.client.fx.q(new cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i(target, l.d), tuning.speed);
    }
}
