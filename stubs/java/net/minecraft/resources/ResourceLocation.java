// Stand-in for Minecraft 1.21.1's ResourceLocation: a namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // No character check; Minecraft rejects invalid namespaces and paths.
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
