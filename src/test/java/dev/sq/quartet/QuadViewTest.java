/*
 * Drives whole client runs from input scripts and judges the quad view by what they print, by
 * pixels of the screenshot the script takes with F2, and by static fields and methods reached
 * through the run's own class loader. Most tests start from FIRED, which opens the view and fires
 * the show, then add waits and keys. withLayout instead writes a layout file into a new game
 * directory first, so the run starts with chosen screens and slots. Pixel coordinates assume an
 * 854 x 480 frame.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static dev.sq.quartet.StandInClient.rgb;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The quad view's tiles, the show that plays in them, and what the demo draws around it. */
class QuadViewTest {
    /**
     * Creative mode and the remote in hand, then P opens the quad view and a right click fires the
     * show; the waits give the client time between steps.
     */
    private static final String FIRED = "mode creative\ngive stellar_remote\nwait 5\nkey P\nwait 5\nclick right\n";
    /** The demo's sky colour for space programs, and the colour its stand-in gives another program. */
    private static final int SPACE = 0x0B1030;

    /**
     * & binds tighter than |, so the hash keeps seven bits per channel and the grey base lifts
     * each channel into 0x80..0xFF; no channel falls below 0x80, so the result can never equal
     * SPACE.
     */
    private static int programColour(String name) {
        return 0x808080 | name.hashCode() & 0x7F7F7F;
    }

    /**
     * Writes the layout before the run, into the same directory the run then uses.
     */
    private static StandInClient withLayout(String properties, String script) throws Exception {
        Path dir = StandInClient.gameDir();
        StandInClient.write(dir, "config/star_quartet.properties", properties);
        return StandInClient.run(dir, script);
    }

    @Test
    void fiveScreensFillAThreeByTwoGrid() throws Exception {
        StandInClient run = withLayout("screens=5\nslot.0=the_shooting_star\nslot.1=gungnir\nslot.2=seven_stars\n", "mode creative\ngive stellar_remote\nwait 5\nkey P\nwait 5\nkey F2\nwait 2\n");
        // Slots 3 and 4 have no entry in the file and come out as preview.
        assertTrue(run.printed("quad view started: the_shooting_star,gungnir,seven_stars,preview,preview\n"));
        BufferedImage shot = run.shot(0);
        // 854 x 480 in 3 x 2 tiles of 284 x 240; the last column takes the two spare pixels.
        Set<Integer> views = new HashSet<>();
        for (int t = 0; t < 5; t++) {
            // Tile t is centred in column t % 3 and row t / 3; tile 4 gives (1 * 284 + 142, 1 *
            // 240 + 120) = (426, 360).
            int c = rgb(shot, t % 3 * 284 + 142, t / 3 * 240 + 120);
            assertNotEquals(0, c);
            views.add(c);
        }
        assertEquals(5, views.size(), "each tile looks its own way");
        // The sixth tile spans x 568..853 and y 240..479; these points cover its middle, its right
        // edge and a row near its bottom.
        for (int[] p : new int[][] {{700, 360}, {853, 360}, {853, 470}}) {
            assertEquals(0, rgb(shot, p[0], p[1]), "the spare sixth tile is black to the frame edge");
        }
        // x = 853 is past 3 * 284 = 852, so matching x = 700 shows that the third column's tile
        // covers the two spare pixels.
        assertEquals(rgb(shot, 700, 120), rgb(shot, 853, 120), "the last column reaches the frame edge");
        // The blue channel at the column boundary x = 284 must be at most half (integer division)
        // of the blue channel inside the first tile.
        assertTrue((rgb(shot, 284, 120) & 0xFF) < (rgb(shot, 200, 120) & 0xFF) / 2 + 1, "a grid line between columns");
        assertEquals(0xFF3348, rgb(shot, 20, 20), "the first tile's accent");
        // (300, 260) falls in column 1, row 1, which is the fifth tile.
        assertEquals(0x9BE8FF, rgb(shot, 300, 260), "the fifth tile's accent");
    }

