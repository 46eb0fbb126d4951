// Stand-in for Minecraft's UseOnContext: the use-on-block details, passed through untouched here.
package net.minecraft.world.item.context;

public class UseOnContext {
}
