/*
 * Drives the setup page through scripted key presses, turns and clicks in client runs. It checks
 * what the page prints, its open flag, the quad view's state and the layout properties file the
 * page saves in the game directory. A click is made by turning the view onto a plate and back, so
 * each click starts and ends facing the same way. Some tests run twice on one directory to see a
 * saved layout read back.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileReader;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The setup page: how it opens, its clicks, how it steps back, its turn limit, and the layout file it keeps. */
class SetupPageTest {
    private static final String READY = "mode creative\ngive stellar_remote\nwait 5\n";
    /** The quad view, then H over it: the setup page, settled. */
    private static final String OVER_QUAD = READY + "key P\nwait 3\nkey H\nwait 30\n";

    /** Turns the view onto a plate, clicks it, and turns back. */
    private static String click(String plate, String button) {
        // Look offsets that bring each plate under the crosshair from the page's resting view; any
        // name not listed, such as back, gets the last pair.
        int[] at = switch (plate) {
            case "screen:0" -> new int[] {135, -80};
            case "start" -> new int[] {-163, 20};
            case "count:minus" -> new int[] {-204, -19};
            case "count:plus" -> new int[] {-122, -19};
            case "reset" -> new int[] {-207, 57};
            default -> new int[] {-118, 57};   // back
        };
        // Turns back by the negated offsets; for reset the script is look -207 57, click, then
        // look 207 -57.
        return "look " + at[0] + " " + at[1] + "\nwait 2\nclick " + button + "\nwait 2\nlook " + -at[0] + " " + -at[1] + "\nwait 2\n";
    }

    private static Properties layout(Path dir) throws Exception {
        Properties p = new Properties();
        // Reads the file the page saved, so a missing file fails the test with an exception.
        try (FileReader in = new FileReader(dir.resolve("config/star_quartet.properties").toFile())) {
            p.load(in);
        }
        return p;
    }

    @Test
    void opensOverTheQuadView() throws Exception {
        StandInClient fromQuad = StandInClient.run(OVER_QUAD);
        assertTrue(fromQuad.printed("setup menu opened (fromQuad=true)"));
        assertEquals(true, fromQuad.get("dev.sq.quartet.client.WsSetup", "open"));
    }

    @Test
    void clicksCycleContentAndCountAndTheLayoutIsReadBack() throws Exception {
        Path dir = StandInClient.gameDir();
        // One left click and then two right clicks on the first screen's plate leave it at preview
        // in the saved file.
        StandInClient.run(dir, OVER_QUAD + click("screen:0", "left") + click("screen:0", "right") + click("screen:0", "right")
                + click("count:plus", "left").repeat(5) + click("count:minus", "left"));
        // 4 + 5 stops at 8, then 7; every slot is saved.
        assertEquals(Map.of("screens", "7", "slot.0", "preview", "slot.1", "gungnir", "slot.2", "seven_stars", "slot.3", "preview",
                "slot.4", "preview", "slot.5", "preview", "slot.6", "preview"), layout(dir));
        // Uses the same directory, so this run starts from the seven-screen layout saved above.
        StandInClient next = StandInClient.run(dir, OVER_QUAD + click("count:minus", "left").repeat(6) + click("count:plus", "left")
                + click("start", "left") + "wait 5\n");
        // 7 - 6 stops at 2, then 3.
        assertEquals(Map.of("screens", "3", "slot.0", "preview", "slot.1", "gungnir", "slot.2", "preview"), layout(dir));
        // Shrinking dropped the third screen; growing brings it back as a preview.
        assertTrue(next.printed("quad view started: preview,gungnir,preview\n"));
    }

    @Test
    void resetRestoresTheDefaultsAndBackLeaves() throws Exception {
        Path dir = StandInClient.gameDir();
        // Adds a screen and changes the first slot, then resets and goes back; the file must hold
        // the defaults again.
        StandInClient run = StandInClient.run(dir, OVER_QUAD + click("count:plus", "left") + click("screen:0", "left")
                + click("reset", "left") + click("back", "left") + "wait 10\n");
        assertEquals("4", layout(dir).getProperty("screens"));
        assertEquals("the_shooting_star", layout(dir).getProperty("slot.0"));
        assertEquals(false, run.get("dev.sq.quartet.client.WsSetup", "open"));
        // Back leaves the page for the quad view it was opened over, which is still active.
        assertEquals(true, run.get("dev.sq.quartet.client.QuadState", "active"));
    }

    @Test
    void escAndHStepBack() throws Exception {
        StandInClient overQuad = StandInClient.run(OVER_QUAD + "key H\nwait 10\n");
        assertEquals(false, overQuad.get("dev.sq.quartet.client.WsSetup", "open"));
        assertEquals(true, overQuad.get("dev.sq.quartet.client.QuadState", "active"));
        // H is pressed here without the quad view, so it goes to the demo's menu key. After the
        // turn and the click, Escape must leave the page closed and the demo's h.b returning true.
        StandInClient fromRow = StandInClient.run(READY + "key H\nwait 3\nlook 0 560\nclick left\nwait 20\nkey ESCAPE\nwait 10\n");
        assertEquals(false, fromRow.get("dev.sq.quartet.client.WsSetup", "open"));
        assertEquals(true, fromRow.call("cyou.rimuru.shootingstardemo.mc1211.client.magic.h", "b"));
    }

    @Test
    void turningStopsAtTheEllipse() throws Exception {
        StandInClient run = StandInClient.run(OVER_QUAD + "look 3000 0\nwait 2\n");
        Object player = StandInClient.member(run.get("net.minecraft.client.Minecraft", "instance"), "player");
        // A 3000 turn ends at a yaw of 55, the edge of the allowed ellipse.
        assertEquals(55F, (float) StandInClient.member(player, "getYRot"), 0.01F);
        // Inside the ellipse a turn passes unchanged, outside it is pulled back onto the edge, and a closed page
        // leaves every turn alone.
        assertArrayEquals(new double[] {-100, 20}, (double[]) run.call("dev.sq.quartet.client.WsSetup", "limitTurn", -100.0, 20.0), 1e-6);
        // closeInstant shuts the page at once, so the next limitTurn sees it closed.
        run.call("dev.sq.quartet.client.WsSetup", "closeInstant");
        assertArrayEquals(new double[] {900, 0}, (double[]) run.call("dev.sq.quartet.client.WsSetup", "limitTurn", 900.0, 0.0), 1e-6);
    }

    @Test
    void aStartOutsideCreativeIsDeniedAndThePageStays() throws Exception {
        StandInClient run = StandInClient.run(OVER_QUAD + "mode survival\nwait 2\n" + click("start", "left"));
        // The only start counted is the one from OVER_QUAD's P; the click in survival adds none.
        assertEquals(1, run.count("quad view started"));
        assertEquals(true, run.get("dev.sq.quartet.client.WsSetup", "open"));
    }
}
