package dev.sq.quartet.mixin;

import cyou.rimuru.shootingstardemo.mc1211.client.render.d;
import cyou.rimuru.shootingstardemo.mc1211.client.render.e;
import cyou.rimuru.shootingstardemo.mc1211.client.render.f;

import dev.sq.quartet.client.CinemaDirector;
import dev.sq.quartet.client.QuadState;

import java.util.List;
import java.util.Set;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Drop and cull the space shaders during the quad preview tiles. */
@Mixin(d.class)
public abstract class SpaceFxFilterMixin {

    private static final Set<String> SPACE_PROGRAMS = Set.of(
            "star_space", "star_gun", "gungnir_space", "gungnir_mech",
            "stars_space", "tess_space", "tess_world", "tess_sky");

    /** Seven-stars movie time from which "stars_world" is culled as well. */
    private static final float STARS_FALL_FROM = 274.0f;

    /**
     * Remove the space programs from the active list while a live preview tile
     * of the quad pass is rendering.
     */
    @Inject(method = "a(Ljava/util/List;Lcyou/rimuru/shootingstardemo/mc1211/client/render/f;"
            + "Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;F)V", at = @At("HEAD"), require = 0)
    private void starQuartet$dropPreviewSpace(List<e> active, f phase,
                                              Matrix4f modelView, Matrix4f projection,
                                              float tickDelta, CallbackInfo ci) {
        // Outside the quad pass, or for a tile that is not a live preview, the active list passes
        // through unchanged.
        if (!QuadState.inQuadPass || !CinemaDirector.livePreview(QuadState.currentIndex)) return;
        // Cull stars_world only once the seven_stars movie time has reached the fall point.
        float starsT = CinemaDirector.movieTimeOf("seven_stars", 0f);
        // A NaN movie time counts as not reached, so stars_world is kept; the NaN guard makes that
        // explicit.
        final boolean cullStars = !Float.isNaN(starsT) && starsT >= STARS_FALL_FROM;
        // This mutates the caller's list in place, so the removed programs are skipped for the
        // rest of this call.
        active.removeIf(e ->
                SPACE_PROGRAMS.contains(e.a())
                        || (cullStars && "stars_world".equals(e.a())));
    }
}
