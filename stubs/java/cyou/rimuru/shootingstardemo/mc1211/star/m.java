// Stand-in for the demo mod's TESSERACT spell.
package cyou.rimuru.shootingstardemo.mc1211.star;

import cyou.rimuru.shootingstardemo.mc1211.spell.a;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class m extends a {
    public m(ServerPlayer caster, Vec3 target, long seed, cyou.rimuru.shootingstardemo.mc1211.magic.f tuning) {
        super(caster, target, seed, tuning, l.d, cyou.rimuru.shootingstardemo.mc1211.client.fx.q::new);
    }
}
