/*
 * Calls QuartetCast.fire through reflection on the server player of one shared client run, and
 * checks the text it prints: how the screens string is parsed and tallied, how size, power and
 * speed are bounded, when a pinned target is shared, and how a missing Halley add-on is reported.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** QuartetCast.fire's rules, run on the stand-in server's player after a run has set it up. */
class CastRulesTest {
    private static StandInClient run;
    private static Object player;

    @BeforeAll
    static void ready() throws Exception {
        // Creative mode and the remote in hand meet fire's checks, so every call below gets past
        // them.
        run = StandInClient.run("mode creative\ngive stellar_remote\nwait 2\n");
        Object server = StandInClient.member(run.get("net.minecraft.client.Minecraft", "instance"), "getSingleplayerServer");
        player = StandInClient.member(server, "getPlayer");
    }

    /**
     * Every strike aims at height 64.0; capture hands back what the call printed for the asserts
     * to search.
     */
    private static String fire(boolean pinned, double x, double z, float size, float power, float speed, String layout) throws Exception {
        return StandInClient.capture(() -> run.call("dev.sq.quartet.QuartetCast", "fire", player, pinned, x, 64.0, z, size, power, speed, layout));
    }

    @Test
    void screensAreParsedAndTallied() throws Exception {
        // Ids are trimmed and matched without case, unknown ones are dropped and repeats counted,
        // so two gungnir entries read SS-03 x2; ten seven_stars entries tally only x8.
        assertTrue(fire(false, 0, 0, 1, 1, 1, "gungnir, GUNGNIR ,bogus,the_shooting_star").contains("[CHAT] SS-03 x2 / SS-01  //  STELLAR QUARTET\n"));
        assertTrue(fire(false, 0, 0, 1, 1, 1, "seven_stars,".repeat(10)).contains("[CHAT] SS-04 x8  //"));
        // With no valid id left, or a null string, the default trio fires; two previews fire
        // nothing.
        assertTrue(fire(false, 0, 0, 1, 1, 1, "bogus").contains("[CHAT] SS-01 / SS-03 / SS-04  //"));
        assertTrue(fire(false, 0, 0, 1, 1, 1, null).contains("[CHAT] SS-01 / SS-03 / SS-04  //"));
        assertTrue(fire(false, 0, 0, 1, 1, 1, "preview,preview").contains("[CHAT] NOTHING FIRED  //  STELLAR QUARTET\n"));
    }

    @Test
    void sizeAndSpeedAreClampedAndDamageSanitised() throws Exception {
        // Size 10 gives radius 36.0, three times the 12.0 a NaN size gives, and speed 0.01 rises
        // to 0.3; NaN power gives infinite damage.
        assertTrue(fire(false, 0, 0, 10, 1, 0.01F, "the_shooting_star").contains("(radius 36.0, damage 2.0, speed 0.3)"));
        assertTrue(fire(false, 0, 0, Float.NaN, Float.NaN, Float.POSITIVE_INFINITY, "the_shooting_star")
                .contains("(radius 12.0, damage Infinity, speed 1.0)"));
    }

    @Test
    void aPinIsSharedUnlessItIsTooFar() throws Exception {
        String near = fire(true, 3, 4, 1, 1, 1, "gungnir,seven_stars");
        assertTrue(near.contains("cast gungnir at (3.0, 64.0, 4.0)"));
        assertTrue(near.contains("cast seven_stars at (3.0, 64.0, 4.0)"));
        // 5000 blocks away the pin falls back to the ring around the caster.
        String far = fire(true, 5000, 0, 1, 1, 1, "gungnir,seven_stars");
        // The fallback points sit one block either side of z 0.5; x ends in ...01 because cos(-90
        // degrees) in doubles is a tiny positive number, not zero.
        assertTrue(far.contains("cast gungnir at (0.5000000000000001, 64.0, -0.5)"));
        assertTrue(far.contains("cast seven_stars at (0.5000000000000001, 64.0, 1.5)"));
    }

    @Test
    void halleyWithoutTheAddOnIsNoted() throws Exception {
        // Without the add-on halley is skipped, gungnir alone fires, and the chat line names what
        // is missing.
        assertTrue(fire(false, 0, 0, 1, 1, 1, "halley,gungnir")
                .contains("[CHAT] SS-03  //  STELLAR QUARTET  (SS-05 HALLEY needs The Shooting Star Addition)"));
    }
}
