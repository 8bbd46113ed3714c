// Stand-in for the demo mod's remote check: whether a player holds a category's remote in either hand.
package cyou.rimuru.shootingstardemo.mc1211.magic;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public final class b {
    private b() {}

    public static boolean a(Player player, e category) {
        return player.getItemInHand(InteractionHand.MAIN_HAND).is(category.remote)
                || player.getItemInHand(InteractionHand.OFF_HAND).is(category.remote);
    }
}
