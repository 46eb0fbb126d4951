// Stand-in for Minecraft's HolderLookup: only the Provider handed to save and load calls, which carries nothing here.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
