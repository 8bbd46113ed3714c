// Stand-in for Minecraft 1.21.1's ClientLevel: the client's flat world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.BlockGetter;

public class ClientLevel implements BlockGetter {
}
