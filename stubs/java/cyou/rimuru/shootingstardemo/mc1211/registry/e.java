// Stand-in for the demo mod's item registry: the Stellar Remote.
package cyou.rimuru.shootingstardemo.mc1211.registry;

import net.minecraft.world.item.Item;

public final class e {
    public static final Item a = new Item("item.shootingstardemo.stellar_remote");

    private e() {}
}
