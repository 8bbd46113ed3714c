package dev.sq.quartet.net;

import dev.sq.quartet.Env;
import dev.sq.quartet.QuartetCast;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * The mod's minimal networking surface (C2S cast): the server-side cast handler and the client-side send hook,
 * which goes through {@link Env#toServer}.
 */
public final class QuartetNetwork {

    /**
     * Static helpers only; never instantiated.
     */
    private QuartetNetwork() {}

    /** Server: route a player's cast intent to {@link QuartetCast#fire}; ignored without a player. */
    public static void handleCast(QuartetCastPayload p, ServerPlayer sp) {
        if (sp == null) return;
        // Values are passed on exactly as the client sent them. Nothing here checks the point,
        // power, damage, speed or screens.
        QuartetCast.fire(sp, p.aimed(), p.tx(), p.ty(), p.tz(), p.power(), p.damage(), p.speed(), p.screens());
    }

    /** Client: send a payload to the server. */
    public static void toServer(CustomPacketPayload payload) { Env.toServer.accept(payload); }
}
