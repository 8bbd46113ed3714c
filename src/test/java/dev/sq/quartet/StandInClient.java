package dev.sq.quartet;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import standin.launch.Launcher;

/** Test helper: one run of the stand-in client with an input script, in a fresh game loader and game directory. */
final class StandInClient {
    final String out;
    final Path dir;
    final ClassLoader loader;

    private StandInClient(String out, Path dir, ClassLoader loader) {
        this.out = out;
        this.dir = dir;
        this.loader = loader;
    }

    static Path gameDir() {
        try {
            // A new temporary folder for each run, so nothing from an earlier run is seen unless
            // its folder is passed back in.
            return Files.createTempDirectory("quartet-run");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static StandInClient run(String script, String... addOns) throws Exception {
        return run(gameDir(), script, addOns);
    }

    static StandInClient run(Path dir, String script, String... addOns) throws Exception {
        Path file = dir.resolve("input.txt");
        Files.writeString(file, script);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Everything the run prints lands in the buffer; the finally restores the console even if
        // the launch throws.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        ClassLoader loader;
        try {
            // A path relative to the working directory, so the tests expect to run from the
            // project root.
            URL classes = Path.of("target/classes").toUri().toURL();
            loader = Launcher.run(List.of(classes), dir.toFile(), file, List.of(addOns));
        } finally {
            System.setOut(console);
        }
        String out = buffer.toString(StandardCharsets.UTF_8);
        // Echoed afterwards so the run's output still shows in the test log.
        console.print(out);
        // The loader is kept so that get and call reach this run's classes rather than the test's.
        return new StandInClient(out, dir, loader);
    }

    interface Action {
        void run() throws Exception;
    }

    /** What an action of the test prints, after a run, through the run's classes. */
    static String capture(Action action) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** Writes a file under the game directory, for a run that follows. */
    static void write(Path dir, String path, String text) throws IOException {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    boolean printed(String text) {
        return out.contains(text);
    }

    long count(String text) {
        // Counts lines, so two matches on one line count once.
        return out.lines().filter(l -> l.contains(text)).count();
    }

    /** A static field of a class of this run. */
    Object get(String className, String field) throws Exception {
        // The class is not initialised here, and only fields declared in that class itself are
        // found.
        Field f = Class.forName(className, false, loader).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /** A static method of a class of this run, found by name and argument count. */
    Object call(String className, String method, Object... args) throws Exception {
        // The first match wins; overloads with the same argument count are not told apart.
        for (Method m : Class.forName(className, false, loader).getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(className + "." + method);
    }

    /** A member of an object of this run: a no-argument method, or else a field. */
    static Object member(Object target, String name) throws Exception {
        // Walks up the superclasses; at each level a method of that name is tried before a field.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == 0) {
                    m.setAccessible(true);
                    return m.invoke(target);
                }
            }
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.get(target);
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The screenshots of the run, oldest first, from the folder under the game directory. */
    BufferedImage shot(String folder, int index) throws IOException {
        File[] files = dir.resolve(folder).toFile().listFiles((d, n) -> n.endsWith(".png"));
        // Index order is file-name order.
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        return ImageIO.read(files[index]);
    }

    BufferedImage shot(int index) throws IOException {
        return shot("screenshots", index);
    }

    static int rgb(BufferedImage image, int x, int y) {
        // Alpha is dropped so that colours compare as 0xRRGGBB.
        return image.getRGB(x, y) & 0xFFFFFF;
    }
}
