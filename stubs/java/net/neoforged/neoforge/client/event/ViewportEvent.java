// Stand-in for NeoForge 21.1's ViewportEvent: the camera angles, which a listener may change.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    /**
     * Has no roll, unlike NeoForge's event, whose listeners can also read and set the roll.
     */
    public static class ComputeCameraAngles extends ViewportEvent {
        private final Camera camera;
        private final float partialTick;
        private float yaw;
        private float pitch;

        public ComputeCameraAngles(Camera camera, float partialTick, float yaw, float pitch) {
            this.camera = camera;
            this.partialTick = partialTick;
            this.yaw = yaw;
            this.pitch = pitch;
        }

        public Camera getCamera() { return camera; }
        public float getPartialTick() { return partialTick; }
        public float getYaw() { return yaw; }
        public float getPitch() { return pitch; }
        public void setYaw(float yaw) { this.yaw = yaw; }
        public void setPitch(float pitch) { this.pitch = pitch; }
    }
}
