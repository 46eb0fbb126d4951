/*
 * Client-side screen for tuning a pulse extender cell's tick count and invert flag. init lays out
 * a centered 190x140 panel with six step buttons (±1, ±20, ±200 ticks), a tick readout, an invert
 * toggle and a close button; the mouse wheel over the panel also steps the count. Each change is
 * applied first to the local cell object. The full state, tick count and invert flag together, is
 * then sent to the server in a PulseLengthenerTickSync keyed by the panel's block position and
 * cell index.
 */
package com.elnotec.minecraft.create.gui;

import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.gui.ModWidget;
import com.elnotec.minecraft.create.components.TinyPulseExtender;
import com.elnotec.minecraft.create.network.PulseLengthenerTickSync;
import com.elnotec.minecraft.create.network.TinyCreateNetworkHandler;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class PulseLengthenerGUI extends Screen {

    private static final int WIDTH = 190;
    private static final int HEIGHT = 140;

    private final PanelTile panelTile;
    /**
     * Boxed index of the cell in the panel, sent unchanged in every sync packet so the server can
     * find the same cell.
     */
    private final Integer cellIndex;
    private final TinyPulseExtender lengthenerCell;

    /**
     * Tick readout; changeTicks replaces this widget, so the field points at the one currently on
     * screen.
     */
    private ModWidget tickCount;
    private Button invertButton;

    private final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("tinyredstone", "textures/gui/transparent.png");

    public PulseLengthenerGUI(PanelTile panelTile, Integer cellIndex, TinyPulseExtender lengthenerCell) {
        super(Component.literal("Pulse Lengthener"));
        this.panelTile = panelTile;
        this.cellIndex = cellIndex;
        this.lengthenerCell = lengthenerCell;
    }

    @Override
    protected void init() {
        // Centers the panel; on a 430-wide screen relX is (430 - 190) / 2 = 120.
        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;

        Integer maxTicks = lengthenerCell.getMaxTicks();
        // Converts at 20 ticks per second, so 30 ticks reads as 1.5 seconds.
        float tSeconds = maxTicks / 20F;
        tickCount = new ModWidget(relX, relY + 38, WIDTH, 20, Component.literal(maxTicks + " ticks (" + tSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);

        // A dark translucent rectangle, one pixel larger on each side, sits behind the light panel
        // to form a border; it is added first so it renders beneath everything else.
        this.addRenderableWidget(new ModWidget(relX - 1, relY - 1, WIDTH + 2, HEIGHT + 2, 0xaa000000));
        this.addRenderableWidget(new ModWidget(relX, relY, WIDTH, HEIGHT, 0x88eeeeee));

        invertButton = ModWidget.buildButton(relX+15, relY+14+34, 60, 20, Component.literal((lengthenerCell.isInvert() ? "Inverted" : "Normal")), button -> toggleInvert());
        this.addRenderableWidget(invertButton);

        this.addRenderableWidget(ModWidget.buildButton(relX+85, relY+14+34, 80, 20, Component.translatable("tinyredstone.close"), button -> close()));

        this.addRenderableWidget(tickCount);
        this.addRenderableWidget(new ModWidget(relX, relY+3, WIDTH-2, 20, Component.literal("Set tick delay")))
                .setTextHAlignment(ModWidget.HAlignment.CENTER);

        // Each step button passes a fixed delta, from -200 to +200, to changeTicks.
        this.addRenderableWidget(ModWidget.buildButton(relX+15, relY+15, 20, 20, Component.nullToEmpty("---"), button -> changeTicks(-200)));
        this.addRenderableWidget(ModWidget.buildButton(relX+40, relY+15, 20, 20, Component.nullToEmpty("--"), button -> changeTicks(-20)));
        this.addRenderableWidget(ModWidget.buildButton(relX+65, relY+15, 20, 20, Component.nullToEmpty("-"), button -> changeTicks(-1)));
        this.addRenderableWidget(ModWidget.buildButton(relX+105, relY+15, 20, 20, Component.nullToEmpty("+"), button -> changeTicks(1)));
        this.addRenderableWidget(ModWidget.buildButton(relX+130, relY+15, 20, 20, Component.nullToEmpty("++"), button -> changeTicks(20)));
        this.addRenderableWidget(ModWidget.buildButton(relX+155, relY+15, 20, 20, Component.nullToEmpty("+++"), button -> changeTicks(200)));

        this.addRenderableWidget(new ModWidget(relX, relY + 73, WIDTH-2, 20, Component.translatable("tinyredstone.gui.repeater.msg2"), 0xFFFFFFFF))
                .setTextHAlignment(ModWidget.HAlignment.CENTER);
        this.addRenderableWidget(new ModWidget(relX, relY + 88, WIDTH-2, 20, Component.translatable("tinyredstone.gui.repeater.msg3"), 0xFFFFFFFF))
                .setTextHAlignment(ModWidget.HAlignment.CENTER);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scroll) {
        // Only scrolls inside the panel's bounds adjust ticks; scrolls outside go to the default
        // handling.
        if (mouseX > ((double)(this.width - WIDTH) / 2) && mouseX < ((double)(this.width + WIDTH) / 2) && mouseY > ((double)(this.height - HEIGHT) / 2) && mouseY < ((double)(this.height + HEIGHT) / 2)) {
            // Inside the panel, a zero delta is reported as unhandled and does not reach the
            // superclass.
            if (scroll != 0) {
                double dScroll = scroll;
                if (hasShiftDown()) {
                    // Shift scales one notch to 20 ticks, so a scroll of 1.0 becomes +20. The int
                    // cast drops any fraction, so 0.5 without Shift becomes a change of 0.
                    dScroll *= 20D;
                }

                this.changeTicks((int) dScroll);
                return true;
            } else {
                return false;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scroll);
    }

    private void close() {
        this.minecraft.setScreen(null);
    }

    private void toggleInvert() {
        // Flips the flag on the local cell, relabels the button from the new value, then syncs;
        // the packet also carries the current tick count.
        lengthenerCell.setInvert(!lengthenerCell.isInvert());
        invertButton.setMessage(Component.literal(lengthenerCell.isInvert() ? "Inverted" : "Normal"));
        TinyCreateNetworkHandler.sendToServer(new PulseLengthenerTickSync(panelTile.getBlockPos(), cellIndex, lengthenerCell.getMaxTicks(), lengthenerCell.isInvert()));
    }

    private void changeTicks(int change) {
        // No bounds are applied here. The value is read back through getMaxTicks afterwards, so
        // whatever the cell stored is what gets sent and shown.
        lengthenerCell.setMaxTicks(lengthenerCell.getMaxTicks()+change);

        TinyCreateNetworkHandler.sendToServer(new PulseLengthenerTickSync(panelTile.getBlockPos(), cellIndex, lengthenerCell.getMaxTicks(), lengthenerCell.isInvert()));

        int relX = (this.width - WIDTH)/2;
        int relY = (this.height - HEIGHT)/2;

        Integer maxTicks = lengthenerCell.getMaxTicks();
        // The old readout is removed and a new one is added at relY + 38 with the new text; the
        // replacement goes to the end of the widget list, so it draws after the others.
        this.removeWidget(tickCount);
        float tSeconds = maxTicks / 20F;
        tickCount = new ModWidget(relX, relY+38, WIDTH, 20, Component.literal(maxTicks + " ticks (" + tSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);
        this.addRenderableWidget(tickCount);
    }

    /**
     * Returning false keeps the game running while this screen is open in single player.
     */
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Binds the transparent texture and blits it over the panel area, then super draws the
        // widgets on top.
        RenderSystem.setShaderTexture(0, GUI);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.minecraft.getTextureManager().bindForSetup(GUI);

        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;
        guiGraphics.blit(GUI, relX, relY, 0, 0, WIDTH, HEIGHT);

        super.render(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Opens a new screen for the given cell, replacing the current one.
     */
    public static void open(PanelTile panelTile, Integer cellIndex, TinyPulseExtender lengthenerCell) {
        Minecraft.getInstance().setScreen(new PulseLengthenerGUI(panelTile, cellIndex, lengthenerCell));
    }
}
