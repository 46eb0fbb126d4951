// Stand-in for Minecraft's ChatFormatting: text colours (style is not rendered here).
package net.minecraft;

public enum ChatFormatting {
    GRAY
}
