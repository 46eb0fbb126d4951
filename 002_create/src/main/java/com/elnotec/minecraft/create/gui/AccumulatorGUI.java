/*
 * Shows a screen for a TinyAccumulator cell that edits its tick count and its invert flag. Each
 * edit is applied first to the client's cell object. The values read back from the cell are then
 * sent to the server in an AccumulatorTickSync, addressed by the panel's block position and the
 * cell index. Six buttons step the count by 1, 20 or 200 in either direction. Scrolling over the
 * panel steps by 1, or by 20 with shift held.
 */
package com.elnotec.minecraft.create.gui;

import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.gui.ModWidget;
import com.elnotec.minecraft.create.components.TinyAccumulator;
import com.elnotec.minecraft.create.network.AccumulatorTickSync;
import com.elnotec.minecraft.create.network.TinyCreateNetworkHandler;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class AccumulatorGUI extends Screen {

    /**
     * Panel size in GUI pixels. init, mouseScrolled, changeTicks and render all centre the panel
     * with the same formula, so changing these values moves every piece together.
     */
    private final static int WIDTH = 190;
    private final static int HEIGHT = 110;

    private final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("tinyredstone", "textures/gui/transparent.png");
    private final PanelTile panelTile;
    /**
     * Index of the cell within the panel tile, sent with every sync alongside the block position.
     */
    private final Integer cellIndex;
    private final TinyAccumulator accumulatorCell;
    private ModWidget tickCount;
    private Button invertButton;

    public AccumulatorGUI(PanelTile panelTile, Integer cellIndex, TinyAccumulator accumulatorCell) {
        super(Component.literal("Accumulator"));
        this.panelTile = panelTile;
        this.cellIndex = cellIndex;
        this.accumulatorCell = accumulatorCell;
    }

    @Override
    protected void init() {
        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;

        Integer maxTicks = accumulatorCell.getMaxTicks();
        // Twenty game ticks make one second, so 50 ticks shows as 2.5 seconds.
        float tSeconds = maxTicks / 20.0f;

        // Built here but added after the two background rectangles, so it is drawn on top of them;
        // a screen draws its widgets in the order they were added.
        tickCount = new ModWidget(relX, relY + 38, WIDTH, 20, Component.literal(maxTicks + " ticks (" + tSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);

        addRenderableWidget(new ModWidget(relX - 1, relY - 1, WIDTH + 2, HEIGHT + 2, 0xAA000000));
        addRenderableWidget(new ModWidget(relX, relY, WIDTH, HEIGHT, 0x88EEEEEE));

        invertButton = ModWidget.buildButton(relX + 15, relY + 48, 60, 20,
                Component.literal(accumulatorCell.isInvert() ? "Inverted" : "Normal"),
                button -> toggleInvert());
        addRenderableWidget(invertButton);

        this.addRenderableWidget(ModWidget.buildButton(relX + 85, relY + 48, 80, 20,
                Component.translatable("tinyredstone.close"),
                button -> this.close()));

        addRenderableWidget(tickCount);
        addRenderableWidget(new ModWidget(relX, relY + 3, WIDTH - 2, 20, Component.literal("Set tick delay")))
                .setTextHAlignment(ModWidget.HAlignment.CENTER);

        addRenderableWidget(ModWidget.buildButton(relX + 15, relY + 15, 20, 20, Component.nullToEmpty("---"), button -> changeTicks(-200)));
        addRenderableWidget(ModWidget.buildButton(relX + 40, relY + 15, 20, 20, Component.nullToEmpty("--"), button -> changeTicks(-20)));
        addRenderableWidget(ModWidget.buildButton(relX + 65, relY + 15, 20, 20, Component.nullToEmpty("-"), button -> changeTicks(-1)));
        addRenderableWidget(ModWidget.buildButton(relX + 105, relY + 15, 20, 20, Component.nullToEmpty("+"), button -> changeTicks(1)));
        addRenderableWidget(ModWidget.buildButton(relX + 130, relY + 15, 20, 20, Component.nullToEmpty("++"), button -> changeTicks(20)));
        addRenderableWidget(ModWidget.buildButton(relX + 155, relY + 15, 20, 20, Component.nullToEmpty("+++"), button -> changeTicks(200)));

        addRenderableWidget(new ModWidget(relX, relY + 73, WIDTH - 2, 20, Component.translatable("tinyredstone.gui.repeater.msg2"), 0xffffffff))
                .setTextHAlignment(ModWidget.HAlignment.CENTER);
        addRenderableWidget(new ModWidget(relX, relY + 88, WIDTH - 2, 20, Component.translatable("tinyredstone.gui.repeater.msg3"), 0xffffffff))
                .setTextHAlignment(ModWidget.HAlignment.CENTER);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scroll) {
        // Scrolling only counts inside the panel. Outside it, the event goes to the default Screen
        // handling.
        if (mouseX > (this.width - WIDTH) / 2.0 &&
                mouseX < (this.width + WIDTH) / 2.0 &&
                mouseY > (this.height - HEIGHT) / 2.0 &&
                mouseY < (this.height + HEIGHT) / 2.0) {
            if (scroll != 0) {
                double dScroll = scroll;
                if (this.hasShiftDown()) dScroll *= 20;
                // The cast truncates. A wheel step of 1.0 gives 1 and shift gives 20, while a
                // fractional step below 1 gives 0, which still calls changeTicks and sends a sync.
                this.changeTicks((int) dScroll);
                return true;
            }
            // Inside the panel, a zero scroll is swallowed rather than passed to super.
            return false;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scroll);
    }

    private void close() {
        // Clearing the screen returns to the game. Nothing is sent here because each edit was
        // already synced.
        this.minecraft.setScreen(null);
    }

    private void toggleInvert() {
        // Reads isInvert back after setting it, so the label and the packet both reflect the flag
        // the cell actually holds.
        accumulatorCell.setInvert(!accumulatorCell.isInvert());
        invertButton.setMessage(Component.literal(accumulatorCell.isInvert() ? "Inverted" : "Normal"));
        TinyCreateNetworkHandler.sendToServer(new AccumulatorTickSync(
                panelTile.getBlockPos(),
                cellIndex,
                accumulatorCell.getMaxTicks(),
                accumulatorCell.isInvert()));
    }

    private void changeTicks(int change) {
        // The packet uses getMaxTicks read after the set, so it carries whatever value setMaxTicks
        // kept rather than the raw sum.
        accumulatorCell.setMaxTicks(accumulatorCell.getMaxTicks() + change);
        TinyCreateNetworkHandler.sendToServer(new AccumulatorTickSync(
                panelTile.getBlockPos(),
                cellIndex,
                accumulatorCell.getMaxTicks(),
                accumulatorCell.isInvert()));

        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;
        Integer maxTicks = accumulatorCell.getMaxTicks();
        // The label text is fixed when the widget is built, so the old widget is removed and a new
        // one with the same bounds is added; it is now drawn after all the other widgets.
        removeWidget(tickCount);
        float tSeconds = maxTicks / 20.0f;
        tickCount = new ModWidget(relX, relY + 38, WIDTH, 20, Component.literal(maxTicks + " ticks (" + tSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);
        addRenderableWidget(tickCount);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running in single player while this screen is open.
        return false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        RenderSystem.setShaderTexture(0, GUI);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        this.minecraft.getTextureManager().bindForSetup(GUI);

        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;
        // Draws the transparent texture behind the panel before super.render draws the widgets
        // over it.
        guiGraphics.blit(GUI, relX, relY, 0, 0, WIDTH, HEIGHT);

        super.render(guiGraphics, mouseX, mouseY, partialTicks);
    }

    public static void open(PanelTile panelTile, Integer cellIndex, TinyAccumulator accumulatorCell) {
        Minecraft.getInstance().setScreen(new AccumulatorGUI(panelTile, cellIndex, accumulatorCell));
    }
}
