package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.fx.e;

import dev.sq.quartet.StarQuartet;
import dev.sq.quartet.mixin.CameraAccessor;

import java.lang.reflect.Field;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Swaps {@code e}'s per-frame camera matrices and camera position per
 * quad slot, and puts the resting camera back afterwards.
 *
 * <p>The swap copies the contents of the cached {@code Matrix4f} objects
 * in place; the fields keep their objects.
 */
public final class FxCameras {

    private static Field viewField, projField, camPosField;
    /** The cached view-projection matrix, derived per slot in {@link #use(int)}. */
    private static Field lastViewProjField;
    private static boolean ready, failed;
    /**
     * Each array has one entry per quad slot; indices 0 to 7 are the only ones accepted.
     */
    private static final Matrix4f[] VIEW = new Matrix4f[QuartetLayout.MAX_SCREENS];
    private static final Matrix4f[] PROJ = new Matrix4f[QuartetLayout.MAX_SCREENS];
    private static final Vec3[] CAM = new Vec3[QuartetLayout.MAX_SCREENS];

    private static Matrix4f savedView, savedProj, savedLast;
    private static Object savedCamPos;
    private static Vec3 savedPos;
    private static float savedPitch, savedYaw;

    private FxCameras() {}

    /**
     * Resolves the reflected fields once; after one failure it stays off for the session and every
     * public method returns without effect.
     */
    private static boolean ensure() {
        if (failed) return false;
        if (ready) return true;
        try {
            viewField = e.class.getDeclaredField("f");
            viewField.setAccessible(true);
            projField = e.class.getDeclaredField("g");
            projField.setAccessible(true);
            lastViewProjField = e.class.getDeclaredField("h");
            lastViewProjField.setAccessible(true);
            camPosField = e.class.getDeclaredField("i");
            camPosField.setAccessible(true);
            ready = true;
            return true;
        } catch (Throwable t) {
            failed = true;
            StarQuartet.LOGGER.error("[Star Quartet] fx camera hooks unavailable", t);
            return false;
        }
    }

    /** Record cell {@code slot}'s captured camera. */
    public static void captureQuadrant(int slot) {
        if (!ensure() || slot < 0 || slot >= QuartetLayout.MAX_SCREENS) return;
        try {
            // Copies are taken because use() later overwrites the cached matrices in place, which
            // would otherwise change what was captured.
            VIEW[slot] = new Matrix4f((Matrix4f) viewField.get(null));
            PROJ[slot] = new Matrix4f((Matrix4f) projField.get(null));
            Object pos = camPosField.get(null);
            // A position that is not a Vec3 is recorded as null, and use() then leaves the cached
            // position as it is.
            CAM[slot] = pos instanceof Vec3 v ? v : null;
        } catch (Throwable ignored) {}
    }

    /** Snapshot the resting camera before the loop. */
    public static void begin() {
        if (!ensure()) return;
        try {
            savedView = new Matrix4f((Matrix4f) viewField.get(null));
            savedProj = new Matrix4f((Matrix4f) projField.get(null));
            // The cached view-projection is saved too, since use() rewrites it for every slot.
            savedLast = new Matrix4f((Matrix4f) lastViewProjField.get(null));
            savedCamPos = camPosField.get(null);
            Camera cam = liveCamera();
            if (cam != null) {
                CameraAccessor a = (CameraAccessor) cam;
                savedPos = a.starQuartet$getPosition();
                savedPitch = a.starQuartet$getXRot();
                savedYaw = a.starQuartet$getYRot();
            }
        } catch (Throwable ignored) {}
    }

    /** Move the live camera onto slot {@code slot}'s own viewpoint. */
    public static void use(int slot) {
        // A slot that was never captured is skipped, so the first frame for a slot runs with
        // whatever the matrices already hold.
        if (!ensure() || slot < 0 || slot >= QuartetLayout.MAX_SCREENS
                || VIEW[slot] == null || PROJ[slot] == null) return;
        try {
            // copy into the cached matrices; the cached references stay.
            ((Matrix4f) viewField.get(null)).set(VIEW[slot]);
            ((Matrix4f) projField.get(null)).set(PROJ[slot]);
            // view projection derived from the slot's own pair.
            ((Matrix4f) lastViewProjField.get(null))
                    .set(PROJ[slot]).mul(VIEW[slot]);
            if (CAM[slot] != null) camPosField.set(null, CAM[slot]);
            // and the live camera's pose onto the slot's view.
            QuadState.View q = QuadState.VIEWS[slot];
            // The live camera can be null before the game renderer exists; the matrices are still
            // swapped in that case.
            Camera cam = liveCamera();
            if (q != null && cam != null) {
                CameraAccessor a = (CameraAccessor) cam;
                a.starQuartet$setPosition(q.pos());
                a.starQuartet$setXRot(q.pitch());
                a.starQuartet$setYRot(q.yaw());
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Restore the resting camera: the matrices, the camera position
     * and the live camera's pose saved in {@link #begin()}.
     */
    public static void end() {
        // Without a snapshot from begin() there is nothing to restore, so nothing is written.
        if (!ensure() || savedView == null) return;
        try {
            ((Matrix4f) viewField.get(null)).set(savedView);
            ((Matrix4f) projField.get(null)).set(savedProj);
            ((Matrix4f) lastViewProjField.get(null)).set(savedLast);
            if (savedCamPos != null) camPosField.set(null, savedCamPos);
            Camera cam = liveCamera();
            // The pose is restored only if begin() saw a live camera; otherwise pitch and yaw
            // would be zero.
            if (cam != null && savedPos != null) {
                CameraAccessor a = (CameraAccessor) cam;
                a.starQuartet$setPosition(savedPos);
                a.starQuartet$setXRot(savedPitch);
                a.starQuartet$setYRot(savedYaw);
            }
        } catch (Throwable ignored) {}
    }

    private static Camera liveCamera() {
        Minecraft mc = Minecraft.getInstance();
        return mc.gameRenderer == null ? null : mc.gameRenderer.getMainCamera();
    }
}
