// Stand-in for Minecraft 1.21.1's ServerPlayer: the integrated server's player of this client.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final ServerLevel level;
    private final RandomSource random = new RandomSource();
    private GameType mode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void setGameMode(GameType mode) {
        this.mode = mode;
    }

    public boolean isCreative() {
        return mode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return mode == GameType.SPECTATOR;
    }

    /** The integrated server's one connection is this client: the message and the move reach its player. */
    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        Minecraft.getInstance().player.displayClientMessage(message, overlay);
    }

    @Override
    public void teleportTo(double x, double y, double z) {
        super.teleportTo(x, y, z);
        Minecraft.getInstance().player.teleportTo(x, y, z);
    }
}
