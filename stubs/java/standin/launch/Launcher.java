// Stand-in launcher: does NeoForge's part and no more. It boots the real Mixin library with the mod's mixin config,
// moves it to its DEFAULT phase, applies every mixin, and runs the stand-in client (standin.game.Game) in a game
// class loader. Arguments: <game directory> <input script> [add-on mod id ...]; the mod comes from the jar named by
// -Dstandin.mod (default: target/classes).
package standin.launch;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private static String mixinConfig;

    private Launcher() {}

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Launcher <game directory> <input script> [add-on mod id ...]");
            System.exit(2);
        }
        List<URL> urls = new ArrayList<>();
        String mod = System.getProperty("standin.mod");
        if (mod != null) urls.add(new File(mod).toURI().toURL());
        urls.add(Launcher.class.getProtectionDomain().getCodeSource().getLocation());
        run(urls, new File(args[0]), Path.of(args[1]), List.of(args).subList(2, args.length));
        System.exit(0);
    }

    /** One run of the client, in a fresh game loader, which it returns; the Mixin library is booted once per JVM. */
    public static synchronized ClassLoader run(List<URL> urls, File gameDir, Path script, List<String> addOns) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        // Every injector must find its target, require = 0 or not.
        System.setProperty("mixin.debug.countInjections", "true");
        GameLoader loader = new GameLoader(urls.toArray(URL[]::new), Launcher.class.getClassLoader());
        MixinServiceStandIn.loader = loader;
        String toml = read(loader, "META-INF/neoforge.mods.toml");
        if (mixinConfig == null) {
            mixinConfig = value(toml, "config");
            MixinBootstrap.init();
            Mixins.addConfiguration(mixinConfig);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        }
        // The first class through the transformer makes Mixin select its configs; the audit then applies every
        // mixin at once, so one that does not apply fails the start.
        Class<?> game = Class.forName("standin.game.Game", false, loader);
        MixinEnvironment.getCurrentEnvironment().audit();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            game
                    .getMethod("run", File.class, Path.class, String.class, List.class)
                    .invoke(null, gameDir, script, value(toml, "modId"), addOns);
        } finally {
            Thread.currentThread().setContextClassLoader(Launcher.class.getClassLoader());
        }
        return loader;
    }

    private static String read(ClassLoader loader, String name) throws Exception {
        try (InputStream in = loader.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("no " + name + " on the mod's class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The first {@code key="value"} in the toml. */
    static String value(String toml, String key) {
        // Reads lines, not TOML: table headers are ignored, so the first matching key in any table
        // wins, unlike NeoForge's parser.
        for (String line : toml.split("\n")) {
            String l = line.trim();
            if (l.startsWith(key) && l.substring(key.length()).trim().startsWith("=")) {
                return l.substring(l.indexOf('"') + 1, l.lastIndexOf('"'));
            }
        }
        throw new IllegalStateException("neoforge.mods.toml has no " + key);
    }
}
