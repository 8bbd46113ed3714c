// Stand-in for Minecraft 1.21.1's Entity: position and look angles.
package net.minecraft.world.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;

    public Vec3 position() {
        return position;
    }

    public Vec3 getEyePosition() {
        return position.add(0, 1.62, 0);
    }

    public void setPos(Vec3 pos) {
        position = pos;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yaw) {
        yRot = yaw;
    }

    public void setXRot(float pitch) {
        xRot = Mth.clamp(pitch, -90F, 90F);
    }

    /**
     * Both view getters ignore partialTick and keep no previous-tick angle, unlike Minecraft,
     * which interpolates from the last tick's rotation.
     */
    public float getViewYRot(float partialTick) {
        return yRot;
    }

    public float getViewXRot(float partialTick) {
        return xRot;
    }

    /** Mouse deltas turn the entity at 0.15 degrees each, pitch held within +-90. */
    public void turn(double yaw, double pitch) {
        setYRot(yRot + (float) yaw * 0.15F);
        setXRot(xRot + (float) pitch * 0.15F);
    }
}
