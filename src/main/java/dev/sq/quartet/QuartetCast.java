/*
 * Checks a player and starts one spell per configured screen slot, then reports in one chat line
 * what fired. fire turns the comma-separated layout into slot ids, takes each slot's target from a
 * pinned point or a per-slot offset around the player, and derives a per-slot seed from one random
 * base. It also keeps a shared wall-clock deadline that it sets through suppressLift and that
 * liftSuppressed reads.
 */
package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.mc1211.magic.b;
import cyou.rimuru.shootingstardemo.mc1211.registry.f;
import cyou.rimuru.shootingstardemo.mc1211.spell.c;
import cyou.rimuru.shootingstardemo.mc1211.star.e;
import cyou.rimuru.shootingstardemo.mc1211.star.i;
import cyou.rimuru.shootingstardemo.mc1211.star.j;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import dev.sq.quartet.client.QuartetLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class QuartetCast {
   public static final double RING = 150.0;
   /**
    * Epoch milliseconds, volatile so a thread calling liftSuppressed sees the latest deadline; the
    * initial 0 is always in the past.
    */
   private static volatile long liftSuppressUntilMs = 0L;

   private QuartetCast() {
   }

   public static void fire(
      ServerPlayer player, boolean pinned, double px, double py, double pz, float size, float power, float speed, String layout
   ) {
      // Both guards send their notice with overlay set to true and return before any seed, target
      // or spell is made.
      if (!b.a(player, f.a)) {
         Env.messages
            .send(player, Component.literal("Stellar Quartet needs the Stellar Remote in hand.").withStyle(ChatFormatting.RED), true);
         return;
      }
      if (!player.isCreative() && !player.isSpectator()) {
         Env.messages
            .send(
               player,
               Component.literal("Stellar Quartet needs Creative or Spectator mode - survival gets erased.")
                  .withStyle(ChatFormatting.RED),
               true
            );
         return;
      }
      ServerLevel level = player.serverLevel();
      Vec3 origin = player.position();
      long baseSeed = player.getRandom().nextLong();
      List<String> chart = parseScreens(layout);
      Vec3 shared = pinned ? new Vec3(px, py, pz) : null;
      // A pinned point that is non-finite or more than 1024 blocks from the player is dropped, and
      // every slot then falls back to its own ring position.
      if (shared != null && !sane(origin, shared)) {
         shared = null;
      }
      suppressLift(45000L);
      float speedScale = clampUnit(speed);
      float sizeScale = clampUnit(size);
      // Count includes preview slots, so the ring is divided among all slots even though preview
      // fires nothing.
      int count = chart.size();
      List<String> lit = new ArrayList<>();
      boolean halleyDown = false;
      boolean tesseractDown = false;

      for (int i = 0; i < count; i++) {
         String id = chart.get(i);
         if (!"preview".equals(id)) {
            // ringDx and ringDz return unit cosine and sine values that are added unscaled, so
            // each unpinned target lies one block from the player horizontally.
            Vec3 target = shared != null ? shared : surface(level, origin, ringDx(i, count), ringDz(i, count));
            // Addition binds tighter than XOR, so the seed is baseSeed ^ (81 + 18i): slot 0 uses
            // baseSeed ^ 81 and slot 2 uses baseSeed ^ 117.
            long seed = baseSeed ^ 81L + i * 18L;
            if ("the_shooting_star".equals(id)) {
               c.a(new j(player, target, seed, tuned(l.a, sizeScale, power, speedScale)));
               lit.add(QuartetLayout.tag(id));
            } else if ("gungnir".equals(id)) {
               c.a(new e(player, target, seed, tuned(l.b, sizeScale, power, speedScale)));
               lit.add(QuartetLayout.tag(id));
            } else if ("seven_stars".equals(id)) {
               c.a(new i(player, target, seed, tuned(l.c, sizeScale, power, speedScale)));
               lit.add(QuartetLayout.tag(id));
            } else if ("tesseract".equals(id)) {
               // Counts as fired only when the reflected skill is an l and the reflective cast
               // reports success; otherwise the tesseract notice is added.
               if (QuartetTesseract.skill() instanceof l tesseract
                  && QuartetTesseract.cast(player, target, seed, tuned(tesseract, sizeScale, power, speedScale))) {
                  lit.add(QuartetLayout.tag(id));
               } else {
                  tesseractDown = true;
               }
            } else if ("halley".equals(id)) {
               // A missing addition or any throw while casting marks Halley down; the throw is
               // logged and the loop goes on to the next slot.
               if (!HalleySupport.present()) {
                  halleyDown = true;
               } else {
                  try {
                     HalleyBridge.cast(player, target, seed);
                     lit.add(QuartetLayout.tag(id));
                  } catch (Throwable error) {
                     halleyDown = true;
                     StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley could not start", error);
                  }
               }
            }
         }
      }

      StringBuilder suffix = new StringBuilder();
      if (halleyDown) {
         suffix.append("  (SS-05 HALLEY needs The Shooting Star Addition)");
      }
      if (tesseractDown) {
         suffix.append("  (SS-05 TESSERACT needs demo 1.4+)");
      }
      // With no successful slot the manifest reads NOTHING FIRED, and each failure notice is
      // appended at most once, however many slots failed.
      String manifest = lit.isEmpty() ? "NOTHING FIRED" : compress(lit);
      Env.messages.send(player, Component.literal(manifest + "  //  STELLAR QUARTET" + suffix).withStyle(ChatFormatting.AQUA), false);
   }

   /**
    * Counts tags in first-seen order, so [A, B, A] becomes "A x2 / B".
    */
   private static String compress(List<String> lit) {
      Map<String, Integer> tally = new LinkedHashMap<>();

      for (String tag : lit) {
         tally.merge(tag, 1, Integer::sum);
      }

      StringBuilder out = new StringBuilder();
      tally.forEach((tag, n) -> {
         if (out.length() > 0) {
            out.append(" / ");
         }
         out.append(tag);
         if (n > 1) {
            out.append(" x").append(n);
         }
      });
      return out.toString();
   }

   /**
    * Keeps trimmed, lower-cased ids that QuartetLayout.known accepts, duplicates included, and
    * stops at MAX_SCREENS; null, blank or all-unknown input yields the default four slots, the
    * last being preview.
    */
   private static List<String> parseScreens(String raw) {
      List<String> out = new ArrayList<>();
      if (raw != null) {
         for (String part : raw.split(",")) {
            String id = part.trim().toLowerCase(Locale.ROOT);
            if (QuartetLayout.known(id)) {
               out.add(id);
               if (out.size() >= QuartetLayout.MAX_SCREENS) {
                  break;
               }
            }
         }
      }

      if (out.isEmpty()) {
         out.add("the_shooting_star");
         out.add("gungnir");
         out.add("seven_stars");
         out.add("preview");
      }

      return out;
   }

   /**
    * The angle starts at -90 degrees and steps by 360/n; with n = 4, slot 0 gets (0, -1) and slot
    * 1 gets (1, 0). Math.max keeps n = 0 from dividing by zero.
    */
   private static double ringDx(int i, int n) {
      return Math.cos(Math.toRadians(-90.0 + i * (360.0 / Math.max(1, n))));
   }

   private static double ringDz(int i, int n) {
      return Math.sin(Math.toRadians(-90.0 + i * (360.0 / Math.max(1, n))));
   }

   public static void suppressLift(long ms) {
      liftSuppressUntilMs = System.currentTimeMillis() + ms;
   }

   public static boolean liftSuppressed() {
      return System.currentTimeMillis() < liftSuppressUntilMs;
   }

   /**
    * If the skill's j() is null the radius is 1.0; otherwise aoe.c() scaled by size goes through
    * aoe.a.
    */
   private static cyou.rimuru.shootingstardemo.mc1211.magic.f tuned(l skill, float size, float power, float speed) {
      cyou.rimuru.shootingstardemo.mc1211.magic.c aoe = skill.j();
      float radius = aoe == null ? 1.0F : aoe.a(aoe.c() * size);
      return new cyou.rimuru.shootingstardemo.mc1211.magic.f(radius, sanitizeDamage(power), speed);
   }

   /**
    * NaN and infinities map to 1.0; finite values are clamped to 0.3 through 3.0, so 5 gives 3.0
    * and 0.1 gives 0.3.
    */
   private static float clampUnit(float v) {
      return !Float.isFinite(v) ? 1.0F : Math.max(0.3F, Math.min(3.0F, v));
   }

   /**
    * Any non-finite power, NaN and negative infinity included, becomes positive infinity; finite
    * power is raised to at least the first entry of f.b.
    */
   private static float sanitizeDamage(float power) {
      return !Float.isFinite(power)
         ? Float.POSITIVE_INFINITY
         : Math.max(power, cyou.rimuru.shootingstardemo.mc1211.magic.f.b[0]);
   }

   /**
    * 1048576 is 1024 squared, compared with the squared distance so no square root is needed.
    */
   private static boolean sane(Vec3 origin, Vec3 target) {
      return Double.isFinite(target.x) && Double.isFinite(target.y) && Double.isFinite(target.z) && target.distanceToSqr(origin) <= 1048576.0;
   }

   private static Vec3 surface(ServerLevel level, Vec3 origin, double dx, double dz) {
      double x = origin.x + dx;
      double z = origin.z + dz;
      // Takes the top of the column at the floored x and z; when that is at most one above the
      // minimum build height, the player's floored Y is used instead.
      int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.floor(x), Mth.floor(z));
      if (y <= level.getMinBuildHeight() + 1) {
         y = Mth.floor(origin.y);
      }

      return new Vec3(x, y, z);
   }
}
