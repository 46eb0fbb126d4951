// Stand-in for Minecraft's TextureManager: binding a texture does nothing.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public void bindForSetup(ResourceLocation texture) {
    }
}
