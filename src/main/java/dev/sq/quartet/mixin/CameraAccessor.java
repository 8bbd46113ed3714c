package dev.sq.quartet.mixin;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads and writes the camera's pose, so a quad slot's viewpoint can be put on and taken off. */
@Mixin(Camera.class)
public interface CameraAccessor {

    /**
     * The names are Camera's field names; Mixin fails to apply the accessor if any of them does
     * not exist.
     */
    @Accessor("position")
    Vec3 starQuartet$getPosition();

    @Accessor("position")
    void starQuartet$setPosition(Vec3 position);

    @Accessor("xRot")
    float starQuartet$getXRot();

    @Accessor("xRot")
    void starQuartet$setXRot(float pitch);

    @Accessor("yRot")
    float starQuartet$getYRot();

    @Accessor("yRot")
    void starQuartet$setYRot(float yaw);
}
