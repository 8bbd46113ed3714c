// Stand-in for the demo mod's HUD frame: the GUI width and partial tick an effect's HUD draws with.
package cyou.rimuru.shootingstardemo.mc1211.client.fx;

public record d(int width, float partialTick) {}
