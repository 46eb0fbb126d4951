// Stand-in for Minecraft's GuiGraphics: a drawing surface whose draw calls do nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }
}
