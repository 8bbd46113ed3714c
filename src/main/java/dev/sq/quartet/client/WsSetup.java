/*
 * Runs a setup menu drawn as flat plates on a sphere in front of the player, aimed with the
 * screen-centre reticle. tick() advances a shared tick clock and the hover springs, and finishes
 * timed exits. render() rebuilds every plate each frame through build(), projects them with Proj,
 * stores the list in last, picks the hovered plate and draws from far to near. limitTurn, click
 * and interceptOpen are input entry points that all read the same static state. open() must run
 * first: it captures the reference yaw and the timing anchors, and closeInstant() undoes what
 * open() changed in the HUD gate and hideGui.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.client.magic.c;
import cyou.rimuru.shootingstardemo.mc1211.client.magic.h;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;
import cyou.rimuru.shootingstardemo.mc1211.magic.e;
import cyou.rimuru.shootingstardemo.mc1211.star.l;

import dev.sq.quartet.Env;
import dev.sq.quartet.QuartetTesseract;
import dev.sq.quartet.StarQuartet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;
import org.joml.Vector3f;

/**
 * 四重奏设置菜单: 在玩家视野前方的球面上投影屏幕卡片、标题、分隔线与控制面板,
 * 玩家转动视角用准星瞄准, 点击选择.
 */
public final class WsSetup {

    /** 菜单是否打开. */
    public static boolean open = false;
    /** 是否从正在进行的四重奏里呼出. */
    private static boolean fromQuad = false;
    /** 打开前的 hideGui, 关闭时还原. */
    private static boolean prevHideGui;

    /** 动画时钟 (tick). */
    private static float clock;
    /** 打开时的 yaw, 视角与限位都相对它计算. */
    private static float yaw0;
    /** 当前悬停板 id / 最近按下的板 id. */
    private static String hovered;
    /**
     * Set on every click, even when no plate was hit. build() and press() read it together with
     * pressedAt for the card push-back pulse.
     */
    private static String pressed;
    /** 准星弹簧的 id. */
    private static final String RETICLE_ID = "reticle";
    /** 准星的着色: 默认色, 悬停在 screen:N 上时取该屏内容的发色. */
    private static int reticleAccent = 0xF4B63F;
    /**
     * Starts at -100 so that t - pressedAt is far outside the 4 to 6 tick press windows until the
     * first click.
     */
    private static float pressedAt = -100f;
    /** 每板悬停弹簧: id → {上一 tick 值, 当前值}. */
    private static final Map<String, float[]> SPRINGS = new HashMap<>();
    /** 上一帧构建的板列表, 点击时没有悬停目标就用它重新判定. */
    private static List<Plate> last = List.of();

    /** 白底开始出现的时刻. */
    private static float whiteAt = -999f;
    /** 板入场动画起点. */
    private static float enterAt = -999f;
    /** 退场起点; 退场模式: 0=无 / 1=直接关闭 / 2=退回 demo 菜单. */
    private static float exitAt = -999f;
    /**
     * Every interaction check requires exitMode == 0, so once an exit starts, hover, clicks and
     * the open key stop acting on plates.
     */
    private static int exitMode = 0;
    /** 开始四重奏后的 10 tick 溶解起点. */
    private static float wipeAt = -999f;

    /** 退回 demo 菜单时放行 {@link #interceptOpen()} 的一次性许可. */
    private static boolean allowMenuOpen = false;
    /** 正在画自身溶解层的嵌套深度. */
    private static int ownWipeDepth;

    // --- 板类型 ---
    private static final int K_GLYPH = 0;
    private static final int K_LABEL = 1;
    private static final int K_ROW = 2;
    private static final int K_PILL = 3;
    private static final int K_PANEL = 4;
    private static final int K_RULE = 5;

    /** 菜单是否处于不透明 (未退场) 状态. */
    public static boolean opaque() {
        // Stays false for the whole exit animation, even though open remains true until
        // closeInstant().
        return open && exitMode == 0;
    }

    /** 当前是否正在画菜单自己的溶解层. */
    public static boolean drawingOwnWipe() {
        // The depth goes up and down in pairs around one call, so a positive value means a call
        // made by wipeOwn is still on the stack.
        return ownWipeDepth > 0;
    }

    /**
     * The try/finally lowers the depth even if the call throws, so drawingOwnWipe() cannot stay
     * stuck at true.
     */
    private static void wipeOwn(GuiGraphics guiGraphics, int width, int height, float progress) {
        ownWipeDepth++;
        try {
            c.a(guiGraphics, width, height, progress, 1f);
        } finally {
            ownWipeDepth--;
        }
    }

    // --- 球面布局常量 ---
    /** 球心偏移: 沿本地 +z 推离眼睛. */
    private static final Vector3f EYE_CENTRE = new Vector3f(0, 0, 0.12f);
    /** 球半径 (方块). */
    private static final float RADIUS = 1.88f;
    /** 布局像素到角度的缩放. */
    private static final float SCALE = 1.45f;
    /** 球面上 1 布局像素对应的世界长度. */
    private static final float PLATE_STEP = (float) (RADIUS * Math.tan(Math.toRadians(0.17))) * SCALE;
    /**
     * Sizes and x positions are in layout pixels. ROW_X 82 puts the card column about 20.2° to one
     * side, and PANEL_X -99 puts the panel about 24.4° to the other (each pixel is 1.45 × 0.17 =
     * 0.2465°).
     */
    private static final int ROW_W = 156, ROW_H = 22;
    private static final float ROW_X = 82f;
    private static final float PANEL_X = -99f;
    private static final int PANEL_W = 120, PANEL_H = 142;

    /**
     * Only static members; not instantiable.
     */
    private WsSetup() {
    }

    // --- 入口 ---

