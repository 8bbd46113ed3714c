// Stand-in for NeoForge 21.1's ModList: the ids of the installed mods, as the launcher lists them.
package net.neoforged.fml;

import java.util.List;

public final class ModList {
    private static ModList instance;
    private final List<String> ids;

    private ModList(List<String> ids) {
        this.ids = List.copyOf(ids);
    }

    public static void set(List<String> ids) {
        instance = new ModList(ids);
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String id) {
        return ids.contains(id);
    }
}
