// Stand-in for Minecraft 1.21.1's client: one window, a flat world, the local player and an integrated server.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.social.SocialInteractionsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    public static final boolean ON_OSX = false;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public HitResult hitResult;
    private final Window window;
    private final RenderTarget mainRenderTarget;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final LayeredDraw guiLayers = new LayeredDraw();
    private IntegratedServer server;
    private boolean running = true;

    public Minecraft(File gameDirectory, Window window) {
        instance = this;
        this.gameDirectory = gameDirectory;
        this.window = window;
        this.mainRenderTarget = new TextureTarget(window.getWidth(), window.getHeight(), true, ON_OSX);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Joins the flat world: level, player, game mode and the integrated server. */
    public void joinWorld() {
        server = new IntegratedServer();
        level = new ClientLevel();
        gameMode = new MultiPlayerGameMode();
        player = new LocalPlayer();
        player.setPos(new Vec3(0.5, 64, 0.5));
        server.getPlayer().setPos(player.position());
        mouseHandler.grabMouse();
    }

    public IntegratedServer getSingleplayerServer() {
        return server;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public LayeredDraw guiLayers() {
        return guiLayers;
    }

    public void setScreen(Screen next) {
        screen = next;
        if (next != null) {
            mouseHandler.releaseMouse();
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        } else {
            mouseHandler.grabMouse();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
    }

    /** One client tick: screen or keybinds, the demo's client tick, the server tick, then the post-tick event. */
    public void tick() {
        if (screen != null) screen.tick();
        else handleKeybinds();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        // Unlike Minecraft, whose integrated server runs on its own thread, the server is ticked
        // here inside the client tick.
        server.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        pick();
    }

    private void handleKeybinds() {
        while (options.keySocialInteractions.consumeClick()) setScreen(new SocialInteractionsScreen());
        while (options.keyAttack.consumeClick()) interact(0, options.keyAttack);
        while (options.keyUse.consumeClick()) interact(1, options.keyUse);
    }

    /** Vanilla asks NeoForge first; a cancelled click does nothing more here. */
    private void interact(int button, KeyMapping key) {
        // Even an uncancelled event stops here, whereas Minecraft would then start the attack or
        // use the item.
        NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(button, key));
    }

    /** The crosshair: the ground (y = 64) within 5 blocks, else a miss at 5 blocks. */
    private void pick() {
        // Only the plane y = 64 is hit here; Minecraft ray-traces the blocks and entities in
        // reach.
        if (player == null) return;
        Vec3 eye = player.getEyePosition();
        double yaw = Math.toRadians(player.getYRot()), pitch = Math.toRadians(player.getXRot());
        double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
        double t = dy < 0 ? (64 - eye.y) / dy : Double.POSITIVE_INFINITY;
        double d = Math.min(t, 5.0);
        hitResult = new HitResult(eye.add(dx * d, dy * d, dz * d));
    }
}
