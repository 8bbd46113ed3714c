// Stand-in for the demo mod's movie subject: where a strike lands, and whose it is.
package cyou.rimuru.shootingstardemo.mc1211.client.cinematic;

import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import net.minecraft.world.phys.Vec3;

public record i(Vec3 target, d skill) {}