    @Test
    void theShowPlaysParksAndClosesTheView() throws Exception {
        // With no layout file, the defaults apply, and 560 waits let the whole show play out.
        StandInClient run = StandInClient.run(FIRED + "wait 560\n");
        for (int screen = 0; screen < 3; screen++) {
            assertTrue(run.printed("screen " + screen + " movie start"));
            assertTrue(run.printed("screen " + screen + " movie over"));
        }
        assertFalse(run.printed("screen 3 movie"));
        // The indexOf positions put the last movie's end before the close message.
        assertTrue(run.out.indexOf("screen 2 movie over") < run.out.indexOf("the show is over - closing the quad view"));
        assertTrue(run.printed("quad view closed"));
        // After the close, the view's state fields are back at their rest values.
        assertEquals(false, run.get("dev.sq.quartet.client.QuadState", "active"));
        assertEquals(0, run.get("dev.sq.quartet.client.QuadState", "exitStage"));
        assertEquals(0F, run.get("dev.sq.quartet.client.QuadState", "fadeAlpha"));
    }

    @Test
    void eachStrikeTileShowsItsOwnProgramsAndThePreviewDropsTheSpaceOnes() throws Exception {
        // Three ticks in, before the letterbox bars cover the strike tiles' ground strips.
        BufferedImage shot = StandInClient.run(FIRED + "wait 3\nkey F2\nwait 2\n").shot(0);
        assertEquals(SPACE, rgb(shot, 100, 70));
        assertEquals(programColour("star_world"), rgb(shot, 100, 222));
        assertEquals(programColour("gungnir_world"), rgb(shot, 640, 222));
        // The preview tile: no space, and the last world program in its ground strip.
        assertNotEquals(SPACE, rgb(shot, 640, 300));
        assertEquals(programColour("stars_world"), rgb(shot, 640, 466));
    }

    @Test
    void theStrikesNeverLiftTheirCasterAway() throws Exception {
        StandInClient run = StandInClient.run(FIRED + "wait 5\n");
        assertTrue(run.printed("cast gungnir at"));
        assertFalse(run.printed("Greater Teleportation"));
        Object player = StandInClient.member(run.get("net.minecraft.client.Minecraft", "instance"), "player");
        assertEquals("(0.5, 64.0, 0.5)", StandInClient.member(player, "position").toString());
    }

    @Test
    void strikeHudRowsStackThirtyPixelsApart() throws Exception {
        // The second P closes the view, so the HUD is drawn full screen; rows 60 screen pixels
        // apart are 30 GUI pixels at the window's GUI scale of 2.
        StandInClient run = StandInClient.run(FIRED + "wait 30\nkey P\nwait 3\nkey F2\nwait 2\n");
        BufferedImage shot = run.shot(0);
        assertEquals(0xFF3348, rgb(shot, 25, 88));
        assertEquals(0xFF5A1F, rgb(shot, 25, 148));
        assertEquals(0xB8A0BF, rgb(shot, 25, 208));
    }

    @Test
    void theDemoHudStaysOffTheGrid() throws Exception {
        StandInClient run = StandInClient.run(FIRED + "wait 30\nkey F2\nwait 2\n");
        // Full screen, the first strike row would sit at (25, 88); in its tile it is half size at (12, 44).
        BufferedImage shot = run.shot(0);
        assertNotEquals(0xFF3348, rgb(shot, 25, 88));
        assertEquals(0xFF3348, rgb(shot, 12, 44));
    }

    @Test
    void repeatedContentTakesEachItsOwnStrike() throws Exception {
        StandInClient run = withLayout("screens=2\nslot.0=the_shooting_star\nslot.1=the_shooting_star\n", FIRED + "wait 20\n");
        // FX holds one entry per screen; two distinct non-null entries show that each copy got its
        // own strike.
        Object[] fx = (Object[]) run.get("dev.sq.quartet.client.CinemaDirector", "FX");
        assertNotNull(fx[0]);
        assertNotNull(fx[1]);
        assertNotEquals(fx[0], fx[1]);
    }

    @Test
    void aMovieTimePastItsSceneEndIsNaN() throws Exception {
        StandInClient run = withLayout("screens=2\nslot.0=the_shooting_star\nslot.1=seven_stars\n", FIRED + "wait 400\n");
        Object[] fx = (Object[]) run.get("dev.sq.quartet.client.CinemaDirector", "FX");
        String director = "dev.sq.quartet.client.CinemaDirector";
        assertTrue(Float.isNaN((Float) run.call(director, "quartetTime", StandInClient.member(fx[0], "e"), 0F)));
        float stars = (Float) run.call(director, "quartetTime", StandInClient.member(fx[1], "e"), 0F);
        assertTrue(stars > 390 && stars < 470, "seven stars still mid-movie: " + stars);
    }
}
