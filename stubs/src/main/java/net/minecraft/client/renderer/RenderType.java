// Stand-in for Minecraft's RenderType: the solid and translucent layers as plain markers.
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType SOLID = new RenderType(), TRANSLUCENT = new RenderType();

    public static RenderType solid() {
        return SOLID;
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }
}
