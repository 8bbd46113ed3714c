// Stand-in for the demo mod's Greater Teleportation: where a caster standing inside a strike is moved to.
package cyou.rimuru.shootingstardemo.mc1211.spell;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class b {
    private b() {}

    /**
     * A surface point 8 blocks beyond the strike's radius, away from its centre along (rx, rz); null when the
     * caster already stands outside the radius.
     */
    public static Vec3 a(ServerPlayer player, Vec3 origin, double rx, double rz, int radius) {
        if (player.position().distanceToSqr(origin) > (double) radius * radius) return null;
        double len = Math.sqrt(rx * rx + rz * rz);
        double ux = len < 1.0E-6 ? 1.0 : rx / len, uz = len < 1.0E-6 ? 0.0 : rz / len;
        double x = origin.x + ux * (radius + 8), z = origin.z + uz * (radius + 8);
        ServerLevel level = player.serverLevel();
        return new Vec3(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z)), z);
    }
}
