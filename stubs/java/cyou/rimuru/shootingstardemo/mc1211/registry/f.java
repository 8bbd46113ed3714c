// Stand-in for the demo mod's category registry: the Stellar category, which the Stellar Remote casts.
package cyou.rimuru.shootingstardemo.mc1211.registry;

import net.minecraft.resources.ResourceLocation;

public final class f {
    public static final cyou.rimuru.shootingstardemo.mc1211.magic.e a =
            new cyou.rimuru.shootingstardemo.mc1211.magic.e(ResourceLocation.fromNamespaceAndPath("shootingstardemo", "stellar"), e.a);

    private f() {}
}
