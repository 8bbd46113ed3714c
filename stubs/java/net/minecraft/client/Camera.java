// Stand-in for Minecraft 1.21.1's Camera: placed at the entity's eyes each world pass.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean detached;

    /**
     * Unlike Minecraft, this ignores partialTick for the position and never pulls a detached
     * camera back.
     */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        this.detached = detached;
        setRotation(entity.getViewYRot(partialTick), entity.getViewXRot(partialTick));
        setPosition(entity.getEyePosition());
    }

    protected void setPosition(Vec3 pos) {
        position = pos;
    }

    protected void setRotation(float yaw, float pitch) {
        yRot = yaw;
        xRot = pitch;
    }

    /** NeoForge's hook for the camera angle event. */
    public void setAnglesInternal(float yaw, float pitch) {
        setRotation(yaw, pitch);
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }
}
