/*
 * Opens a screen for a TinyInductor cell where the player adjusts its tick count and toggles its
 * invert flag. Each button press or scroll changes the client-side cell at once. It then sends an
 * InductorTickSync carrying the panel's block position, the cell index and the values read back
 * from the cell. Buttons step by 1, 20 or 200 in either direction, and the wheel steps by 1, or by
 * 20 while shift is held.
 */
package com.elnotec.minecraft.create.gui;

import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.gui.ModWidget;
import com.elnotec.minecraft.create.components.TinyInductor;
import com.elnotec.minecraft.create.network.InductorTickSync;
import com.elnotec.minecraft.create.network.TinyCreateNetworkHandler;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class InductorGUI extends Screen {

    /**
     * All layout code centres a panel of this size with (screen size - panel size) / 2. A screen
     * 430 wide puts the panel's left edge at x 120.
     */
    private final static int WIDTH = 190;
    private final static int HEIGHT = 110;

    private final ResourceLocation GUI = ResourceLocation.fromNamespaceAndPath("tinyredstone", "textures/gui/transparent.png");
    private final PanelTile panelTile;
    private final Integer cellIndex;
    private final TinyInductor inductorCell;
    private ModWidget tickCount;
    private Button invertButton;

    public InductorGUI(PanelTile panelTile, Integer cellIndex, TinyInductor inductorCell) {
        super(Component.literal("Inductor"));
        this.panelTile = panelTile;
        this.cellIndex = cellIndex;
        this.inductorCell = inductorCell;
    }

    @Override
    protected void init() {
        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;

        Integer maxTicks = inductorCell.getMaxTicks();
        float tSeconds = maxTicks / 20.0f;

        // Added after the background rectangles so its text renders over them, since rendering
        // follows the order in which widgets were added.
        tickCount = new ModWidget(relX, relY + 38, WIDTH, 20, Component.literal(maxTicks + " ticks (" + tSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);

        addRenderableWidget(new ModWidget(relX - 1, relY - 1, WIDTH + 2, HEIGHT + 2, 0xAA000000));
        addRenderableWidget(new ModWidget(relX, relY, WIDTH, HEIGHT, 0x88EEEEEE));

        // The label reads Inverted or Normal from the cell's current flag and is updated in place
        // when toggled.
        invertButton = ModWidget.buildButton(relX + 15, relY + 48, 60, 20,
                Component.literal(inductorCell.isInvert() ? "Inverted" : "Normal"),
                button -> toggleInvert());
        addRenderableWidget(invertButton);

        this.addRenderableWidget(ModWidget.buildButton(relX + 85, relY + 48, 80, 20,
                Component.translatable("tinyredstone.close"),
                button -> this.close()));

        addRenderableWidget(tickCount);
        addRenderableWidget(new ModWidget(relX, relY + 3, WIDTH - 2, 20, Component.literal("Set tick delay")))
                .setTextHAlignment(ModWidget.HAlignment.CENTER);

        // The left three buttons lower the count by 200, 20 and 1 ticks; the right three raise it
        // by 1, 20 and 200.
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
        // The bounds test uses the same centred rectangle as the drawn panel. Scrolls anywhere
        // else fall through to super.
        if (mouseX > (this.width - WIDTH) / 2.0
                && mouseX < (this.width + WIDTH) / 2.0
                && mouseY > (this.height - HEIGHT) / 2.0
                && mouseY < (this.height + HEIGHT) / 2.0) {
            if (scroll != 0) {
                double dScroll = scroll;
                if (this.hasShiftDown()) dScroll *= 20;
                // The cast truncates. A 1.0 notch gives 1, or 20 with shift, while a 0.3 notch
                // gives changeTicks(0), which still sends a sync.
                this.changeTicks((int) dScroll);
                return true;
            }
            return false;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scroll);
    }

    private void close() {
        // Setting a null screen closes the GUI. Edits are already synced, so nothing is sent here.
        this.minecraft.setScreen(null);
    }

    private void toggleInvert() {
        inductorCell.setInvert(!inductorCell.isInvert());
        invertButton.setMessage(Component.literal(inductorCell.isInvert() ? "Inverted" : "Normal"));
        // Sends the current tick count along with the new flag, because each packet carries both
        // values.
        TinyCreateNetworkHandler.sendToServer(new InductorTickSync(
                panelTile.getBlockPos(),
                cellIndex,
                inductorCell.getMaxTicks(),
                inductorCell.isInvert()));
    }

    private void changeTicks(int change) {
        // Applies the change locally first so the label can be rebuilt without waiting for the
        // server. The packet holds the value getMaxTicks returns after the set.
        inductorCell.setMaxTicks(inductorCell.getMaxTicks() + change);
        TinyCreateNetworkHandler.sendToServer(new InductorTickSync(
                panelTile.getBlockPos(),
                cellIndex,
                inductorCell.getMaxTicks(),
                inductorCell.isInvert()));

        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;
        Integer maxTicks = inductorCell.getMaxTicks();
        // The old label widget is removed and a fresh one is built at the same position with the
        // new count; 40 ticks reads as "40 ticks (2.0 seconds)".
        removeWidget(tickCount);
        float tSeconds = maxTicks / 20.0f;
        tickCount = new ModWidget(relX, relY + 38, WIDTH, 20, Component.literal(maxTicks + " ticks (" + tSeconds + " seconds)"))
                .setTextHAlignment(ModWidget.HAlignment.CENTER)
                .setTextVAlignment(ModWidget.VAlignment.MIDDLE);
        addRenderableWidget(tickCount);
    }

    @Override
    public boolean isPauseScreen() {
        // Not a pause screen, so the game keeps ticking, including the panel cells, while this
        // screen is open.
        return false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        RenderSystem.setShaderTexture(0, GUI);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        this.minecraft.getTextureManager().bindForSetup(GUI);

        int relX = (this.width - WIDTH) / 2;
        int relY = (this.height - HEIGHT) / 2;
        // Blits the GUI texture at the panel's top-left before super.render draws the widgets on
        // top.
        guiGraphics.blit(GUI, relX, relY, 0, 0, WIDTH, HEIGHT);

        super.render(guiGraphics, mouseX, mouseY, partialTicks);
    }

    public static void open(PanelTile panelTile, Integer cellIndex, TinyInductor inductorCell) {
        Minecraft.getInstance().setScreen(new InductorGUI(panelTile, cellIndex, inductorCell));
    }
}
