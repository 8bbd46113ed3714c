// Stand-in launcher, inside the game loader: sets the client side, lists the mods, builds each @Mod class with the mod
// bus, posts the registration events, joins a flat world and runs the client loop with the input script.
package standin.game;

import com.mojang.blaze3d.platform.Window;

import cyou.rimuru.shootingstardemo.mc1211.ShootingStarDemo;

import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class Game {
    private Game() {}

    public static void run(File gameDir, Path scriptFile, String modId, List<String> addOns) throws Exception {
        Script script = Script.read(scriptFile);
        gameDir.mkdirs();
        FMLEnvironment.dist = Dist.CLIENT;
        List<String> ids = new ArrayList<>(List.of("minecraft", "neoforge", "shootingstardemo"));
        ids.addAll(addOns);
        ids.add(modId);
        ModList.set(ids);
        Window window = new Window(854, 480, "Star Quartet - stand-in client");
        try {
            Minecraft mc = new Minecraft(gameDir, window);
            IEventBus modBus = BusBuilder.builder().build();
            // The demo first: the mod depends on it.
            new ShootingStarDemo(modBus);
            modClass(modId).getConstructor(IEventBus.class).newInstance(modBus);
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterKeyMappingsEvent(mc.options));
            modBus.post(new RegisterGuiLayersEvent(mc.guiLayers()));
            mc.joinWorld();
            DeltaTracker delta = runsNormally -> 1F;
            // One tick per frame and a partial tick of 1, where Minecraft runs as many ticks as
            // elapsed time calls for and renders between them.
            while (mc.isRunning() && script.step(mc)) {
                mc.tick();
                mc.mouseHandler.handleAccumulatedMovement();
                mc.gameRenderer.render(delta, true);
                mc.getMainRenderTarget().blitToScreen(window.getWidth(), window.getHeight());
                window.updateDisplay();
            }
        } finally {
            window.close();
        }
    }

    /** The class of the mod's jar that carries @Mod with its id, found by reading the class files, as NeoForge scans. */
    private static Class<?> modClass(String modId) throws Exception {
        ClassLoader loader = Game.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        String root = toml.toString().substring(0, toml.toString().length() - "META-INF/neoforge.mods.toml".length());
        for (String name : ModScan.classesWithMod(new URL(root), modId)) return Class.forName(name, true, loader);
        throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
    }
}
