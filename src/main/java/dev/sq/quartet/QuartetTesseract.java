/*
 * Looks up a spell constructor and a static skill field by reflection, only once, and starts that
 * spell on request. ensure does its work only on the first call, guarded by checked. Any Throwable
 * during that lookup, or later while cast constructs a spell, sets failed, which never clears;
 * from then on skill returns null and both cast and available return false.
 */
package dev.sq.quartet;

import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.magic.f;
import cyou.rimuru.shootingstardemo.mc1211.spell.a;
import cyou.rimuru.shootingstardemo.mc1211.spell.c;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class QuartetTesseract {
   private static final String SPELL_CLASS = "cyou.rimuru.shootingstardemo.mc1211.star.m";
   private static final String SKILL_FIELD = "d";
   private static boolean checked;
   private static boolean failed;
   private static d skill;
   private static Constructor<?> spellCtor;

   private QuartetTesseract() {
   }

   private static void ensure() {
      if (!checked) {
         checked = true;

         try {
            Class<?> cls = Class.forName(SPELL_CLASS);
            // The constructor is looked up with the same argument types that cast passes: player,
            // target, seed and an f.
            spellCtor = cls.getConstructor(ServerPlayer.class, Vec3.class, long.class, f.class);
            spellCtor.setAccessible(true);
            Field field = l.class.getDeclaredField(SKILL_FIELD);
            field.setAccessible(true);
            skill = (d)field.get(null);
         } catch (Throwable error) {
            failed = true;
         }
      }
   }

   public static boolean available() {
      ensure();
      // Also false when the lookup succeeded but the field held null.
      return !failed && skill != null;
   }

   public static d skill() {
      ensure();
      return failed ? null : skill;
   }

   public static boolean cast(ServerPlayer player, Vec3 target, long seed, f params) {
      ensure();
      if (!failed && spellCtor != null) {
         try {
            c.a((a)spellCtor.newInstance(player, target, seed, params));
            return true;
         } catch (Throwable error) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] SS-05 Tesseract could not start", error);
            return false;
         }
      } else {
         return false;
      }
   }
}
