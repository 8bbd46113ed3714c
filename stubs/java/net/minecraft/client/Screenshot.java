// Stand-in for Minecraft 1.21.1's Screenshot: reads a render target and writes <dir>/screenshots/<time>.png.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public final class Screenshot {
    private Screenshot() {}

    public static void grab(File gameDirectory, RenderTarget target, Consumer<Component> messages) {
        int w = target.width, h = target.height;
        ByteBuffer pixels = BufferUtils.createByteBuffer(w * h * 4);
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, target.frameBufferId);
        GL11.glReadPixels(0, 0, w, h, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = ((h - 1 - y) * w + x) * 4;   // GL rows start at the bottom
                image.setRGB(x, y, (pixels.get(i) & 0xFF) << 16 | (pixels.get(i + 1) & 0xFF) << 8 | pixels.get(i + 2) & 0xFF);
            }
        }
        try {
            File dir = new File(gameDirectory, "screenshots");
            dir.mkdirs();
            String stamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
            File file = new File(dir, stamp + ".png");
            for (int n = 1; file.exists(); n++) file = new File(dir, stamp + "_" + n + ".png");
            // The file is written on the calling thread here; Minecraft hands the write to a
            // background I/O worker, and its chat message links the file.
            ImageIO.write(image, "png", file);
            messages.accept(Component.literal("Saved screenshot as " + file.getName()));
        } catch (Exception e) {
            messages.accept(Component.literal("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
