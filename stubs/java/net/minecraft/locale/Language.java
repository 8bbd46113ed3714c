// Stand-in for Minecraft 1.21.1's Language: en_us strings read from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    private Language() {}

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    /**
     * Only the en_us files of mod ids found in neoforge.mods.toml files are read, unlike
     * Minecraft, which loads vanilla's own strings and each resource pack's language files.
     */
    private void load() {
        try {
            // A mod's lang file sits at assets/<modid>/lang/en_us.json; its mods.toml names the mod.
            Enumeration<URL> tomls = Language.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                String toml = new String(tomls.nextElement().openStream().readAllBytes(), StandardCharsets.UTF_8);
                for (String line : toml.split("\n")) {
                    String l = line.trim();
                    if (!l.startsWith("modId")) continue;
                    String id = l.substring(l.indexOf('"') + 1, l.lastIndexOf('"'));
                    URL lang = Language.class.getClassLoader().getResource("assets/" + id + "/lang/en_us.json");
                    if (lang == null) continue;
                    try (Reader r = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                        json.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("lang files unreadable", e);
        }
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
