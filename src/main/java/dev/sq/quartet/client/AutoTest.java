package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.h;
import cyou.rimuru.shootingstardemo.mc1211.registry.e;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.menu.StarQuartetMenu;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.lwjgl.glfw.GLFW;

/**
 * Self-running quartet verification (opt-in via a {@code _quartet_autotest} marker in
 * the game dir; zero behaviour otherwise). It drives the demo's own paths on fixed
 * ticks after world entry and verifies the moving parts: H-menu open, the quartet row
 * click, the direct setup-page open, ESC's back-to-menu and close, a tuning poke, the
 * full quad view with screenshots, then a clean self-close. Results surface in the log
 * as {@code [AutoTest]} lines before {@link Minecraft#stop()} is called.
 */
public final class AutoTest {
    /**
     * The marker file is looked up once per session, on the first tick; creating or removing it
     * later has no effect.
     */
    private static int checked = -1;     // -1 not read, 0 off, 1 armed
    private static int settle = 60;      // ticks to wait for the world fade / GUI load
    private static int step = 0;
    private static boolean done = false;
    private static int failures = 0;
    private static GameType prevMode;

    public static void tick(Minecraft mc) {
        if (checked == -1) {
            checked = new File(mc.gameDirectory, "_quartet_autotest").exists() ? 1 : 0;
            if (checked == 1) {
                StarQuartet.LOGGER.info("[AutoTest] armed (_quartet_autotest found)");
            }
        }
        if (checked != 1 || done) {
            return;
        }
        // Any missing world part restarts the full 60-tick settle, so a reload or dimension change
        // delays the steps rather than running them early.
        if (mc.player == null || mc.level == null || mc.gameMode == null) {
            settle = 60;
            return;
        }
        if (settle > 0) {
            settle--;
            return;
        }
        // Steps count settled ticks, not calls; only numbered cases act, so the gaps between case
        // labels are the waits (30 ticks is about 1.5 s at 20 TPS).
        step++;
        try {
            run(mc);
        } catch (Throwable t) {
            // Any throw ends the run on the spot and still restores the mode and stops the client.
            failures++;
            StarQuartet.LOGGER.error("[AutoTest] FAIL at step " + step, t);
            done = true;
            verdict(mc);
        }
    }

    private static void run(Minecraft mc) {
        switch (step) {
            // ---- 1: creative mode + Stellar Remote in hand ----
            case 1 -> {
                // Saved before switching to creative so verdict can put the player's mode back.
                prevMode = mc.gameMode.getPlayerMode();
                mc.gameMode.setLocalMode(GameType.CREATIVE);
                mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(e.a));
                mark("world ready - creative + Stellar Remote in hand");
            }
            // ---- 2: H opens the menu ----
            case 10 -> key(mc, GLFW.GLFW_KEY_H, true);
            case 11 -> key(mc, GLFW.GLFW_KEY_H, false);
            case 30 -> {
                check("H opens the demo menu", h.b());
                if (!h.b()) {
                    // Opens the menu directly when the key press did not, so later steps run even
                    // after this check has failed.
                    h.a(mc); // fallback so the rest of the run still exercises paths
                    mark("fallback open -> active=" + h.b());
                }
            }
            // ---- 3: tuning poke ----
            case 45 -> pokeTuning(1);
            // ---- 4: click the Star Quartet row — it must open the setup page ----
            case 60 -> mark("quartet row click -> " + StarQuartetMenu.onRowClicked("skill:quartet"));
            case 85 -> check("row click opens the setup page", WsSetup.open);
            // ---- 5: ESC on the setup page — back to the H menu, NOT out to the world ----
            case 95 -> key(mc, GLFW.GLFW_KEY_ESCAPE, true);
            case 96 -> key(mc, GLFW.GLFW_KEY_ESCAPE, false);
            case 125 -> {
                check("ESC leaves the setup page", !WsSetup.open);
                check("ESC returns to the H menu", h.b());
            }
            // ---- 6: tuning again from this page ----
            case 140 -> pokeTuning(2);
            // ---- 7: ESC with the menu open — back to the world ----
            case 155 -> key(mc, GLFW.GLFW_KEY_ESCAPE, true);
            case 156 -> key(mc, GLFW.GLFW_KEY_ESCAPE, false);
            case 185 -> check("ESC closes the H menu", !h.b());
            // ---- 8: the direct setup-page open must also work ----
            case 195 -> {
                WsSetup.open(false);
                mark("direct setup open");
            }
            case 215 -> check("setup page opens directly", WsSetup.open);
            case 225 -> key(mc, GLFW.GLFW_KEY_ESCAPE, true);
            case 226 -> key(mc, GLFW.GLFW_KEY_ESCAPE, false);
            case 245 -> {
                check("setup page closes", !WsSetup.open);
                // The quad view is started only after the setup page is shut, so it is checked on
                // its own, without the menu over it.
                QuadState.start(mc);
                mark("quad view started (observation, no fire)");
            }
            // ---- 9: quad is live — screenshot it ----
            case 275 -> shot(mc, "quad-a");
            case 295 -> shot(mc, "quad-b");
            case 315 -> {
                check("quad view is up", QuadState.active);
                QuadState.hardExit(mc);
                mark("quad view exited");
            }
            // ---- 10: verdict + clean self-close ----
            case 345 -> {
                done = true;
                verdict(mc);
            }
            // Ticks between the numbered steps do nothing; once done is set, tick returns before
            // reaching here.
            default -> { }
        }
    }

    private static void shot(Minecraft mc, String tag) {
        mark("screenshot " + tag);
        // The capture callback is empty, so the written file is not confirmed; only the mark line
        // is logged.
        Screenshot.grab(mc.gameDirectory, mc.getMainRenderTarget(),
                c -> { });
    }

    private static void pokeTuning(int n) {
        // Scroll the tuning five notches through h.a, then read it back through
        // quartetTuning and sliderHint.
        for (int i = 0; i < 5; i++) h.a(-1.0);
        StarQuartetMenu.quartetTuning();
        StarQuartetMenu.sliderHint("power:quartet");
        mark("tuning poke " + n + " ok (scroll + quartetTuning + sliderHint)");
    }

    private static void key(Minecraft mc, int glfwKey, boolean down) {
        // Goes through the keyboard handler, so the keys follow the same path as real input,
        // including mod keybinds.
        mc.keyboardHandler.keyPress(mc.getWindow().getWindow(), glfwKey, 0,
                down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
    }

    private static void check(String what, boolean ok) {
        // Failures are counted, not thrown, so one failed check still lets the remaining steps
        // run.
        if (!ok) failures++;
        StarQuartet.LOGGER.info("[AutoTest] CHECK {} {}", ok ? "PASS" : "FAIL", what);
    }

    private static void mark(String s) {
        StarQuartet.LOGGER.info("[AutoTest] " + s);
    }

    private static void verdict(Minecraft mc) {
        // Restoring the mode is best effort; a throw here must not stop the result line or
        // mc.stop().
        try {
            MultiPlayerGameMode gm = mc.gameMode;
            if (prevMode != null && gm != null) gm.setLocalMode(prevMode);
        } catch (Throwable ignore) { }
        StarQuartet.LOGGER.info("[AutoTest] AUTO-TEST RESULT: {} ({} failures)",
                failures == 0 ? "PASS" : "FAIL", failures);
        mc.stop();
    }

    private AutoTest() { }
}
