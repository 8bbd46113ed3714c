package dev.sq.quartet;

/**
 * Whether the optional Halley add-on is installed, asked through {@link Env#modLoaded}.
 */
public final class HalleySupport {
   private HalleySupport() {
   }

   /**
    * When false, saved layouts load halley as preview and casts leave it out with a note.
    */
   public static boolean present() {
      return Env.modLoaded.test("halley");
   }
}
