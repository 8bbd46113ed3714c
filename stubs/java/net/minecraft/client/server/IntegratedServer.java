// Stand-in for Minecraft 1.21.1's IntegratedServer: the flat level, this client's server player and a task queue run each tick.
package net.minecraft.client.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class IntegratedServer {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public ServerPlayer getPlayer() {
        return player;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
