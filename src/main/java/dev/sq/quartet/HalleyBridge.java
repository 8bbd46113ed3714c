/*
 * Looks up Halley types by name through reflection, then starts a Halley spell from a player, a
 * target and a seed. ensure does the lookups once: success sets ready, while any Throwable sets
 * failed for good and logs it once, so later calls return at once without retrying. skill and cast
 * both call ensure first and throw IllegalStateException when it reports false. cast builds fresh
 * tuning and parameters every time before it constructs the spell.
 */
package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.spell.a;
import cyou.rimuru.shootingstardemo.mc1211.spell.c;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class HalleyBridge {
   private static boolean ready;
   private static boolean failed;
   private static Object skill;
   private static Constructor<?> spellCtor;
   private static Method tuningMethod;
   private static Method paramsOf;

   private HalleyBridge() {
   }

   private static boolean ensure() {
      if (failed) {
         return false;
      }
      if (ready) {
         return true;
      }
      try {
         Class<?> bridge = Class.forName("dev.ss05.halley.compat.StarBridge");
         Field field = bridge.getDeclaredField("SKILL");
         field.setAccessible(true);
         skill = field.get(null);
         Class<?> cfg = Class.forName("dev.ss05.halley.HalleyConfig");
         tuningMethod = cfg.getMethod("tuning");
         tuningMethod.setAccessible(true);
         Class<?> params = Class.forName("dev.ss05.halley.HalleyParams");
         // The first parameter type comes from whatever tuning() declares as its return type, so
         // the lookup matches it without naming that type here.
         paramsOf = params.getMethod("of", tuningMethod.getReturnType(), int.class);
         paramsOf.setAccessible(true);
         spellCtor = Class.forName("dev.ss05.halley.compat.HalleySpell").getConstructor(
            ServerPlayer.class, Vec3.class, long.class, params);
         spellCtor.setAccessible(true);
         ready = true;
         return true;
      } catch (Throwable error) {
         failed = true;
         StarQuartet.LOGGER.error("[Star Quartet] SS-05 Halley bridge unavailable", error);
         return false;
      }
   }

   public static d skill() throws ReflectiveOperationException {
      if (!ensure()) {
         throw new IllegalStateException("Halley bridge unavailable");
      }
      return (d)skill;
   }

   public static void cast(ServerPlayer player, Vec3 target, long seed) throws ReflectiveOperationException {
      if (!ensure()) {
         throw new IllegalStateException("Halley bridge unavailable");
      }
      // Both reflective calls pass null as the receiver, so tuning and of must be static methods;
      // tuning is read again on every cast rather than cached.
      Object tuning = tuningMethod.invoke(null);
      // The integer argument is the floored Y of the target, e.g. target.y = 64.7 gives 64.
      Object params = paramsOf.invoke(null, tuning, Mth.floor(target.y));
      c.a((a)spellCtor.newInstance(player, target, seed, params));
   }
}
