// Stand-in launcher: the input script, the user's hands. One action a line, run in order; '#' starts a comment.
// wait N | key NAME | click left|right | look DX DY | scroll N | mode creative|survival|spectator|adventure
// | give stellar_remote|nothing | quit
package standin.game;

import cyou.rimuru.shootingstardemo.mc1211.registry.e;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.lwjgl.glfw.GLFW;

final class Script {
    private final List<String[]> lines = new ArrayList<>();
    private int next;
    private int waitTicks;
    private int releaseKey = -1;

    static Script read(Path file) throws Exception {
        Script script = new Script();
        for (String raw : Files.readAllLines(file)) {
            String line = raw.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) script.lines.add(line.split("\\s+"));
        }
        return script;
    }

    /** Applies this tick's due lines; false once the script has ended. */
    boolean step(Minecraft mc) {
        // Each key line is pressed in one call and released at the start of the next call, so a
        // key is held for a single tick; a click line with any word but left presses button 1.
        if (releaseKey >= 0) {
            mc.keyboardHandler.keyPress(mc.getWindow().getWindow(), releaseKey, 0, GLFW.GLFW_RELEASE, 0);
            releaseKey = -1;
        }
        if (waitTicks > 0 && --waitTicks > 0) return true;
        while (next < lines.size() && waitTicks == 0 && releaseKey < 0) {
            String[] w = lines.get(next++);
            switch (w[0]) {
                case "wait" -> waitTicks = Integer.parseInt(w[1]);
                case "key" -> {
                    releaseKey = key(w[1]);
                    mc.keyboardHandler.keyPress(mc.getWindow().getWindow(), releaseKey, 0, GLFW.GLFW_PRESS, 0);
                }
                case "click" -> mc.mouseHandler.onPress("left".equals(w[1]) ? 0 : 1);
                case "look" -> mc.mouseHandler.onMove(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                case "scroll" -> mc.mouseHandler.onScroll(Double.parseDouble(w[1]));
                case "mode" -> {
                    GameType mode = GameType.valueOf(w[1].toUpperCase(Locale.ROOT));
                    mc.gameMode.setLocalMode(mode);
                    mc.getSingleplayerServer().getPlayer().setGameMode(mode);
                }
                case "give" -> {
                    ItemStack stack = "stellar_remote".equals(w[1]) ? new ItemStack(e.a) : ItemStack.EMPTY;
                    mc.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
                    mc.getSingleplayerServer().getPlayer().setItemInHand(InteractionHand.MAIN_HAND, stack);
                }
                case "quit" -> {
                    return false;
                }
                default -> throw new IllegalArgumentException("unknown script word: " + String.join(" ", w));
            }
        }
        return next < lines.size() || waitTicks > 0 || releaseKey >= 0;
    }

    private static int key(String name) {
        try {
            return GLFW.class.getField("GLFW_KEY_" + name.toUpperCase(Locale.ROOT)).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown key: " + name);
        }
    }
}
