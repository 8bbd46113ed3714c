// Stand-in for the demo mod's screen-program phase.
package cyou.rimuru.shootingstardemo.mc1211.client.render;

public enum f {
    WORLD
}
