// Stand-in for Tiny Redstone's ModWidget: a text or colour box on a screen, with its alignment kept.
package com.dannyandson.tinyredstone.gui;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ModWidget extends AbstractWidget {
    public enum HAlignment { LEFT, CENTER, RIGHT }

    public enum VAlignment { TOP, MIDDLE, BOTTOM }

    public final int color;
    public HAlignment hAlignment = HAlignment.LEFT;
    public VAlignment vAlignment = VAlignment.TOP;

    public ModWidget(int x, int y, int width, int height, Component message, int color) {
        super(x, y, width, height, message);
        this.color = color;
    }

    public ModWidget(int x, int y, int width, int height, Component message) {
        this(x, y, width, height, message, 0xFFFFFFFF);
    }

    public ModWidget(int x, int y, int width, int height, int color) {
        this(x, y, width, height, Component.empty(), color);
    }

    /**
     * This stub only stores the alignment and colour, and nothing here draws the colour box or the
     * aligned text that Tiny Redstone renders.
     */
    public ModWidget setTextHAlignment(HAlignment alignment) {
        hAlignment = alignment;
        return this;
    }

    public ModWidget setTextVAlignment(VAlignment alignment) {
        vAlignment = alignment;
        return this;
    }

    public static Button buildButton(int x, int y, int width, int height, Component message, Button.OnPress onPress) {
        return Button.builder(message, onPress).bounds(x, y, width, height).build();
    }
}
