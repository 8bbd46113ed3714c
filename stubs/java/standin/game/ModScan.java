// Stand-in launcher: finds the classes of a jar or folder that carry @Mod with a given id, without loading them.
package standin.game;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

final class ModScan {
    private ModScan() {}

    /**
     * ASM lists an annotation's element names and values alternately, so index 1 is the first
     * element's value; a class is matched only when that value equals the id.
     */
    static List<String> classesWithMod(URL root, String modId) throws Exception {
        List<String> out = new ArrayList<>();
        if ("jar".equals(root.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    JarEntry entry = e.nextElement();
                    if (!entry.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(entry)) {
                        if (hasMod(in, modId)) out.add(entry.getName().replace('/', '.').replace(".class", ""));
                    }
                }
            }
        } else {
            Path dir = Path.of(root.toURI());
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    try (InputStream in = Files.newInputStream(file)) {
                        if (hasMod(in, modId)) out.add(dir.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", ""));
                    }
                }
            }
        }
        return out;
    }

    private static boolean hasMod(InputStream in, String modId) throws Exception {
        ClassNode node = new ClassNode();
        new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        if (node.visibleAnnotations == null) return false;
        for (AnnotationNode a : node.visibleAnnotations) {
            if (a.desc.equals("Lnet/neoforged/fml/common/Mod;") && a.values != null && modId.equals(a.values.get(1))) return true;
        }
        return false;
    }
}
