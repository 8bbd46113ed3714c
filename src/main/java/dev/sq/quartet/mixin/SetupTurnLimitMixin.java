package dev.sq.quartet.mixin;

import dev.sq.quartet.client.WsSetup;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(MouseHandler.class)
abstract class SetupTurnLimitMixin {

    // Both deltas pass through WsSetup.limitTurn, which keeps the view on the setup page's
    // ellipse while it is open; each hook takes its own half of the result.
    @ModifyArg(method = "turnPlayer",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"),
        index = 0)
    private double starQuartet$limitYaw(double dYaw, double dPitch) {
        // limitTurn runs twice per mouse move, once per hook, so it must return the same pair for
        // the same deltas or the yaw and pitch halves disagree.
        return WsSetup.limitTurn(dYaw, dPitch)[0];
    }

    @ModifyArg(method = "turnPlayer",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"),
        index = 1)
    private double starQuartet$limitPitch(double dYaw, double dPitch) {
        return WsSetup.limitTurn(dYaw, dPitch)[1];
    }
}
