// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf: a growable byte buffer with the reads and writes payloads use.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A plain growing array with its own read and write indices, not a Netty ByteBuf, and it carries
 * no registry access.
 */
public class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private ByteBuffer reserve(int n) {
        if (writerIndex + n > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + n));
        ByteBuffer out = ByteBuffer.wrap(bytes, writerIndex, n);
        writerIndex += n;
        return out;
    }

    private ByteBuffer take(int n) {
        if (readerIndex + n > writerIndex) throw new IndexOutOfBoundsException("read past the end of the buffer");
        ByteBuffer in = ByteBuffer.wrap(bytes, readerIndex, n);
        readerIndex += n;
        return in;
    }

    public void writeBoolean(boolean v) { reserve(1).put((byte) (v ? 1 : 0)); }
    public void writeDouble(double v) { reserve(8).putDouble(v); }
    public void writeFloat(float v) { reserve(4).putFloat(v); }
    public boolean readBoolean() { return take(1).get() != 0; }
    public double readDouble() { return take(8).getDouble(); }
    public float readFloat() { return take(4).getFloat(); }

    private void writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            reserve(1).put((byte) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        reserve(1).put((byte) v);
    }

    private int readVarInt() {
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = take(1).get();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new IllegalStateException("VarInt too big");
    }

    /** UTF-8 with a VarInt length; more than maxLength characters is refused, as Minecraft does. */
    public void writeUtf(String s, int maxLength) {
        // Minecraft throws Netty's EncoderException here and DecoderException for the read limits
        // below, where this stub throws IllegalStateException.
        if (s.length() > maxLength) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf.length);
        reserve(utf.length).put(utf);
    }

    public String readUtf(int maxLength) {
        int n = readVarInt();
        if (n > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + n + " > " + maxLength * 3 + ")");
        ByteBuffer in = take(n);
        String s = new String(bytes, in.position(), n, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
}
