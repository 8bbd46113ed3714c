/*
 * Checks start-up, the P toggle and the two mouse buttons. Each check comes from a fresh client
 * run, judged by its printed lines, line counts and reflected fields.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The mod loads, the quartet key opens and closes the view, the clicks aim and fire. */
class QuartetKeyTest {
    /**
     * Creative mode and the remote in hand, with five waits to settle before the keys that follow.
     */
    private static final String READY = "mode creative\ngive stellar_remote\nwait 5\n";

    @Test
    void modLoadsAndWiresItsKey() throws Exception {
        StandInClient run = StandInClient.run("wait 2\n");
        assertTrue(run.printed("[Star Quartet] Four strikes, one button."));
        Object options = StandInClient.member(run.get("net.minecraft.client.Minecraft", "instance"), "options");
        List<?> keys = (List<?>) StandInClient.member(options, "keyMappings");
        // The mod's key object must be in the options' list of key mappings.
        assertTrue(keys.contains(run.get("dev.sq.quartet.client.QuartetClient", "KEY_QUARTET")));
    }

    @Test
    void pStartsAndExitsTheViewWithoutTheSocialScreen() throws Exception {
        StandInClient run = StandInClient.run(READY + "key P\nwait 5\nkey P\nwait 5\n");
        assertEquals(1, run.count("quad view started"));
        assertEquals(1, run.count("quad view closed"));
        // No screen is open afterwards, so P did not also open another screen.
        assertNull(StandInClient.member(run.get("net.minecraft.client.Minecraft", "instance"), "screen"));
    }

    @Test
    void pDoesNothingWithoutTheRemote() throws Exception {
        StandInClient run = StandInClient.run("mode creative\nwait 5\nkey P\nwait 5\n");
        assertFalse(run.printed("quad view started"));
    }

    @Test
    void leftClickAimsAndRightClickFires() throws Exception {
        // AIM MODE, in Spectator: every strike lands on the one aimed point.
        StandInClient run = StandInClient.run(READY.replace("creative", "spectator") + "key P\nwait 5\nclick left\nwait 3\nclick right\nwait 5\n");
        assertEquals(3, run.count("shootingstardemo - cast "));
        // count counts lines, so three cast lines and three lines at that point mean every cast
        // landed there.
        assertEquals(3, run.count(" at (0.5, 65.62, 5.5) "));
        // A second left click goes back to AUTO RING.
        run = StandInClient.run(READY + "key P\nwait 5\nclick left\nwait 3\nclick left\nwait 3\nclick right\nwait 5\n");
        assertTrue(run.printed("[CHAT] SS-01 / SS-03 / SS-04  //  STELLAR QUARTET"));
        assertEquals(3, run.count("shootingstardemo - cast "));
        assertEquals(0, run.count(" at (0.5, 65.62, 5.5) "));
    }

    @Test
    void theServerRefusesWithoutTheRemoteOrOutsideCreative() throws Exception {
        // The first right click comes after give nothing. The second comes after the view is
        // closed, reopened with the remote back and the mode set to survival.
        StandInClient run = StandInClient.run(READY + "key P\nwait 5\ngive nothing\nclick right\nwait 5\n"
                + "key P\nwait 2\ngive stellar_remote\nkey P\nwait 5\nmode survival\nclick right\nwait 5\n");
        assertTrue(run.printed("[OVERLAY] Stellar Quartet needs the Stellar Remote in hand."));
        assertTrue(run.printed("[OVERLAY] Stellar Quartet needs Creative or Spectator mode - survival gets erased."));
        // Neither click may reach the fire message.
        assertFalse(run.printed("STELLAR QUARTET"));
    }
}
