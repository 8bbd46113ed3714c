// Stand-in for the demo mod's client effect: its skill n(), its movie subject e(), its age p() in ticks, its speed j(),
// its strike time d(float) and whether it has finished k(); it draws its screen programs and, for strikes, a HUD.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

import cyou.rimuru.shootingstardemo.mc1211.client.cinematic.i;
import cyou.rimuru.shootingstardemo.mc1211.magic.d;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

public abstract class n {
    private final d skill;
    private final i subject;
    private final float speed;
    private final float life;
    private final List<cyou.rimuru.shootingstardemo.mc1211.client.render.e> programs;
    private int age;

    protected n(d skill, i subject, float speed, float life, String... programs) {
        this.skill = skill;
        this.subject = subject;
        this.speed = speed;
        this.life = life;
        this.programs = java.util.Arrays.stream(programs).map(cyou.rimuru.shootingstardemo.mc1211.client.render.e::new).toList();
    }

    public d n() { return skill; }
    public i e() { return subject; }
    public int p() { return age; }
    public float j() { return speed; }

    /** The strike's own clock: ticks scaled by its speed. */
    public float d(float partialTick) {
        return (age + partialTick) * speed;
    }

    public boolean k() {
        return d(0F) >= life;
    }

    void tick() {
        age++;
    }

    public List<cyou.rimuru.shootingstardemo.mc1211.client.render.e> programs() {
        return programs;
    }

    /** The effect's HUD; strikes draw their labels here. */
    public void a(GuiGraphics graphics, cyou.rimuru.shootingstardemo.mc1211.client.fx.d hud) {
    }
}
