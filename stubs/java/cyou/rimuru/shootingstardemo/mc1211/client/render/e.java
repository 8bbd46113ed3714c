// Stand-in for the demo mod's screen program, known by its name a(). A space program paints the sky part of the
// view deep blue; any other marks the ground strip in a colour of its own.
package cyou.rimuru.shootingstardemo.mc1211.client.render;

public record e(String a) {
    public static final int SPACE = 0x0B1030;

    public boolean space() {
        return a.endsWith("_space") || a.endsWith("_sky") || a.equals("star_gun") || a.equals("gungnir_mech");
    }

    public int colour() {
        return space() ? SPACE : 0x808080 | a.hashCode() & 0x7F7F7F;
    }
}
