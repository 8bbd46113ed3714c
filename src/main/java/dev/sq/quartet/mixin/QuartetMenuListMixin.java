/*
 * Puts the quartet row into the skill list that b.a(e) returns, after the original method has run.
 */
package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.b;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.magic.e;

import dev.sq.quartet.menu.StarQuartetMenu;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(b.class)
abstract class QuartetMenuListMixin {

    // Inserts the quartet row into the list b.a(e) returns; a null from
    // listOrder keeps the original list.
    @SuppressWarnings("unchecked")
    @Inject(method = "a(Lcyou/rimuru/shootingstardemo/mc1211/magic/e;)Ljava/util/List;",
            at = @At("RETURN"), cancellable = true)
    private static void starQuartet$slotQuartetRow(e category,
            CallbackInfoReturnable<List<d>> cir) {
        // listOrder returns null for other categories, non-List results, an uninstalled entry or
        // any fault. Otherwise it returns a fresh list with core entries first, then the quartet
        // row, then the b entries: [X, Y(b), Z] becomes [X, Z, quartet, Y].
        List<d> out = StarQuartetMenu.listOrder(category, cir.getReturnValue());
        if (out != null) cir.setReturnValue(out);
    }
}
