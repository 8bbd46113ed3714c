/*
 * Checks, without a client run, the rules the HUD and the network depend on: which effects push a
 * strike row down in StrikeHudStack, how ReticleHover.smooth follows its target over wall-clock
 * time, and how QuartetCastPayload's codec round-trips and where it refuses a long screens string.
 */
package dev.sq.quartet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.e;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.f;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.k;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.o;
import cyou.rimuru.shootingstardemo.mc1211.client.fx.q;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import dev.sq.quartet.client.ReticleHover;
import dev.sq.quartet.client.StrikeHudStack;
import dev.sq.quartet.net.QuartetCastPayload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Rules the HUD and the network rest on, run on the plain classes. */
class HudRulesTest {

    @Test
    void onlyLiveStrikesAheadPushARowDown() {
        // Past its window (time 355 of 352), though it still plays until 360.
        o old = new o(new i(Vec3.ZERO, l.a), 0.5F);
        // After 690 ticks old is past its window, so it adds no row for the effects that come
        // after it.
        e.add(old);
        for (int t = 0; t < 690; t++) e.tick();
        o star = new o(new i(Vec3.ZERO, l.a), 1F);
        e.add(star);
        for (int t = 0; t < 10; t++) e.tick();
        f gungnir = new f(new i(Vec3.ZERO, l.b), 1F);
        q tesseract = new q(new i(Vec3.ZERO, l.d), 1F);
        k stars = new k(new i(Vec3.ZERO, l.c), 1F);
        // The three effects added here are ten ticks old when offsets are read; fresh and after
        // are added with no tick.
        e.add(gungnir);
        e.add(tesseract);
        e.add(stars);
        for (int t = 0; t < 10; t++) e.tick();
        o fresh = new o(new i(Vec3.ZERO, l.a), 1F);
        f after = new f(new i(Vec3.ZERO, l.b), 1F);
        e.add(fresh);
        e.add(after);
        // Rows are 30 apart: gungnir has star ahead for 30, stars has star and gungnir for 60, and
        // after has star, gungnir and stars for 90, since tesseract and the unticked fresh are
        // skipped.
        assertEquals(0, StrikeHudStack.offset(star));
        assertEquals(30, StrikeHudStack.offset(gungnir));
        assertEquals(60, StrikeHudStack.offset(stars), "the tesseract is not a strike row");
        assertEquals(90, StrikeHudStack.offset(after), "a strike younger than 9 is not live yet");
        // An object that is no strike gets offset 0.
        assertEquals(0, StrikeHudStack.offset(new Object()));
    }

    @Test
    void theReticleHoverJumpsUpAndDecays() throws Exception {
        // The timestamps around each call bound the gap smooth can have measured.
        long before = System.nanoTime();
        // The first call already returns its target, 1.
        assertEquals(1F, ReticleHover.smooth(1F));
        long after = System.nanoTime();
        Thread.sleep(100);
        long start = System.nanoTime();
        float decayed = ReticleHover.smooth(0F);
        long end = System.nanoTime();
        // About one e-fold in 100 ms, within the time the two calls can have seen between them; a gap over 250 ms
        // jumps to the target.
        double least = (start - after) / 1e6 - 1, most = (end - before) / 1e6 + 1;
        // With a 100 ms time constant a gap of exactly 100 ms would leave about 0.368; each bound
        // allows 1 ms more, and a gap over 250 ms may reach 0.
        assertTrue(decayed <= Math.exp(-least / 100) && decayed >= (most > 250 ? 0 : Math.exp(-most / 100)), "decayed to " + decayed);
        Thread.sleep(300);
        assertEquals(0F, ReticleHover.smooth(0F), "a long gap jumps to the target");
    }

    @Test
    void theCastPayloadRoundTripsAndRefusesLongScreens() {
        // Infinite damage and both screen ids must survive the trip, as record equality checks.
        QuartetCastPayload sent = new QuartetCastPayload(true, 1.5, 64, -2.25, 1.4F, Float.POSITIVE_INFINITY, 0.3F, "gungnir,preview");
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        QuartetCastPayload.CODEC.encode(buffer, sent);
        assertEquals(sent, QuartetCastPayload.CODEC.decode(buffer));
        // The screens string is 257 characters, one over the 256 limit.
        QuartetCastPayload tooLong = new QuartetCastPayload(false, 0, 0, 0, 1, 1, 1, "x".repeat(257));
        // Returning on the exception passes; the throw below runs only if encode wrote the string.
        try {
            QuartetCastPayload.CODEC.encode(new RegistryFriendlyByteBuf(), tooLong);
        } catch (IllegalStateException expected) {
            return;
        }
        throw new AssertionError("a screens string over 256 characters was written");
    }
}
