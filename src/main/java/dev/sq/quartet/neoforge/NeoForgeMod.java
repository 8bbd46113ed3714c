/*
 * Mod entry point that NeoForge constructs with the mod event bus. It installs a mod-loaded check
 * into Env, registers the cast payload on that bus, wires client handlers only when running on a
 * client, then logs a startup line.
 */
package dev.sq.quartet.neoforge;

import dev.sq.quartet.Env;
import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.net.QuartetCastPayload;
import dev.sq.quartet.net.QuartetNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod("star_quartet")
public final class NeoForgeMod {

    public NeoForgeMod(IEventBus modBus) {
        // The method reference binds to the ModList instance fetched here, so later Env.modLoaded
        // calls query it directly.
        Env.modLoaded = ModList.get()::isLoaded;

        modBus.addListener(NeoForgeMod::registerPayloads);

        // Client wiring is touched only on a client, keeping dedicated servers
        // free of Minecraft.getInstance().
        if (FMLEnvironment.dist == Dist.CLIENT) {
            QuartetClientNeo.init(modBus);
        }

        StarQuartet.LOGGER.info("[Star Quartet] Four strikes, one button.");
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Registrar version "1"; QuartetCastPayload is registered for client-to-server play only.
        // Contexts whose player is not a ServerPlayer are ignored, so handleCast never receives a
        // non-server player.
        event.registrar("1").playToServer(
                QuartetCastPayload.TYPE, QuartetCastPayload.CODEC,
                (payload, ctx) -> {
                    if (ctx.player() instanceof ServerPlayer player) {
                        QuartetNetwork.handleCast(payload, player);
                    }
                });
    }
}
