// Stand-in for Minecraft's Font: a text renderer handle that measures and draws nothing.
package net.minecraft.client.gui;

public class Font {
}
