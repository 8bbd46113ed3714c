// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's player; what it is shown is printed as [CHAT] or [OVERLAY].
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    @Override
    public boolean isCreative() {
        return minecraft.gameMode.getPlayerMode() == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return minecraft.gameMode.getPlayerMode() == GameType.SPECTATOR;
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println((overlay ? "[OVERLAY] " : "[CHAT] ") + message.getString());
    }
}
