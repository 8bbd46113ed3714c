// Stand-in for the Halley add-on's spell.
package dev.ss05.halley.compat;

import cyou.rimuru.shootingstardemo.mc1211.spell.a;

import dev.ss05.halley.HalleyParams;
import dev.ss05.halley.compat.client.HalleyFx;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class HalleySpell extends a {
    public HalleySpell(ServerPlayer caster, Vec3 target, long seed, HalleyParams params) {
        super(caster, target, seed, params.tuning(), StarBridge.SKILL, HalleyFx::new);
    }
}
