// Stand-in for the demo mod's entry class: registers its skills, its H key, its HUD layer and its client hooks
// through the same NeoForge events as any mod.
package cyou.rimuru.shootingstardemo.mc1211;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.a;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.e;
import cyou.rimuru.shootingstardemo.mc1211.client.magic.h;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

@Mod("shootingstardemo")
public final class ShootingStarDemo {
    public static final KeyMapping KEY_MENU = new KeyMapping("key.shootingstardemo.menu", GLFW.GLFW_KEY_H, "key.categories.shootingstardemo");
    private static final cyou.rimuru.shootingstardemo.mc1211.client.render.d PROGRAMS = new cyou.rimuru.shootingstardemo.mc1211.client.render.d();

    public ShootingStarDemo(IEventBus modBus) {
        for (l skill : new l[] {l.a, l.b, l.c, l.d}) {
            cyou.rimuru.shootingstardemo.mc1211.registry.f.a.add(skill);
            cyou.rimuru.shootingstardemo.mc1211.client.magic.f.bind(skill, "key.shootingstardemo." + skill.a());
        }
        cyou.rimuru.shootingstardemo.mc1211.client.magic.g.config(
                Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("shootingstardemo-tuning.properties"));
        modBus.addListener(RegisterKeyMappingsEvent.class, event -> event.register(KEY_MENU));
        modBus.addListener(RegisterGuiLayersEvent.class, event -> event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("shootingstardemo", "hud"), (graphics, delta) -> {
                    float pt = delta.getGameTimeDeltaPartialTick(true);
                    e.a(graphics, pt);
                    cyou.rimuru.shootingstardemo.mc1211.client.cinematic.d.a(graphics, pt);
                    a.a(graphics, pt);
                }));
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Pre.class, event -> {
            while (KEY_MENU.consumeClick()) h.a(Minecraft.getInstance());
            e.tick();
            a.tick();
        });
        NeoForge.EVENT_BUS.addListener(ViewportEvent.ComputeCameraAngles.class,
                cyou.rimuru.shootingstardemo.mc1211.client.cinematic.d::camera);
        NeoForge.EVENT_BUS.addListener(RenderLevelStageEvent.class, event -> {
            e.capture(event.getModelViewMatrix(), event.getProjectionMatrix(), event.getCamera().getPosition());
            PROGRAMS.a(e.programs(), cyou.rimuru.shootingstardemo.mc1211.client.render.f.WORLD,
                    event.getModelViewMatrix(), event.getProjectionMatrix(), event.getPartialTick());
        });
    }
}
