package dev.sq.quartet.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: the cast intent for a cast press. Carries whether the cast is {@code aimed}, the 3-D target point, the
 * cast's power, damage and speed, and a compact screen-position string ({@code screens}, at most 256 chars).
 * Handled on the server by {@code QuartetNetwork#handleCast}.
 */
public record QuartetCastPayload(boolean aimed, double tx, double ty, double tz,
                                 float power, float damage, float speed, String screens)
        implements CustomPacketPayload {

    /**
     * Both sides must register this same id.
     */
    public static final Type<QuartetCastPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("star_quartet", "cast"));

    public static final StreamCodec<RegistryFriendlyByteBuf, QuartetCastPayload> CODEC =
            CustomPacketPayload.codec(QuartetCastPayload::write, QuartetCastPayload::new);

    /**
     * Reads the fields in exactly the order write emits them. Reordering either side shifts every
     * later field and corrupts the decode.
     */
    private QuartetCastPayload(RegistryFriendlyByteBuf b) {
        this(b.readBoolean(), b.readDouble(), b.readDouble(), b.readDouble(),
                b.readFloat(), b.readFloat(), b.readFloat(), b.readUtf(256));
    }

    private void write(RegistryFriendlyByteBuf b) {
        b.writeBoolean(aimed); b.writeDouble(tx); b.writeDouble(ty); b.writeDouble(tz);
        b.writeFloat(power); b.writeFloat(damage); b.writeFloat(speed);
        // This cap must match readUtf(256) in the decoding constructor. A longer string fails to
        // encode rather than being cut short.
        b.writeUtf(screens, 256);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
