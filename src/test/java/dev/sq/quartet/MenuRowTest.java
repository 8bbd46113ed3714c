/*
 * Drives the demo's H menu through scripted runs to check the Stellar Quartet row: where it sits
 * in the list, that a left click opens the setup only in Creative, that it has no info page, that
 * scrolling on it tunes the quartet's power, and how tuning seeded from
 * shootingstardemo-tuning.properties is read, bounded and formatted. Later tests call menu and
 * layout members directly to pin their results.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The Stellar Quartet row of the demo's H menu. */
class MenuRowTest {
    /**
     * Creative mode and the remote in hand, with five ticks to settle.
     */
    private static final String READY = "mode creative\ngive stellar_remote\nwait 5\n";
    /** The H menu with the pointer on the fifth row, the quartet row (rows with an area are 80 + 46 units tall). */
    private static final String ON_ROW = READY + "key H\nwait 3\nlook 0 560\n";
    /**
     * Thirty ticks after closing the menu, P opens the quad view and a right click fires it.
     */
    private static final String FIRE = "wait 30\nkey P\nwait 5\nclick right\nwait 5\n";

    @Test
    void theRowFollowsTheCoreSkillsAndOpensTheSetup() throws Exception {
        // F2 captures the screen two ticks after the row click.
        StandInClient run = StandInClient.run(ON_ROW + "click left\nwait 2\nkey F2\nwait 20\n");
        assertTrue(run.printed("setup menu opened (fromQuad=false)"));
        // The menu's closing wipe is held at full white.
        BufferedImage shot = run.shot(0);
        // The two corners and the middle of the shot are all pure white.
        for (int[] p : new int[][] {{0, 0}, {427, 240}, {853, 479}}) assertEquals(0xFFFFFF, StandInClient.rgb(shot, p[0], p[1]));
        // The row opens the setup instead of making a normal skill pick.
        assertFalse(run.printed("menu pick skill:quartet"));
        Object category = run.get("cyou.rimuru.shootingstardemo.mc1211.registry.f", "a");
        List<?> rows = (List<?>) run.call("cyou.rimuru.shootingstardemo.mc1211.client.magic.b", "a", category);
        List<Object> keys = new java.util.ArrayList<>();
        for (Object row : rows) keys.add(StandInClient.member(row, "a"));
        // The quartet row follows the four core skills and comes before radius and damage.
        assertEquals(List.of("the_shooting_star", "gungnir", "seven_stars", "tesseract", "quartet", "radius", "damage"), keys);
    }

    @Test
    void aRowClickOutsideCreativeIsDenied() throws Exception {
        // In survival the same click opens no setup.
        StandInClient run = StandInClient.run(ON_ROW.replace("mode creative", "mode survival") + "click left\nwait 20\n");
        assertFalse(run.printed("setup menu opened"));
        assertEquals("skill:quartet", run.get("cyou.rimuru.shootingstardemo.mc1211.client.magic.h", "E"));
        assertNull(run.get("cyou.rimuru.shootingstardemo.mc1211.client.magic.h", "C"));
    }

    @Test
    void theRowHasNoInfoPage() throws Exception {
        // A right click on the quartet row opens nothing; after looking back up 560 units, a right
        // click on the first row opens its info page.
        StandInClient run = StandInClient.run(ON_ROW + "click right\nlook 0 -560\nclick right\nwait 2\n");
        assertFalse(run.printed("menu info page quartet"));
        assertTrue(run.printed("menu info page the_shooting_star"));
    }

    @Test
    void scrollingTunesTheQuartetPower() throws Exception {
        // Five scroll steps on the row, then Escape, before firing.
        StandInClient run = StandInClient.run(ON_ROW + "scroll 5\nkey ESCAPE\n" + FIRE);
        // Radius 18.0 is 1.5 times the 12.0 that untouched tuning gives in the test below; the
        // second default screen lands one block along x.
        assertTrue(run.printed("cast the_shooting_star at (0.5000000000000001, 64.0, -0.5) (radius 18.0, damage Infinity, speed 1.0)"));
        assertTrue(run.printed("cast gungnir at (1.5, 64.0, 0.5) (radius 9.0,"));
    }

    @Test
    void savedTuningIsSeededFromTheTuningConfig() throws Exception {
        Path dir = StandInClient.gameDir();
        // No menu is opened in this run, so these values reach the fire from the file alone.
        StandInClient.write(dir, "config/shootingstardemo-tuning.properties",
                "stellar.quartet.power=2\nstellar.quartet.damage=7\nstellar.quartet.speed=9\n");
        StandInClient run = StandInClient.run(dir, READY + FIRE);
        // Power 2 doubles the radius, damage 7 falls in the 5 bucket, speed 9 stops at 3.
        assertTrue(run.printed("cast the_shooting_star at (0.5000000000000001, 64.0, -0.5) (radius 24.0, damage 5.0, speed 3.0)"));
    }

    @Test
    void malformedSavedTuningKeepsTheDefaults() throws Exception {
        Path dir = StandInClient.gameDir();
        StandInClient.write(dir, "config/shootingstardemo-tuning.properties",
                "stellar.quartet.power=lots\nstellar.quartet.damage=infinite\nstellar.quartet.speed=0.1\n");
        StandInClient run = StandInClient.run(dir, READY + FIRE);
        assertTrue(run.printed("cast the_shooting_star at (0.5000000000000001, 64.0, -0.5) (radius 12.0, damage Infinity, speed 0.3)"));
        // The quartet's power slider shows the default 1.0, and gungnir's power slider gets no
        // quartet hint at all.
        assertEquals("Stellar Quartet · Power 1.0× · scales every strike",
                run.call("dev.sq.quartet.menu.StarQuartetMenu", "sliderHint", "power:stellar:quartet").toString());
        assertNull(run.call("dev.sq.quartet.menu.StarQuartetMenu", "sliderHint", "power:stellar:gungnir"));
    }

    @Test
    void fmtKeepsPointsAndTrims() throws Exception {
        StandInClient run = StandInClient.run("wait 1\n");
        String menu = "dev.sq.quartet.menu.StarQuartetMenu";
        // Up to two decimals are kept, a trailing zero is trimmed, and a whole number like 12 is
        // shown without a point.
        assertEquals("0.5", run.call(menu, "fmt", 0.5F));
        assertEquals("0.35", run.call(menu, "fmt", 0.35F));
        assertEquals("2.5", run.call(menu, "fmt", 2.5F));
        assertEquals("12", run.call(menu, "fmt", 12F));
        assertEquals("12.5", run.call(menu, "fmt", 12.5F));
    }

    @Test
    void theLayoutMixinSetsPitchAndTail() throws Exception {
        StandInClient run = StandInClient.run("wait 1\n");
        String k = "cyou.rimuru.shootingstardemo.mc1211.client.magic.k";
        Object star = run.get("cyou.rimuru.shootingstardemo.mc1211.star.l", "a");
        Object category = run.get("cyou.rimuru.shootingstardemo.mc1211.registry.f", "a");
        // Index 5 of the list is the radius row, going by the order asserted in the first test.
        Object subRow = ((List<?>) run.call("cyou.rimuru.shootingstardemo.mc1211.client.magic.b", "a", category)).get(5);
        // 80 and 46 match the row height given for ON_ROW; the radius row gets 33 and 0.
        assertEquals(80, run.call(k, "a", star));
        assertEquals(46F, run.call(k, "b", star));
        assertEquals(33, run.call(k, "a", subRow));
        assertEquals(0F, run.call(k, "b", subRow));
    }
}
