/*
 * Starts client runs from a saved config/star_quartet.properties and reads the layout back from
 * the "quad view started" log line that QuadState.start prints, covering unknown and unavailable
 * ids, a screen count that is out of range or unreadable, a corrupt file, and what QuartetLayout
 * offers without the Halley add-on.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** QuartetLayout: what a saved file loads as, and what it takes and offers without the add-on. */
class LayoutRulesTest {
    /**
     * Creative mode, the remote and P are enough for canStart, so each run opens the view and logs
     * its layout.
     */
    private static final String OPEN = "mode creative\ngive stellar_remote\nwait 2\nkey P\nwait 2\n";

    private static StandInClient withFile(String text) throws Exception {
        Path dir = StandInClient.gameDir();
        StandInClient.write(dir, "config/star_quartet.properties", text);
        return StandInClient.run(dir, OPEN);
    }

    @Test
    void unknownAndUnavailableIdsLoadAsPreview() throws Exception {
        // Halley without the add-on and the unknown bogus both load as preview; gungnir is kept.
        StandInClient run = withFile("screens=3\nslot.0=halley\nslot.1=bogus\nslot.2=gungnir\n");
        assertTrue(run.printed("quad view started: preview,preview,gungnir\n"));
    }

    @Test
    void aCountOutOfRangeIsClampedAndABadOneIsTheDefault() throws Exception {
        // A count of 12 is cut to eight screens, and slots without an entry load as preview; an
        // unreadable count gives four screens and keeps slot 0.
        assertTrue(withFile("screens=12\n").printed("quad view started: preview,preview,preview,preview,preview,preview,preview,preview\n"));
        assertTrue(withFile("screens=many\nslot.0=gungnir\n").printed("quad view started: gungnir,preview,preview,preview\n"));
    }

    @Test
    void aCorruptFileGivesTheDefaults() throws Exception {
        // The malformed escape makes the whole file count as unreadable, so even screens=2 gives
        // way to the four default slots.
        assertTrue(withFile("screens=2\nslot.0=\\uZZZZ\n").printed("quad view started: the_shooting_star,gungnir,seven_stars,preview\n"));
    }

    @Test
    void unavailableContentFallsBackAndIsNotOffered() throws Exception {
        StandInClient run = StandInClient.run("wait 1\n");
        String layout = "dev.sq.quartet.client.QuartetLayout";
        // Setting halley on slot 1 without the add-on stores preview, and the offered options
        // leave halley out.
        run.call(layout, "setContent", 1, "halley");
        assertEquals("preview", run.call(layout, "content", 1));
        assertEquals(java.util.List.of("preview", "the_shooting_star", "gungnir", "seven_stars", "tesseract"), run.call(layout, "options"));
    }
}