    /**
     * 打开菜单. 已打开时取消正在进行的退场; 非四重奏呼出则视为返回.
     */
    public static void open(boolean fromQuad) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // A repeat call cancels a running exit. A call with fromQuad false then hands over to
        // back(), which uses the fromQuad stored at the first open.
        if (open) {
            if (exitMode != 0) { exitMode = 0; exitAt = -999f; }
            if (!fromQuad) back();
            return;
        }
        WsSetup.fromQuad = fromQuad;
        open = true;
        hovered = pressed = null;
        pressedAt = -100f;
        SPRINGS.clear();
        reticleAccent = 0xF4B63F;
        SPRINGS.put(RETICLE_ID, new float[2]);
        last = List.of();
        exitMode = 0;
        exitAt = -999f;
        yaw0 = mc.player.getYRot();
        // render() draws nothing while the interpolated time is below whiteAt.
        whiteAt = clock;
        // Plate entrance starts 4 ticks after opening from a running quartet, otherwise 2. Each
        // plate's stagger is added on top of this.
        enterAt = clock + (fromQuad ? 4f : 2f);
        // The previous hideGui value is saved here and restored only by closeInstant().
        prevHideGui = Env.hideGui.getAsBoolean();
        Env.setHideGui.accept(false);
        DemoHudGate.setupMenu = true;
        grabMouse(mc);
        StarQuartet.LOGGER.info("[Star Quartet] setup menu opened (fromQuad={})", fromQuad);
    }

    /** 开始直接关闭的退场. */
    public static void leave() {
        // Only starts from the idle state, so repeated calls do not restart the 8-tick exit.
        if (open && exitMode == 0) {
            exitMode = 1;
            exitAt = clock;
            DemoHudGate.holdWhiteUntilMs = 0L;
        }
    }

    /** 返回: 从四重奏呼出时直接关闭, 否则退回 demo 菜单. */
    public static void back() {
        if (open && exitMode == 0) {
            if (fromQuad) {
                leave();
            } else {
                // Mode 2: tick() reopens the demo menu after 7 ticks.
                exitMode = 2;
                exitAt = clock;
            }
        }
    }

    /**
     * 拦截打开菜单的按键: 返回 true 表示已由本菜单处理.
     */
    public static boolean interceptOpen() {
        // True only while tick() reopens the demo menu, so that reopening is not captured again
        // here.
        if (allowMenuOpen) return false;
        if (open) { back(); return true; }
        // While a quartet runs and the menu is closed, the open key brings this menu up over it.
        if (QuadState.active) { open(true); return true; }
        return false;
    }

    /** 每 tick: 推进时钟、更新悬停弹簧、处理退场结束. */
    public static void tick(Minecraft mc) {
        // Advances even while closed, so renderWipe's 10-tick window keeps counting after
        // closeInstant().
        clock++;
        if (DemoHudGate.setupMenu && !open) DemoHudGate.setupMenu = false;
        if (!open) return;
        grabMouse(mc);
        // 准星弹簧只要有任何悬停目标就拉向 1, 卡片弹簧只在自身被悬停时拉向 1; 退场中全部回落.
        for (Map.Entry<String, float[]> spring : SPRINGS.entrySet()) {
            float[] spr = spring.getValue();
            // The old current value becomes the previous one for partial-tick interpolation. Then
            // each spring moves halfway to its target: from 0 toward 1 it goes 0.5, 0.75, 0.875.
            spr[0] = spr[1];
            boolean on = spring.getKey().equals(RETICLE_ID)
                    ? hovered != null && exitMode == 0
                    : spring.getKey().equals(hovered) && exitMode == 0;
            spr[1] += ((on ? 1f : 0f) - spr[1]) * .5f;
        }
        // A newly hovered id gets a spring only after the update loop, so it starts rising on the
        // next tick.
        if (hovered != null && exitMode == 0) SPRINGS.computeIfAbsent(hovered, k -> new float[2]);
        // Entries are dropped only during an exit and only once both values are near zero.
        // spring() returns 0 for a missing id.
        SPRINGS.values().removeIf(v -> v[0] < .002f && v[1] < .002f && exitMode != 0);
        // Eight ticks matches the 8-tick white fade-out in render().
        if (exitMode == 1 && clock - exitAt >= 8f) closeInstant();
        else if (exitMode == 2 && clock - exitAt >= 7f) {
            // The white hold deadline is set 1200 ms ahead before the demo menu reopens.
            DemoHudGate.holdWhiteUntilMs = System.currentTimeMillis() + 1200;
            allowMenuOpen = true;
            // The finally clears the one-time permission even if reopening throws. closeInstant()
            // runs in both cases.
            try {
                h.a(mc);
                boostMenuClock(5);
            } catch (Throwable e) {
                StarQuartet.LOGGER.error("[Star Quartet] could not reopen the demo menu", e);
            } finally {
                allowMenuOpen = false;
            }
            closeInstant();
        }
    }

    /** 通过反射设置 demo 菜单的私有动画时钟 h.k. */
    private static void boostMenuClock(int count) {
        // Finds the static int field k on h by name and writes it with setInt(null, ...). Any
        // failure is swallowed.
        try {
            Field f = h.class.getDeclaredField("k");
            f.setAccessible(true);
            f.setInt(null, count);
        } catch (Throwable ignored) {
            // 反射失败只影响动画, 不影响返回菜单
        }
    }

    /** 没有打开 screen 时抓回鼠标. */
    private static void grabMouse(Minecraft mc) {
        try {
            // Only grabs when no Screen is open, so a Screen shown meanwhile keeps a free cursor.
            if (mc.screen == null && !mc.mouseHandler.isMouseGrabbed()) mc.mouseHandler.grabMouse();
        } catch (Throwable ignored) {
            // 输入状态只是体验补强；不能为了它影响游戏主流程。
        }
    }

    /**
     * Does not clear hovered, pressed or fromQuad; open() resets those on the next opening.
     */
    private static void closeInstant() {
        open = false;
        exitMode = 0;
        SPRINGS.clear();
        DemoHudGate.setupMenu = false;
        Env.setHideGui.accept(prevHideGui);
    }

    // --- Mixin 入口 ---

    /**
     * 视角限位: yaw ±55°, 俯仰 ±45° 的椭圆. 超出时把目标角按比例缩回椭圆边上,
     * 返回修正后的鼠标增量.
     */
    public static double[] limitTurn(double dYaw, double dPitch) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !open) return new double[]{dYaw, dPitch};
        // Yaw is measured relative to yaw0 and wrapped to ±180; pitch is absolute.
        float yaw = Mth.wrapDegrees(player.getYRot() - yaw0), pitch = player.getXRot();
        // Deltas are turned into degrees with the factor 0.15 and back again at the end, so the
        // result is in input units.
        double nYaw = yaw + dYaw * .15, nPitch = pitch + dPitch * .15;
        // k is the point's elliptical radius, with 1 on the edge. Example: from yaw 40, pitch 20,
        // dYaw 100 gives 55, 20 and k ≈ 1.094. That scales the target to 50.26, 18.28, so the
        // result is about {68.4, -11.5}, and pitch is pulled back too.
        double k = Math.sqrt(nYaw * nYaw / (55.0 * 55.0) + nPitch * nPitch / (45.0 * 45.0));
        if (k > 1) { nYaw /= k; nPitch /= k; }
        return new double[]{(nYaw - yaw) / .15, (nPitch - pitch) / .15};
    }

    /**
     * 点击: 菜单打开且未退场时吞掉所有点击, 并执行准星下板的动作.
     */
    public static boolean click(int button) {
        // Returns false when closed or exiting, so those clicks reach the game.
        if (!open || exitMode != 0) return false;
        Minecraft mc = Minecraft.getInstance();
        // Without a hover from the last frame, the click is tested against the last built plates
        // at the centre of the GUI-scaled window.
        String id = hovered != null ? hovered : pick(last, mc.getWindow().getGuiScaledWidth(),
                mc.getWindow().getGuiScaledHeight());
        pressed = id;          // 点中没点中都记 —— 准星的按压波不挑板
        pressedAt = clock;
        if (id == null) return true;
        if (id.startsWith("screen:")) {
            // substring(7) strips "screen:". Any button other than 0 cycles backward.
            cycle(Integer.parseInt(id.substring(7)), button != 0);
        } else if ("count:minus".equals(id)) {
            QuartetLayout.setScreens(QuartetLayout.screens() - 1);
        } else if ("count:plus".equals(id)) {
            QuartetLayout.setScreens(QuartetLayout.screens() + 1);
        } else if ("start".equals(id)) {
            startShow(mc);
        } else if ("reset".equals(id)) {
            QuartetLayout.reset();
        } else if ("back".equals(id)) {
            back();
        }
        return true;
    }

    private static void cycle(int screen, boolean backward) {
        List<String> opts = QuartetLayout.options();
        // Content missing from options gives index -1. Then forward picks index 0, and backward
        // picks size - 2 (3 for five options). From index 4 of five, forward wraps to 0 and
        // backward goes to 3.
        int i = opts.indexOf(QuartetLayout.content(screen));
        QuartetLayout.setContent(screen,
                opts.get(backward ? (i + opts.size() - 1) % opts.size() : (i + 1) % opts.size()));
    }

    /** 开始四重奏: 不满足条件时什么都不做; 已在进行则先退出再重开. */
    private static void startShow(Minecraft mc) {
        if (!QuadState.canStart(mc)) return;
        if (QuadState.active) QuadState.hardExit(mc);
        DemoHudGate.holdWhiteUntilMs = 0L;
        // The menu closes and hideGui is restored before the quartet starts. wipeAt then anchors
        // the 10-tick dissolve in renderWipe.
        closeInstant();
        QuadState.start(mc);
        wipeAt = clock;
    }

    /** 开始四重奏后 10 tick 的溶解层. */
    public static void renderWipe(GuiGraphics graphics) {
        float p = (clock - wipeAt) / 10f;
        // Outside the 10-tick window nothing is drawn. The initial wipeAt of -999 keeps it off
        // until a start.
        if (p < 0 || p > 1) return;
        wipeOwn(graphics, graphics.guiWidth(), graphics.guiHeight(), 1f - easeInOutCubic(p));
    }

    // --- 渲染 ---

    /**
     * 菜单渲染: 白底/溶解层, 按远近从远到近画各板, 最后画准星与操作提示.
     */
    public static void render(GuiGraphics guiGraphics, float partialTicks) {
        if (!open) return;
        float t = clock + partialTicks;
        if (t < whiteAt) return;

        Minecraft mc = Minecraft.getInstance();
        final int sw = guiGraphics.guiWidth(), sh = guiGraphics.guiHeight();
        if (sw <= 0 || sh <= 0) return;

        // Uses the window's pixel height and a fixed 35° half-angle, the same one Proj's focal
        // length uses. Example: a 1080-pixel-high window gives 1.45 × 540 × 0.002967 / 0.7002 ≈
        // 3.32.
        final float pxPerBlock = SCALE * mc.getWindow().getHeight() * .5f
                * (float) (Math.tan(Math.toRadians(.17)) / Math.tan(Math.toRadians(35.0)));
        c.a(pxPerBlock);

        final float[] view = view(partialTicks);
        final Proj proj = new Proj(view[0], view[1], sw, sh);
        final List<Plate> plates = build(proj, t, partialTicks);
        // The fresh list serves later clicks, and hovered is what tick() reads to drive the
        // springs.
        last = plates;
        hovered = pick(plates, sw, sh);

        // 白底覆盖度: 直接关闭时淡出, 从四重奏呼出时淡入, 其余全白.
        float white;
        // Mode 1 fades the white out over 8 ticks. Opening from a quartet fades it in over 7
        // ticks; for example 3.5 ticks in gives easeInOutCubic(0.5) = 0.5.
        if (exitMode == 1) {
            white = 1f - easeInOutCubic(clamp((t - exitAt) / 8f));
        } else if (fromQuad && exitMode != 2) {
            white = easeInOutCubic(clamp((t - whiteAt) / 7f));
        } else {
            white = 1f;
        }
        // An ARGB of -1 is opaque white. Partial coverage goes through wipeOwn, and below 0.001
        // nothing is drawn.
        if (white >= .999f) {
            guiGraphics.fill(0, 0, sw, sh, -1);
        } else if (white > .001f) {
            wipeOwn(guiGraphics, sw, sh, white);
        }

        c.a(guiGraphics);
        final Font font = mc.font;
        List<Plate> drawOrder = new ArrayList<>(plates);
        // Sorting far to near lets nearer plates paint over farther ones. Buttons sort 0.005
        // nearer than their panel, so they draw after it.
        drawOrder.sort(Comparator.comparingDouble((Plate p) -> p.dist).reversed());

        for (final Plate plate : drawOrder) {
            // Hosted plates draw with the host's matrix and are skipped when the host is out of
            // view.
            final Plate host = plate.host != null ? plate.host : plate;
            if (host.m == null || plate.alpha <= .004f) continue;
            guiGraphics.pose().pushPose();
            guiGraphics.pose().mulPose(c.a(host.m));
            if (plate.host != null) guiGraphics.pose().translate(plate.localX, plate.localY, 0);

            switch (plate.kind) {
                case K_GLYPH -> guiGraphics.drawString(font, (Component) plate.ref, 1, 9,
                        c.a(plate.alpha, 0x3b4048), false);
                case K_LABEL -> drawLabel(guiGraphics, font, plate);
                case K_ROW -> drawRow(guiGraphics, font, plate, partialTicks);
                case K_PILL -> drawPill(guiGraphics, font, plate, partialTicks);
                case K_PANEL -> drawPanel(guiGraphics, font, plate);
                case K_RULE -> c.a(guiGraphics, 0, 3, plate.w, 0x8a9099,
                        plate.content, plate.alpha, plate.index == 0 ? 1 : plate.index == 13 ? 2 : 4);   // 两端段与中间段样式不同
                default -> {}
            }
            guiGraphics.pose().popPose();
        }
        c.a(guiGraphics);
        // 准星与提示: 入场后 4 tick 淡入, 退场 5 tick 淡出.
        float spread = clamp((t - enterAt) / 4f) * (exitMode == 0 ? 1f : 1f - clamp((t - exitAt) / 5f));
        drawReticle(guiGraphics, sw, sh, t, partialTicks, spread);
        drawHint(guiGraphics, font, sw, sh, spread);
    }

    private static void drawReticle(GuiGraphics g, int sw, int sh, float t, float pt, float spread) {
        if (spread <= .01f) return;
        // 着色: 悬停在 screen:N 上取该屏内容的发色, 其余悬停用默认色.
        if (hovered != null) {
            // The accent resets only while something is hovered. With nothing hovered, the last
            // colour stays while the spring falls.
            reticleAccent = 0xF4B63F;
            if (hovered.startsWith("screen:")) {
                try {
                    reticleAccent = QuartetLayout.accent(QuartetLayout.content(Integer.parseInt(hovered.substring(7))));
                } catch (Throwable ignored) {
                    // 取不到发色就用默认色
                }
            }
        }
        float h = spring(RETICLE_ID, pt);
        int accent = reticleAccent;

        g.pose().pushPose();
        g.pose().translate(sw * .5f, sh * .5f, 0);
        c.a(g, 0, 0, c.a(0x3b4048, accent, h), h, spread);
        // 按压波: 点击后 5 tick 内向外扩散并淡出的方环.
        float px = (t - pressedAt) / 5f;
        if (px >= 0 && px < 1) {
            int r = Math.round(10f + 18f * easeOutCubic(px));
            float fade = (1f - px) * spread;
            c.a(g, -r / 2, -r / 2, r, accent, fade, 1);
        }
        g.pose().popPose();
    }

    private static void drawHint(GuiGraphics g, Font font, int sw, int sh, float alpha) {
        if (alpha <= .01f) return;
        MutableComponent hint = c.a(Component.literal("瞄准准星 · 点击选择 · 右键反向切换 · ESC / H 返回"),
                (float) Minecraft.getInstance().getWindow().getGuiScale());
        // Centred horizontally, 16 GUI pixels above the bottom edge.
        g.drawString(font, hint, (sw - font.width(hint)) / 2, sh - 16, c.a(alpha, 0x8a9099), false);
    }

    /** 标签板: 圆角底板 + 居中文字. */
    private static void drawLabel(GuiGraphics g, Font font, Plate p) {
        float l = p.alpha;
        c.b(g, 0, 2, p.w, p.h, 0x1a2230, .12f * l, 3, false);
        c.a(g, 0, 0, p.w, p.h, 0xfbfbfc, l, 3, true);
        // Text is skipped while the plate is nearly transparent.
        if (l > .05f) {
            Component label = (Component) p.ref;
            g.drawString(font, label, (p.w - font.width(label)) / 2, 4, c.a(l, 0x3b4048), false);
        }
    }

    // --- 屏幕卡片 / 按钮 / 控制面板 ---

    /**
     * 屏幕卡片: 阴影 + 圆角底板 (悬停时变白) + 悬停时的发色侧条 + 技能图标或占位图标
     * + 可选用途标签 + 标题与副标题.
     */
    private static void drawRow(GuiGraphics g, Font font, Plate p, float tp) {
        final int i = p.index;
        // ref holds the content id put there by QuartetLayout.effective(i) in build().
        final String id = (String) p.ref;
        float h = spring(p.id, tp);

        float l = p.alpha;
        d skill = skillOf(id);
        e sprite = skill == null ? null : e.b(skill);
        int accent = QuartetLayout.accent(id);

        c.b(g, 0, 2, p.w, p.h, 0x1a2230, .12f * l, 1, false);
        c.a(g, 0, 0, p.w, p.h, c.a(0xfbfbfc, 0xffffff, h), l, 1, true);

        if (h > .01f) c.a(g, 0, 3, 3, p.h - 6, accent, l * h, 0, false);   // accent 侧条

        if (skill != null && sprite != null) {
            g.pose().pushPose();
            g.pose().translate(6, 3, 0);
            // Halving the scale makes the 64×32 texture fill 32×16 at (6, 3), the same box the
            // placeholder uses.
            g.pose().scale(.5f, .5f, 1f);

            ResourceLocation tile = sprite.c(skill);
            // The texture path is built from the sprite id's namespace and path under
            // textures/gui/sprites/.
            g.blit(ResourceLocation.fromNamespaceAndPath(tile.getNamespace(), "textures/gui/sprites/" + tile.getPath() + ".png"), 0, 0, 0f, 0f, 64, 32, 64, 32);

            g.pose().popPose();
        } else {
            c.a(g, 6, 3, 32, 16, c.a(0xeef0f3, accent, .25f), l, 0, true);
            c.a(g, 19, 8, 6, accent, l, 0);
        }

        // 用途标签靠右, 并收窄标题可用宽度.
        String tag = QuartetLayout.tag(id);
        // tx is the right edge left for the title. Text starts at x 44, so its width limit is tx -
        // 46. A 156-wide card with no tag allows 105.
        int tx = p.w - 5;
        if (!tag.isEmpty()) {
            MutableComponent te = c.c(tag);
            int tw = font.width(te) + 7;
            c.a(g, tx - tw, 6, tw, 10, 0xfbfbfc, l, 0, true);
            g.drawString(font, te, tx - tw + 4, 8, c.a(l, 0x8a9099), false);
            tx -= tw + 4;
        }

        // Screen numbers are shown 1-based.
        Component title = fit(font, "屏幕 " + (i + 1) + "  ·  " + (skill != null ? skill.c() : QuartetLayout.name(id)),
                tx - 46, false);
        g.drawString(font, title, 44, 4, c.a(l, 0x3b4048), false);
        g.drawString(font, fit(font, skill != null ? skill.b() : "LIVE PREVIEW", tx - 46, true), 44, 12,
                c.a(l, 0x8a9099), false);
    }

    /**
     * 按钮: 圆角底板, 悬停时抬起 (阴影下移) 并变色; index 1 为主按钮配色.
     */
    private static void drawPill(GuiGraphics g, Font font, Plate p, float tp) {
        float h = spring(p.id, tp);
        float l = p.alpha;
        boolean on = p.index == 1;   // index 1 = 主按钮
        int fill = on ? c.a(0xf4b63f, 0xfff4c86e, h) : c.a(0xfbfbfc, 0xfff4dc, h);

        // On hover the shadow drops from 1 to 3 pixels below the plate.
        int lift = Math.round(2f * h);
        c.b(g, 0, 1 + lift, p.w, p.h, 0x1a2230, (.10f + .12f * h) * l, 3, false);
        c.a(g, 0, 0, p.w, p.h, fill, l, 3, true);

        if (l > .02f) {
            MutableComponent  text = c.c((String) p.ref);
            g.drawString(font, text, (p.w - font.width(text)) / 2, 5, c.a(l, 0x3b4048), false);
        }
    }

    /** 控制面板: 圆角底板 + 顶部品牌条 + 标题 + 分隔线 + 屏幕数量 + 说明. */
    private static void drawPanel(GuiGraphics g, Font font, Plate p) {
        float l = p.alpha;
        c.b(g, 0, 4, p.w, p.h, 0x1a2230, .16f * l, 1, true);
        c.a(g, 0, 0, p.w, p.h, 0xfbfbfc, l, 1, true);
        c.a(g, 3, 0, p.w - 6, 2, 0xffff6b8a, l, 0, false);   // 品牌条

        MutableComponent h1 = c.d(c.e("STELLAR"));
        g.drawString(font, h1, (p.w - font.width(h1)) / 2, 10, c.a(l, 0x3b4048), false);
        MutableComponent h2 = c.d(c.e("QUARTET"));
        g.drawString(font, h2, (p.w - font.width(h2)) / 2, 22, c.a(l, 0x3b4048), false);

        // Panel contents sit at fixed local y values inside the 142-pixel height. The buttons
        // added in build() fill the gap between 56 and 117.
        c.b(g, 12, 38, 96, 0xc9ced6, 1f, l);   // 分隔线

        MutableComponent count = c.c("屏幕数量   " + QuartetLayout.screens());
        g.drawString(font, count, (p.w - font.width(count)) / 2, 44, c.a(l, 0x8a9099), false);
        MutableComponent hint = c.c("每屏点右侧卡片切换 · 可重复");
        g.drawString(font, hint, (p.w - font.width(hint)) / 2, 122, c.a(l, 0x8a9099), false);
    }

    // --- 布局 ---

    /** 一块可投影可点击的板: 球面上的中心 + 两条本地轴 + 逻辑宽高. */
    static final class Plate {
        final String id;
        final Vector3f centre;
        final Vector3f axisA = new Vector3f();   // local +x
        final Vector3f axisB = new Vector3f();   // local +y
        final int w, h;
        int kind, index = -1;
        Object ref;
        /**
         * Plates are rebuilt each frame, so alpha starts at 1 and build() only multiplies it.
         */
        float alpha = 1, content = 1, perspective = .35f, dist;
        /** 手动排序距离; NaN = 用中心到球心的距离. */
        float sortDist = Float.NaN;
        /** 逻辑坐标 → 屏幕坐标的仿射矩阵 (null = 不在视野内, 既不渲染也不点). */
        Matrix3x2f m;
        /** 绕 pivot 的缩放与水平抖动, 叠加在投影矩阵之后. */
        float sx = 1f, sy = 1f, pivotX, pivotY, shake, stagger;
        /**
         * Only interactive plates can be picked. Round ones hit-test against their inscribed
         * circle.
         */
        boolean interactive, round;
        /** 宿主板: 设置时本板画在宿主的坐标系里, 偏移 localX/localY. */
        Plate host;
        /**
         * Button plates get the host's centre vector itself, so anything that moves the host's
         * centre moves them too.
         */
        float localX, localY;

        Plate(String id, Vector3f centre, int w, int h) {
            this.id = id;
            this.centre = centre;
            this.w = w;
            this.h = h;
            Vector3f out = new Vector3f(centre).sub(EYE_CENTRE).normalize();   // 从球心指向板
            // For a plate straight ahead (out = 0,0,1), axisA is (1,0,0). axisB = axisA × out is
            // then (0,-1,0), so local y grows downward as on screen.
            axisA.set(out.z, 0, -out.x).normalize();                   // 水平轴
            axisA.cross(out, axisB);
        }

        /** 沿球心方向移动板: 正值靠近球心. */
        Plate lift(float b) {
            Vector3f d = new Vector3f(centre).sub(EYE_CENTRE).normalize();
            // The centre is changed in place. build() passes 0.10 × hover spring minus the press
            // pulse, so hovered cards come forward.
            centre.sub(d.mul(b));
            return this;
        }

        /** 本地逻辑坐标 → 世界坐标. */
        Vector3f point(float gx, float gy) {
            return new Vector3f(centre)
                    .add(new Vector3f(axisA).mul((gx - w * .5f) * PLATE_STEP))
                    .add(new Vector3f(axisB).mul((gy - h * .5f) * PLATE_STEP));
        }

        /** 屏幕坐标反算本地逻辑坐标: 有宿主时经宿主换算, 否则用逆矩阵. */
        Vector2f local(float mx, float my) {
            if (host != null) {
                Vector2f p = host.local(mx, my);
                return p == null ? null : new Vector2f(p.x - localX, p.y - localY);
            }
            // The negated >= also rejects a NaN determinant, not only a near-singular matrix.
            if (m == null || !(Math.abs(m.determinant()) >= 1.0e-6f)) return null;
            return new Matrix3x2f(m).invert().transformPosition(mx, my, new Vector2f());
        }

        /** 本地坐标是否落在板内 (圆形板按内切圆判定). */
        boolean contains(Vector2f p) {
            if (p == null) return false;
            // Example: a 20×20 plate hits within 10 units of (10, 10).
            if (round) return p.distance(w * .5f, h * .5f) <= Math.min(w, h) * .5f;
            return p.x >= 0 && p.y >= 0 && p.x <= w && p.y <= h;
        }
    }

    /**
     * 透视投影: 把板中心透视到屏幕, 并用投影在中心处的雅可比矩阵近似板面,
     * 去掉其中的滚转后按 perspective 在平视与透视之间混合.
     */
    private static final class Proj {
        final float width, height;
        final float focal;
        final Vector3f forward, right, up, eye;

        Proj(float yaw, float pitch, float width, float height) {
            this.width = width;
            this.height = height;
            // Fixed 70° vertical field of view. Example: 240 GUI pixels of height give 120 /
            // 0.7002 ≈ 171.4.
            this.focal = (float) (height * .5 / Math.tan(Math.toRadians(35.0)));
            double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
            float sy = (float) Math.sin(yr), cy = (float) Math.cos(yr);
            float sp = (float) Math.sin(pr), cp = (float) Math.cos(pr);
            // At yaw 0 and pitch 0 these are +z, +x and +y, matching onSphere, where positive
            // layout x goes to +x.
            this.forward = new Vector3f(sy * cp, -sp, cy * cp);
            this.right = new Vector3f(cy, 0, -sy);
            this.up = new Vector3f(sy * sp, cp, cy * sp);
            // The eye sits 0.12 blocks along the view direction, and coincides with EYE_CENTRE
            // only when the view is straight ahead.
            this.eye = new Vector3f(forward).mul(EYE_CENTRE.z);
        }

        /** 计算板的屏幕矩阵与排序距离; 不在视野内时 m 置 null 并返回 false. */
        boolean project(Plate p) {
            Vector3f rel = new Vector3f(p.centre).sub(eye);
            p.dist = Float.isNaN(p.sortDist) ? p.centre.distance(EYE_CENTRE) : p.sortDist;
            float sideX = rel.dot(right), sideY = rel.dot(up);
            float fwd = rel.dot(forward);
            // Plates less than 0.25 blocks ahead, or more than 6 times their forward distance off
            // to the side (about 80.5°), get no matrix. That keeps them out of both drawing and
            // picking.
            if (fwd < .25f || Math.abs(sideX) > fwd * 6 || Math.abs(sideY) > fwd * 6) {
                p.m = null;
                return false;
            }
            // Pinhole projection of the centre; screen y is flipped because it grows downward.
            float sx = width * .5f + focal * sideX / fwd;
            float sy = height * .5f - focal * sideY / fwd;
            float jax = jx(p.axisA, sideX, fwd), jay = jy(p.axisA, sideY, fwd);
            float jbx = jx(p.axisB, sideX, fwd), jby = jy(p.axisB, sideY, fwd);
            // The angle is the rotation that best fits the 2×2 Jacobian. Rotating by its negative
            // leaves ar, au, br, bu free of roll.
            float angle = (float) Math.atan2(jay - jbx, jax + jby);   // 雅可比中的滚转角
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            float ar = cos * jax + sin * jay, au = -sin * jax + cos * jay;
            float br = cos * jbx + sin * jby, bu = -sin * jbx + cos * jby;

            float sr = focal / rel.length();
            // sr is the uniform scale at the plate's true distance. perspective 0 gives a flat,
            // unskewed plate and 1 gives the full foreshortening; most plates use 0.35 and rule
            // segments use 1.
            float ra = sr * (1 - p.perspective) + p.perspective * ar;
            float ua = p.perspective * au;
            float rb = p.perspective * br;
            float ub = sr * (1 - p.perspective) + p.perspective * bu;
            float k1 = PLATE_STEP * (cos * ra - sin * ua);
            float k2 = PLATE_STEP * (sin * ra + cos * ua);
            float k4 = PLATE_STEP * (cos * rb - sin * ub);
            float k5 = PLATE_STEP * (sin * rb + cos * ub);
            // Translation chosen so the plate's local centre (w/2, h/2) lands on (sx, sy).
            float b0 = sx - k1 * p.w * .5f - k4 * p.h * .5f;
            float b3 = sy - k2 * p.w * .5f - k5 * p.h * .5f;
            Matrix3x2f m = new Matrix3x2f(k1, k2, k4, k5, b0, b3);
            if (p.sx != 1 || p.sy != 1 || p.shake != 0) {
                // The scale is applied in local coordinates about the pivot. The pivot stays 0
                // unless set, which means scaling about the top-left corner; shake shifts x.
                m.translate(p.pivotX + p.shake, p.pivotY).scale(p.sx, p.sy).translate(-p.pivotX, -p.pivotY);
            }
            p.m = m;
            return true;
        }

        private float jx(Vector3f a, float sideX, float fwd) {
            // Derivative of focal × side / fwd along axis a, by the quotient rule. jy carries an
            // extra minus because screen y points down.
            return focal * (a.dot(right) * fwd - sideX * a.dot(forward)) / (fwd * fwd);
        }

        private float jy(Vector3f a, float sideY, float fwd) {
            return -focal * (a.dot(up) * fwd - sideY * a.dot(forward)) / (fwd * fwd);
        }
    }

    /** 布局坐标 → 球面点: 每布局像素对应 SCALE * 0.17°. */
    private static Vector3f onSphere(float sx, float sy, float radius) {
        // Example: (82, 0) gives yaw 20.2°. The point is (0.3455, 0, 0.9384) × 1.88 + (0, 0, 0.12)
        // ≈ (0.650, 0, 1.884).
        double yaw = Math.toRadians(sx * SCALE * .17);
        double pitch = Math.toRadians(sy * SCALE * .17);
        return new Vector3f((float) (Math.sin(yaw) * Math.cos(pitch)), (float) Math.sin(pitch), (float) (Math.cos(yaw) * Math.cos(pitch)))
                .mul(radius).add(EYE_CENTRE);
    }

    /** 构建本帧所有板: 屏幕卡片、逐字标题、分隔线、控制面板与按钮、底部标签. */
    private static List<Plate> build(Proj proj, float t, float partialTick) {
        final List<Plate> plates = new ArrayList<>();
        // Rows are clamped to the layout limits whatever screens() returns.
        final int rows = Math.max(QuartetLayout.MIN_SCREENS, Math.min(QuartetLayout.MAX_SCREENS, QuartetLayout.screens()));
        // Cards are 26 pixels apart (22 high plus a 4 gap). With 4 rows, top is 49 and the cards
        // sit at 49, 23, -3 and -29.
        final float top = 13f * (rows - 1) + 10f;   // 第一张卡片的纵坐标, 卡片组上下居中
        // Runs from 0 to 1 over 8 ticks for a direct close and 6 ticks for the return to the demo
        // menu.
        final float retreat = exitMode != 0 ? clamp((t - exitAt) / (exitMode == 1 ? 8f : 6f)) : 0;

        for (int i = 0; i < rows; i++) {
            final String id = "screen:" + i;
            final Plate p = new Plate(id, onSphere(ROW_X, top - 26f * i, RADIUS), ROW_W, ROW_H);
            p.kind = K_ROW;
            p.index = i;
            p.ref = QuartetLayout.effective(i);
            p.interactive = true;
            p.stagger = i * .7f;
            p.lift(.10f * spring(id, partialTick) - press(id, t));
            if (id.equals(pressed) && t - pressedAt < 6f)
                p.lift(-.02f * (float) Math.sin(Math.PI * clamp((t - pressedAt) / 6f)));
            plates.add(p);
        }

        // 标题逐字成板, 空格只占位不建板.
        final Font font = Minecraft.getInstance().font;
        final String headline = c.e("STELLAR QUARTET");
        final float headY = top + 46f;
        float pen = -font.width(c.d(headline)) * .5f;
        // Steps by code point so surrogate pairs stay together. Ids use the char index, and pen
        // starts at minus half the full width so the line is centred.
        for (int i = 0; i < headline.length(); i += Character.charCount(headline.codePointAt(i))) {
            int cp = headline.codePointAt(i);
            MutableComponent ch = c.d(new String(Character.toChars(cp)));
            int glyph = font.width(ch);
            if (cp != ' ') {
                final Plate np = new Plate("title:" + i, onSphere(pen + glyph * .5f, headY, RADIUS), glyph + 2, 30);
                np.kind = K_GLYPH;
                np.ref = ch;
                np.stagger = 2 + i * .12f;
                plates.add(np);
            }
            pen += glyph;
        }
        for (int x = 0; x < 14; x++) {
            // Fourteen 22-pixel segments centred on 0 span -143 to 143 at the segment centres.
            // Stagger grows with distance from index 7, from 2.5 up to 3.2.
            final Plate b = new Plate("rule:" + x, onSphere((x + .5f - 7f) * 22f, headY - 9f, RADIUS), 22, 6);
            b.kind = K_RULE;
            b.perspective = 1;
            b.index = x;
            b.content = 1;
            b.stagger = 2.5f + Math.abs(x - 7) * .1f;
            plates.add(b);
        }

        final Plate cp = new Plate("panel", onSphere(PANEL_X, 4f, RADIUS), PANEL_W, PANEL_H);
        cp.kind = K_PANEL;
        cp.stagger = 1.2f;
        plates.add(cp);
        // The panel's distance is taken before projection and gives the buttons their sort
        // distance.
        final float panelDist = cp.centre.distance(EYE_CENTRE);
        addPill(plates, cp, panelDist, "count:minus", "−", 22, 56, 26, 15, 0, 2.2f);
        addPill(plates, cp, panelDist, "count:plus", "+", 72, 56, 26, 15, 0, 2.4f);
        addPill(plates, cp, panelDist, "start", "▶  开始四重奏", 8, 78, 104, 18, 1, 2.6f);
        addPill(plates, cp, panelDist, "reset", "恢复默认", 8, 102, 50, 15, 0, 2.8f);
        addPill(plates, cp, panelDist, "back", "返回", 62, 102, 50, 15, 0, 3f);

        // 底部标签放在最后一张卡片下方, 但不高于 -97.
        final float footerY = Math.min(top - 26f * (rows - 1) - 22f, -97f);
        final MutableComponent footer = c.c("星之四重奏 · " + rows + " 屏");
        final Plate footerPlate = new Plate("credit", onSphere(0, footerY, RADIUS), font.width(footer) + 16, 14);
        footerPlate.kind = K_LABEL;
        footerPlate.ref = footer;
        footerPlate.stagger = 3.4f;
        plates.add(footerPlate);

        // 入场按 stagger 错开淡入并回弹放大, 退场整体淡出缩小.
        for (Plate plate : plates) {
            // An enterAt still at its initial value means fully shown. Otherwise each plate waits
            // its stagger and then fades in over 8 ticks.
            float appear = enterAt <= -900f ? 1f : clamp((t - enterAt - plate.stagger) / 8f);
            // easeOutBack overshoots. At appear 0.5 it is about 1.088, so the scale briefly
            // reaches about 1.05 before settling at 1.
            float openScale = .4f + .6f * easeOutBack(appear);
            plate.alpha *= appear * (1 - retreat);
            plate.sx = openScale * (1 - .75f * retreat);
            plate.sy = openScale * (1 - .75f * retreat);
            // Projection runs last because it reads the sx and sy just set.
            proj.project(plate);
        }
        return plates;
    }

    /** 面板上的按钮: 画在宿主坐标系里, 排序距离略小于宿主以画在其上. */
    private static void addPill(List<Plate> plates, Plate host, float hostDist, String id, String text,
                                int localX, int localY, int w, int h, int style, float stagger) {
        Plate p = new Plate(id, host.centre, w, h);
        p.kind = K_PILL;
        p.index = style;   // 1 = 主按钮
        p.ref = text;
        p.interactive = true;
        p.stagger = stagger;
        p.host = host;
        p.localX = localX;
        p.localY = localY;
        // A distance 0.005 below the host's puts each button after its panel in the draw order and
        // before it in pick order.
        p.sortDist = hostDist - .005f;
        plates.add(p);
    }

    // --- 交互与动画 ---

    private static float spring(String id, float partialTick) {
        float[] s = SPRINGS.get(id);
        // Unknown ids give 0. Otherwise the value is interpolated between the previous and current
        // tick.
        return s == null ? 0 : Mth.lerp(partialTick, s[0], s[1]);
    }

    private static float press(String id, float t) {
        // A 4-tick half-sine that peaks at 0.04 blocks 2 ticks after the click; it is 0 for plates
        // other than the pressed one.
        return !id.equals(pressed) ? 0 : .04f * (float) Math.sin(Math.PI * clamp((t - pressedAt) / 4f));
    }

    /** 屏幕中心 (准星) 下最近的可交互板 id. */
    private static String pick(List<Plate> plates, float sx, float sy) {
        final List<Plate> ordered = new ArrayList<>(plates);
        ordered.sort(Comparator.comparingDouble(p -> p.dist));   // 由近到远
        final float gx = sx * .5f, gy = sy * .5f;
        for (Plate p : ordered) {
            // The nearest plate that is projected, interactive, at least half opaque and under the
            // centre point wins. The negated < also rejects NaN alpha.
            if (p.m != null && p.interactive && !(p.alpha < .5f) && p.contains(p.local(gx, gy))) return p.id;
        }
        return null;
    }

    /** 当前视角: 相对 yaw0 的 yaw 与 pitch. */
    private static float[] view(float partialTick) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return new float[]{0, 0};
        // Uses the interpolated view, so plates follow the camera between ticks.
        return new float[]{Mth.wrapDegrees(player.getViewYRot(partialTick) - yaw0), player.getViewXRot(partialTick)};
    }

    // --- 杂项 ---

    private static d skillOf(String id) {
        if (id == null) return null;
        // Ids without a mapping return null, and drawRow then shows the placeholder icon and name.
        return switch (id) {
            case "the_shooting_star" -> l.a;
            case "gungnir" -> l.b;
            case "seven_stars" -> l.c;
            case "tesseract" -> QuartetTesseract.skill();
            case "halley" -> CinemaDirector.halleySkill();
            default -> null;
        };
    }

    /** 文本超宽时逐字截短并加省略号. */
    private static Component fit(Font font, String text, int maxWidth, boolean title) {
        MutableComponent full = title ? c.c(text) : c.b(text);
        if (font.width(full) <= maxWidth) return full;
        String cut = text;
        // Removes one char at a time, trims and appends an ellipsis. Once one char is left it
        // returns the last attempt even if that is still too wide.
        while (cut.length() > 1) {
            cut = cut.substring(0, cut.length() - 1);
            full = title ? c.c(cut.strip() + "…") : c.b(cut.strip() + "…");
            if (font.width(full) <= maxWidth) return full;
        }
        return full;
    }

    private static float clamp(float f) {
        return Mth.clamp(f, 0f, 1f);
    }

    private static float easeOutCubic(float f) {
        float inv = 1f - f;
        // Example: 0.5 gives 1 - 0.125 = 0.875.
        return 1f - inv * inv * inv;
    }

    private static float easeInOutCubic(float f) {
        // Example: 0.25 gives 0.0625, and 0.75 gives 1 - 0.125 / 2 = 0.9375.
        return f < .5f ? 4f * f * f * f : 1f - (float) Math.pow(-2f * f + 2f, 3) / 2f;
    }

    private static float easeOutBack(float f) {
        float c1 = 1.70158f;
        float c3 = c1 + 1f;
        float x = f - 1f;
        // Gives 0 at f = 0 and 1 at f = 1, rising above 1 in between.
        return 1f + c3 * x * x * x + c1 * x * x;
    }
}
