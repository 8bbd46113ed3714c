// Stand-in launcher: the class loader of the game, the demo, the add-on and the mod. Their classes are loaded from its
// own class path first and pass through the Mixin transformer; libraries and the JDK come from the parent.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

public final class GameLoader extends URLClassLoader {
    private static final String[] GAME = {"net.minecraft.", "com.mojang.", "cyou.rimuru.", "dev.ss05.", "dev.sq.",
        "net.neoforged.fml.", "net.neoforged.neoforge.", "net.neoforged.api.", "standin.game."};

    public GameLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }

    private static boolean isGame(String name) {
        for (String prefix : GAME) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGame(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                URL url = findResource(name.replace('.', '/') + ".class");
                if (url == null) throw new ClassNotFoundException(name);
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                bytes = MixinServiceStandIn.transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** Resources of its own class path come first, as its classes do. */
    @Override
    public URL getResource(String name) {
        URL own = findResource(name);
        return own != null ? own : super.getResource(name);
    }
}
