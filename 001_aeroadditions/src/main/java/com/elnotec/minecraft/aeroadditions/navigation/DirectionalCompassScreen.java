/*
 * Client screen for choosing a compass heading. A slider whose 0 to 1 value maps to 0 to 360
 * degrees updates currentHeading and mirrors it into a read-only edit box. The Done button sends a
 * SetCompassHeadingPacket with the hand and that heading, then closes the screen. Each frame the
 * screen also draws cardinal labels under the slider and a double-size compass item carrying the
 * current heading. Only Done sends anything, so closing the screen another way discards the
 * choice.
 */
package com.elnotec.minecraft.aeroadditions.navigation;

import com.elnotec.minecraft.aeroadditions.AeronauticAdditions;
import com.elnotec.minecraft.aeroadditions.AeronauticAdditionsNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.jetbrains.annotations.NotNull;

public class DirectionalCompassScreen extends Screen {
    private final InteractionHand hand;
    /**
     * Changed only by the slider's applyValue; this is the value that Done sends.
     */
    private float currentHeading;

    private HeadingSlider slider;
    private EditBox headingEditBox;
    /**
     * True only while applyValue writes the edit box, so a nested applyValue call during that time
     * is skipped.
     */
    private boolean updating = false;

    public DirectionalCompassScreen(InteractionHand hand, float currentHeading) {
        super(Component.translatable("gui.aeronauticadditions.directional_compass.title"));
        this.hand = hand;
        this.currentHeading = currentHeading;
    }

    @Override
    protected void init() {
        super.init();

        int sliderWidth = 200;
        // render recomputes these same numbers to place its labels, so both places must change
        // together.
        int sliderX = width / 2 - sliderWidth / 2;
        int sliderY = height / 2 - 10;

        slider = new HeadingSlider(sliderX, sliderY, sliderWidth, 20, currentHeading);
        addRenderableWidget(slider);

        headingEditBox = new EditBox(font, width / 2 - 30, height / 2 - 40, 60, 20, Component.literal("Heading"));
        headingEditBox.setValue(String.format("%.1f", currentHeading));
        // Display only: the slider is the only way to change the heading.
        headingEditBox.setEditable(false);
        addRenderableWidget(headingEditBox);

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> {
            AeronauticAdditionsNetwork.sendToServer(new SetCompassHeadingPacket(hand, currentHeading));
            onClose();
        }).bounds(width / 2 - 50, height / 2 + 40, 100, 20).build());
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        int sliderWidth = 200;
        int sliderX = width / 2 - sliderWidth / 2;
        int sliderY = height / 2 - 10;
        int labelY = sliderY + 24;

        // Cardinal directions below slider
        guiGraphics.drawCenteredString(font, "S", sliderX, labelY, 0xAAAAAA);
        // Across the 200-pixel slider, quarter steps of 50 pixels are 90 degrees apart: S at 0 and
        // 360, W at 90, N at 180 and E at 270.
        guiGraphics.drawCenteredString(font, "W", sliderX + sliderWidth / 4, labelY, 0xAAAAAA);
        guiGraphics.drawCenteredString(font, "N", sliderX + sliderWidth / 2, labelY, 0xAAAAAA);
        guiGraphics.drawCenteredString(font, "E", sliderX + 3 * sliderWidth / 4, labelY, 0xAAAAAA);
        guiGraphics.drawCenteredString(font, "S", sliderX + sliderWidth, labelY, 0xAAAAAA);

        ItemStack displayStack = new ItemStack(AeronauticAdditions.DIRECTIONAL_COMPASS.get());
        // A new stack is built each frame, so the previewed item carries the slider's current
        // heading.
        displayStack.set(DataComponents.CUSTOM_DATA, CustomData.EMPTY.update(t -> t.putFloat(DirectionalCompassItem.HEADING_KEY, currentHeading)));

        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(width / 2.0, height / 2.0 - 70, 0);
        guiGraphics.pose().scale(2.0f, 2.0f, 2.0f);
        // After the 2x scale the 16-pixel item is 32 pixels wide, so drawing it at -8,-8 centres
        // it on the translated point.
        guiGraphics.renderItem(displayStack, -8, -8);
        guiGraphics.pose().popPose();
    }

    private class HeadingSlider extends AbstractSliderButton {
        public HeadingSlider(int x, int y, int width, int height, float initialHeading) {
            // A starting heading of 180 places the slider at 0.5.
            super(x, y, width, height, Component.empty(), initialHeading / 360.0);
            updateMessage();
        }

        public void setHeading(float heading) {
            // Sets the value directly without calling applyValue, so currentHeading and the edit
            // box are not updated.
            this.value = heading / 360.0;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            setMessage(Component.literal(String.format("Heading: %.1f\u00b0", getHeading())));
        }

        @Override
        protected void applyValue() {
            if (!updating) {
                currentHeading = getHeading();
                updating = true;
                headingEditBox.setValue(String.format("%.1f", getHeading()));
                updating = false;
            }
        }

        public float getHeading() {
            return (float) (this.value * 360.0);
        }
    }
}
