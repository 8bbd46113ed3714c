package dev.sq.quartet.client;

import dev.sq.quartet.Env;
import dev.sq.quartet.menu.StarQuartetMenu;
import dev.sq.quartet.net.QuartetCastPayload;
import dev.sq.quartet.net.QuartetNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

/**
 * The quartet key, the quad view's clicks and the fire.
 */
public final class QuartetClient {

    /** P opens and closes the quad view (the overlay's hint reads "P = exit"). */
    public static final KeyMapping KEY_QUARTET = new KeyMapping(
            "key.star_quartet.quartet", GLFW.GLFW_KEY_P, "key.categories.star_quartet");

    private QuartetClient() {}

    /** Every client tick, before the setup page and the auto test. */
    public static void onEndTick(Minecraft mc) {
        // The H-menu row opens the setup a few ticks after its click.
        StarQuartetMenu.tick();
        QuadState.tick(mc);
        while (KEY_QUARTET.consumeClick()) {
            // Presses while a screen or the setup is open are used up and dropped rather than left
            // queued.
            if (Env.screenOpen.getAsBoolean() || Env.setupActive.getAsBoolean()) continue;
            if (QuadState.active) QuadState.hardExit(mc);
            else if (QuadState.canStart(mc)) QuadState.start(mc);
        }
        // Sharing P with the social key: a social screen that opened anyway is closed again.
        if (shouldStealSocialKey(mc)) Env.closeSocialScreen.run();
    }

    /** True while the quartet key and the social-interactions key share their key. */
    public static boolean shouldStealSocialKey(Minecraft mc) {
        // Compares the bound keys, so rebinding either one ends the clash.
        return KEY_QUARTET.same(mc.options.keySocialInteractions);
    }

    /** Left click: AIM MODE or AUTO RING. */
    public static void onAttack() {
        // After the fire this only switches the cameras between the fixed aim point and the ring.
        QuadState.aimed = !QuadState.aimed;
    }

    /** Right click: fires once a session, one strike per non-preview screen. */
    public static void onUse() {
        Minecraft mc = Minecraft.getInstance();
        // With no hit result the player's own position is the target.
        Vec3 target = mc.hitResult != null ? mc.hitResult.getLocation() : mc.player.position();
        float[] tuning = StarQuartetMenu.quartetTuning();
        StringBuilder screens = new StringBuilder();
        // Preview slots are sent too; the server fires nothing for them, and the payload refuses a
        // screens string over 256 characters.
        for (int i = 0; i < QuadState.slots(); i++) {
            if (i > 0) screens.append(',');
            screens.append(QuadState.contentOf(i));
        }
        QuartetNetwork.toServer(new QuartetCastPayload(QuadState.aimed, target.x, target.y, target.z,
                tuning[0], tuning[1], tuning[2], screens.toString()));
        // Marked after the send, so the aim point freezes at the exact target the server was
        // given.
        QuadState.markFired(target);
    }
}
