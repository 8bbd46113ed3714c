/*
 * Holds process-wide hooks as public, non-final static fields that start with inert defaults, so
 * shared code can call them whether or not they have been reassigned; each caller reads the field
 * at call time, so a reassignment takes effect on the next call.
 */
package dev.sq.quartet;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public final class Env {
   public interface MessageSink {
      void send(Player player, Component message, boolean overlay);
   }

   public static Predicate<String> modLoaded = id -> false;
   public static Consumer<CustomPacketPayload> toServer = payload -> {
   };
   public static Env.MessageSink messages = (player, message, overlay) -> player.sendSystemMessage(message);
   public static BooleanSupplier hideGui = () -> false;
   public static Consumer<Boolean> setHideGui = hidden -> {
   };
   public static BooleanSupplier screenOpen = () -> false;
   public static Runnable closeSocialScreen = () -> {
   };
   /**
    * The only hook with a null default, so check it for null before running it.
    */
   public static Runnable openSetup = null;
   public static BooleanSupplier setupActive = () -> false;

   private Env() {
   }
}
