/*
 * Client-side screen for editing a pulse timer cell's duration, interval and invert flag. init
 * builds a centered 190x160 panel with two rows of six step buttons (±1, ±20, ±200 ticks), one row
 * for duration and one for interval, each with its own readout, plus an invert toggle and a close
 * button. Every edit is applied to the local cell object, the labels are rebuilt, and sendUpdate
 * posts the full state in one PulseTimerSync keyed by block position and cell index.
 * changeDuration and changeInterval keep duration no greater than interval by dragging the other
 * value along.
 */
package com.elnotec.minecraft.create.gui;

import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.gui.ModWidget;
import com.elnotec.minecraft.create.components.TinyPulseTimer;
import com.elnotec.minecraft.create.network.PulseTimerSync;
import com.elnotec.minecraft.create.network.TinyCreateNetworkHandler;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class PulseTimerGUI extends Screen {

    private static final int WIDTH = 190;
    private static final int HEIGHT = 160;

    private final PanelTile panelTile;
    /**
     * Boxed cell index inside the panel, sent with every PulseTimerSync.
     */
    private final Integer cellIndex;
    private final TinyPulseTimer timerCell;

    /**
     * updateLabels swaps both readouts for new widgets, so these fields track the ones currently
     * shown.
     */
    private ModWidget durationCount;
    private ModWidget intervalCount;
    private Button invertButton;

    private final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("tinyredstone", "textures/gui/transparent.png");

    public PulseTimerGUI(PanelTile panelTile, Integer cellIndex, TinyPulseTimer timerCell) {
        super(Component.literal("Pulse Timer"));
        this.panelTile = panelTile;
        this.cellIndex = cellIndex;
        this.timerCell = timerCell;
    }

    @Override
    protected void init() {
        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;

        Integer durationTicks = timerCell.getDurationTicks();
        // Converts at 20 ticks per second, so 50 ticks reads as 2.5 seconds.
        float dSeconds = durationTicks / 20F;
        durationCount = new ModWidget(relX, relY + 38, WIDTH, 20, Component.literal(durationTicks + " ticks (" + dSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);

        Integer intervalTicks = timerCell.getIntervalTicks();
        float iSeconds = intervalTicks / 20F;
        // Sits at relY + 93, below the interval buttons at relY + 70, mirroring the duration
        // readout at relY + 38 under its buttons at relY + 15.
        intervalCount = new ModWidget(relX, relY + 93, WIDTH, 20, Component.literal(intervalTicks + " ticks (" + iSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);

        // The dark border rectangle, then the light panel, are added before all other widgets so
        // they render beneath them.
        this.addRenderableWidget(new ModWidget(relX - 1, relY - 1, WIDTH + 2, HEIGHT + 2, 0xaa000000));
        this.addRenderableWidget(new ModWidget(relX, relY, WIDTH, HEIGHT, 0x88eeeeee));

        // The invert and close buttons share the bottom row at relY + 118.
        invertButton = ModWidget.buildButton(relX+15, relY+14+104, 60, 20, Component.literal((timerCell.isInvert() ? "Inverted" : "Normal")), button -> toggleInvert());
        this.addRenderableWidget(invertButton);

        this.addRenderableWidget(ModWidget.buildButton(relX+85, relY+14+104, 80, 20, Component.translatable("tinyredstone.close"), button -> close()));

        this.addRenderableWidget(durationCount);
        this.addRenderableWidget(intervalCount);
        this.addRenderableWidget(new ModWidget(relX, relY+3, WIDTH-2, 20, Component.literal("Set Pulse Duration")))
                .setTextHAlignment(ModWidget.HAlignment.CENTER);

        this.addRenderableWidget(ModWidget.buildButton(relX+15, relY+15, 20, 20, Component.nullToEmpty("---"), button -> changeDuration(-200)));
        this.addRenderableWidget(ModWidget.buildButton(relX+40, relY+15, 20, 20, Component.nullToEmpty("--"), button -> changeDuration(-20)));
        this.addRenderableWidget(ModWidget.buildButton(relX+65, relY+15, 20, 20, Component.nullToEmpty("-"), button -> changeDuration(-1)));
        this.addRenderableWidget(ModWidget.buildButton(relX+105, relY+15, 20, 20, Component.nullToEmpty("+"), button -> changeDuration(1)));
        this.addRenderableWidget(ModWidget.buildButton(relX+130, relY+15, 20, 20, Component.nullToEmpty("++"), button -> changeDuration(20)));
        this.addRenderableWidget(ModWidget.buildButton(relX+155, relY+15, 20, 20, Component.nullToEmpty("+++"), button -> changeDuration(200)));

        this.addRenderableWidget(new ModWidget(relX, relY + 58, WIDTH-2, 20, Component.literal("Set Pulse Interval")))
                .setTextHAlignment(ModWidget.HAlignment.CENTER);

        // Same deltas as the duration row, routed to changeInterval.
        this.addRenderableWidget(ModWidget.buildButton(relX+15, relY+70, 20, 20, Component.nullToEmpty("---"), button -> changeInterval(-200)));
        this.addRenderableWidget(ModWidget.buildButton(relX+40, relY+70, 20, 20, Component.nullToEmpty("--"), button -> changeInterval(-20)));
        this.addRenderableWidget(ModWidget.buildButton(relX+65, relY+70, 20, 20, Component.nullToEmpty("-"), button -> changeInterval(-1)));
        this.addRenderableWidget(ModWidget.buildButton(relX+105, relY+70, 20, 20, Component.nullToEmpty("+"), button -> changeInterval(1)));
        this.addRenderableWidget(ModWidget.buildButton(relX+130, relY+70, 20, 20, Component.nullToEmpty("++"), button -> changeInterval(20)));
        this.addRenderableWidget(ModWidget.buildButton(relX+155, relY+70, 20, 20, Component.nullToEmpty("+++"), button -> changeInterval(200)));
    }

    private void close() {
        if (this.minecraft != null) {
            this.minecraft.setScreen(null);
        }
    }

    private void toggleInvert() {
        timerCell.setInvert(!timerCell.isInvert());
        invertButton.setMessage(Component.literal(timerCell.isInvert() ? "Inverted" : "Normal"));
        sendUpdate();
    }

    private void changeDuration(int change) {
        timerCell.setDurationTicks(timerCell.getDurationTicks()+change);
        // Raising duration past interval pulls interval up to match. For example, with duration 20
        // and interval 30, pressing ++ gives duration 40 and interval 40. The comparison uses the
        // values read back from the cell, not the raw sum.
        if (timerCell.getDurationTicks() > timerCell.getIntervalTicks()) {
            timerCell.setIntervalTicks(timerCell.getDurationTicks());
        }

        // Labels are rebuilt from the final pair after the adjustment, and the packet then carries
        // both numbers.
        this.updateLabels();
        sendUpdate();
    }

    private void changeInterval(int change) {
        timerCell.setIntervalTicks(timerCell.getIntervalTicks()+change);
        // Mirror rule: lowering interval below duration pulls duration down. With interval 40 and
        // duration 40, pressing - gives interval 39 and duration 39.
        if (timerCell.getIntervalTicks() < timerCell.getDurationTicks()) {
            timerCell.setDurationTicks(timerCell.getIntervalTicks());
        }

        this.updateLabels();
        sendUpdate();
    }

    private void updateLabels() {
        // Both readouts are recreated at the same positions, which keeps them in step when one
        // edit also changes the other value.
        int relX = (this.width - WIDTH)/2;
        int relY = (this.height - HEIGHT)/2;

        this.removeWidget(durationCount);
        this.removeWidget(intervalCount);

        Integer durationTicks = timerCell.getDurationTicks();
        float dSeconds = durationTicks / 20F;
        durationCount = new ModWidget(relX, relY + 38, WIDTH, 20, Component.literal(durationTicks + " ticks (" + dSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);

        Integer intervalTicks = timerCell.getIntervalTicks();
        float iSeconds = intervalTicks / 20F;
        intervalCount = new ModWidget(relX, relY + 93, WIDTH, 20, Component.literal(intervalTicks + " ticks (" + iSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);

        this.addRenderableWidget(durationCount);
        this.addRenderableWidget(intervalCount);
    }

    private void sendUpdate() {
        // Sends duration, interval and invert together, so every packet carries the cell's
        // complete settings whichever control changed.
        TinyCreateNetworkHandler.sendToServer(new PulseTimerSync(panelTile.getBlockPos(), cellIndex, timerCell.getDurationTicks(), timerCell.getIntervalTicks(), timerCell.isInvert()));
    }

    /**
     * Returning false keeps the game running while this screen is open in single player.
     */
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        RenderSystem.setShaderTexture(0, GUI);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Without a minecraft instance nothing is drawn, not even the widgets, though the shader
        // state above is still set.
        if (this.minecraft == null) {
            return;
        }
        this.minecraft.getTextureManager().bindForSetup(GUI);

        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;
        guiGraphics.blit(GUI, relX, relY, 0, 0, WIDTH, HEIGHT);

        super.render(guiGraphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Opens a new screen for the given cell, replacing the current one.
     */
    public static void open(PanelTile panelTile, Integer cellIndex, TinyPulseTimer timerCell) {
        Minecraft.getInstance().setScreen(new PulseTimerGUI(panelTile, cellIndex, timerCell));
    }
}
