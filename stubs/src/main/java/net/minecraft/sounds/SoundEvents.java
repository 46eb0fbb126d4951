// Stand-in for Minecraft's SoundEvents: the game sounds the mods play.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent LEVER_CLICK = new SoundEvent(ResourceLocation.parse("block.lever.click"));
}
