/*
 * Client screen for a redstone link cell. It draws the vanilla dispenser background and adds one
 * button that flips the menu between transmitter and receiver. Each press updates the local menu
 * first, then relabels the button, then hands the whole link state to sendToServer in one packet:
 * position, cell index, mode and both frequency stacks.
 */
package com.elnotec.minecraft.create.gui;

import com.elnotec.minecraft.create.network.LinkSyncPacket;
import com.elnotec.minecraft.create.network.TinyCreateNetworkHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class RedstoneLinkGUI extends AbstractContainerScreen<LinkMenu> {

    /**
     * A vanilla texture that renderBg blits at the screen's top-left corner, using the screen's
     * image size.
     */
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/dispenser.png");

    private Button modeButton;

    public RedstoneLinkGUI(LinkMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // Sits between the two ghost slots at x 44 and 116.
        modeButton = addRenderableWidget(Button.builder(modeLabel(), button -> toggleMode())
                .bounds(leftPos + 62, topPos + 33, 52, 20).build());
    }

    private Component modeLabel() {
        return Component.literal(menu.isTransmitter() ? "Transmitter" : "Receiver");
    }

    private void toggleMode() {
        // The menu is flipped first so that the label and the packet both read the new mode.
        // Building the packet before the flip would send the old mode to the server.
        menu.setTransmitter(!menu.isTransmitter());
        modeButton.setMessage(modeLabel());
        TinyCreateNetworkHandler.sendToServer(new LinkSyncPacket(menu.getPos(), menu.getCellIndex(),
                menu.isTransmitter(), menu.getFreq1(), menu.getFreq2()));
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.blit(BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
