package dev.sq.quartet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's shared logger; Minecraft logs through SLF4J as well.
 */
public final class StarQuartet {
   /**
    * The logger is named star_quartet, and every message carries its own "[Star Quartet]" prefix.
    */
   public static final Logger LOGGER = LoggerFactory.getLogger("star_quartet");

   private StarQuartet() {
   }
}
