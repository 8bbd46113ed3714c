// Stand-in for the demo mod's THE SHOOTING STAR spell.
package cyou.rimuru.shootingstardemo.mc1211.star;

import cyou.rimuru.shootingstardemo.mc1211.spell.a;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class j extends a {
    public j(ServerPlayer caster, Vec3 target, long seed, cyou.rimuru.shootingstardemo.mc1211.magic.f tuning) {
        super(caster, target, seed, tuning, l.a, cyou.rimuru.shootingstardemo.mc1211.client.fx.o::new);
    }
}
