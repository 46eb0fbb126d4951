// Stand-in for Tiny Redstone's RenderHelper: draws nothing; sprites have UVs 0..1.
package com.dannyandson.tinyredstone.blocks;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class RenderHelper {
    /**
     * This stub ignores the location and returns a new blank sprite, whereas Tiny Redstone returns
     * the atlas sprite for that location.
     */
    public static TextureAtlasSprite getSprite(ResourceLocation location) {
        return new TextureAtlasSprite();
    }

    /**
     * Both drawRectangle overloads and drawCube have empty bodies here, whereas Tiny Redstone
     * emits textured quads to the builder.
     */
    public static void drawRectangle(VertexConsumer builder, PoseStack matrixStack, float x1, float x2, float y1, float y2,
                                     TextureAtlasSprite sprite, int combinedLight, float alpha) {
    }

    public static void drawRectangle(VertexConsumer builder, PoseStack matrixStack, float x1, float x2, float y1, float y2,
                                     float u0, float u1, float v0, float v1, int combinedLight, int color, float alpha) {
    }

    public static void drawCube(PoseStack matrixStack, VertexConsumer builder, TextureAtlasSprite sprite, int combinedLight,
                                int color, float alpha) {
    }
}
