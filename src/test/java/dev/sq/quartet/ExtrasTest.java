/*
 * Runs whole client sessions for the extras: a self-check started by a marker file, tesseract and
 * halley screens loaded from a saved layout and fired, the Stellar Remote's tooltip, and
 * StarQuartetMenu.listOrder for a category other than the quartet's. Each test builds its own run,
 * and most write files into a fresh game directory first.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The self-check, the optional content, the Stellar Remote's tooltip and the menu list's other categories. */
class ExtrasTest {
    /**
     * Creative mode, the remote, P to open the quad view, then a right click to fire, with waits
     * so each step is handled before the next.
     */
    private static final String FIRED = "mode creative\ngive stellar_remote\nwait 5\nkey P\nwait 5\nclick right\nwait 20\n";

    /**
     * The empty marker file alone starts the self-check; the long wait gives it room to finish.
     */
    @Test
    void theSelfCheckPassesAndStopsTheClient() throws Exception {
        Path dir = StandInClient.gameDir();
        StandInClient.write(dir, "_quartet_autotest", "");
        StandInClient run = StandInClient.run(dir, "wait 5000\n");
        assertTrue(run.printed("[AutoTest] AUTO-TEST RESULT: PASS (0 failures)"));
        // Eight passing checks, no failure and two screenshots are expected, and the client must
        // have stopped itself.
        assertEquals(8, run.count("[AutoTest] CHECK PASS"));
        assertFalse(run.printed("CHECK FAIL"));
        assertEquals(2, new File(dir.toFile(), "screenshots").list().length);
        assertEquals(false, StandInClient.member(run.get("net.minecraft.client.Minecraft", "instance"), "running"));
    }

    @Test
    void tesseractIsOfferedAndCast() throws Exception {
        Path dir = StandInClient.gameDir();
        // Two screens are saved; the chat tally lists SS-05 for tesseract first, then SS-03, and
        // slot 0 starts a movie.
        StandInClient.write(dir, "config/star_quartet.properties", "screens=2\nslot.0=tesseract\nslot.1=gungnir\n");
        StandInClient run = StandInClient.run(dir, FIRED);
        assertTrue(run.printed("[CHAT] SS-05 / SS-03  //  STELLAR QUARTET"));
        assertTrue(run.printed("screen 0 movie start"));
    }

    @Test
    void halleyIsOfferedAndCastWithTheAddOn() throws Exception {
        Path dir = StandInClient.gameDir();
        StandInClient.write(dir, "config/star_quartet.properties", "screens=2\nslot.0=halley\nslot.1=gungnir\n");
        // The run is given "halley" too; unlike the runs without it, halley is cast, tallied as
        // SS-05, played on slot 0 and offered in the options list.
        StandInClient run = StandInClient.run(dir, FIRED, "halley");
        assertTrue(run.printed("cast halley at"));
        assertTrue(run.printed("[CHAT] SS-05 / SS-03  //  STELLAR QUARTET\n"));
        assertTrue(run.printed("screen 0 movie start"));
        assertTrue(((List<?>) run.call("dev.sq.quartet.client.QuartetLayout", "options")).contains("halley"));
    }

    @Test
    void theRemoteAloneGetsTheTooltipLine() throws Exception {
        StandInClient run = StandInClient.run("wait 1\n");
        Class<?> item = Class.forName("net.minecraft.world.item.Item", false, run.loader);
        Constructor<?> stack = Class.forName("net.minecraft.world.item.ItemStack", false, run.loader).getConstructor(item);
        // The remote's stack must show the quartet hint as its second tooltip line.
        Object remote = stack.newInstance(run.get("cyou.rimuru.shootingstardemo.mc1211.registry.e", "a"));
        List<?> lines = (List<?>) StandInClient.member(remote, "getTooltipLines");
        assertEquals("P: Stellar Quartet - every screen, one strike each", lines.get(1).toString());
        // A stick built from its translation key keeps a single line.
        Object other = stack.newInstance(item.getConstructor(String.class).newInstance("item.minecraft.stick"));
        assertEquals(1, ((List<?>) StandInClient.member(other, "getTooltipLines")).size());
    }

    @Test
    void otherCategoriesKeepTheirOwnList() throws Exception {
        StandInClient run = StandInClient.run("wait 1\n");
        Class<?> category = Class.forName("cyou.rimuru.shootingstardemo.mc1211.magic.e", false, run.loader);
        Class<?> id = Class.forName("net.minecraft.resources.ResourceLocation", false, run.loader);
        Class<?> item = Class.forName("net.minecraft.world.item.Item", false, run.loader);
        // A category with the id shootingstardemo:other and no item gets null from listOrder,
        // which the test name reads as keeping its own list.
        Object other = category.getConstructor(id, item).newInstance(
                id.getConstructor(String.class, String.class).newInstance("shootingstardemo", "other"), null);
        assertEquals(null, run.call("dev.sq.quartet.menu.StarQuartetMenu", "listOrder", other, List.of()));
    }
}
