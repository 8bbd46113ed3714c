// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's player; what it is shown is printed as [CHAT] or [OVERLAY].
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println((overlay ? "[OVERLAY] " : "[CHAT] ") + message.getString());
    }
}
