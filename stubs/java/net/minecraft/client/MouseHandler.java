// Stand-in for Minecraft 1.21.1's MouseHandler: moves turn the player while grabbed, clicks and scrolls go to a screen or the key mappings.
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft minecraft;
    private boolean mouseGrabbed;
    private double xpos, ypos;
    private double accumulatedDX, accumulatedDY;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Mouse buttons share the key code space below the keyboard's. */
    public static int mouseKey(int button) {
        return -100 - button;
    }

    public boolean isMouseGrabbed() {
        return mouseGrabbed;
    }

    public void grabMouse() {
        mouseGrabbed = true;
    }

    public void releaseMouse() {
        mouseGrabbed = false;
        xpos = minecraft.getWindow().getWidth() / 2.0;
        ypos = minecraft.getWindow().getHeight() / 2.0;
    }

    public void onMove(double dx, double dy) {
        if (minecraft.screen != null) {
            xpos += dx;
            ypos += dy;
            double scale = minecraft.getWindow().getGuiScale();
            minecraft.screen.mouseMoved(xpos / scale, ypos / scale);
        } else if (mouseGrabbed) {
            accumulatedDX += dx;
            accumulatedDY += dy;
        }
    }

    public void onPress(int button) {
        double scale = minecraft.getWindow().getGuiScale();
        if (minecraft.screen != null) minecraft.screen.mouseClicked(xpos / scale, ypos / scale, button);
        else KeyMapping.click(mouseKey(button));
    }

    /**
     * With no screen open a scroll is dropped, whereas Minecraft changes the selected hotbar slot.
     */
    public void onScroll(double delta) {
        double scale = minecraft.getWindow().getGuiScale();
        if (minecraft.screen != null) minecraft.screen.mouseScrolled(xpos / scale, ypos / scale, 0, delta);
    }

    public void handleAccumulatedMovement() {
        turnPlayer(0);
    }

    private void turnPlayer(double movementTime) {
        double dx = accumulatedDX, dy = accumulatedDY;
        accumulatedDX = accumulatedDY = 0;
        // Raw deltas reach turn() here; Minecraft first scales them by the mouse sensitivity
        // option.
        if (minecraft.player != null && mouseGrabbed && (dx != 0 || dy != 0)) minecraft.player.turn(dx, dy);
    }
}
