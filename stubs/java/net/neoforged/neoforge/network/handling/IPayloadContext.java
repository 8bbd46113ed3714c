// Stand-in for NeoForge 21.1's IPayloadContext: who sent the payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
