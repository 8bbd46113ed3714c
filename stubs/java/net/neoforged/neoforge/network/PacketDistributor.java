// Stand-in for NeoForge 21.1's PacketDistributor: a payload to the integrated server goes through its registered
// codec into bytes and back, then to its handler on the server's next tick.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.toServer(payload.type());
        if (registration == null) throw new IllegalStateException("unregistered payload " + payload.type().id());
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) registration.codec();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        // Encoded and decoded in place, unlike NeoForge, which sends the bytes over the
        // connection; the handler then waits for the integrated server's next tick.
        codec.encode(buffer, payload);
        CustomPacketPayload received = codec.decode(buffer);
        IntegratedServer server = Minecraft.getInstance().getSingleplayerServer();
        IPayloadHandler<CustomPacketPayload> handler = (IPayloadHandler<CustomPacketPayload>) registration.handler();
        server.execute(() -> handler.handle(received, server::getPlayer));
    }
}
