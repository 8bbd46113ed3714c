// Stand-in for the Halley add-on's spell.
package dev.ss05.halley.compat;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.n;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.spell.a;

import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.compat.client.HalleyFx;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class HalleySpell extends a {
    public HalleySpell(ServerPlayer caster, Vec3 target, long seed, HalleyParams params) {
        super(caster, target, seed, params.tuning());
    }

    @Override
    public d skill() {
        return StarBridge.SKILL;
    }

    @Override
    public n effect() {
        return new HalleyFx(new cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i(target, StarBridge.SKILL), tuning.speed);
    }
}
