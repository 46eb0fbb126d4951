/*
 * Pairs a dimension key with a block position so a location stays exact across dimensions. It can
 * be written to and read back from an NBT compound under the keys dimension, x, y and z, and
 * compares by value so it can serve as a set member or map key.
 */
package com.elnotec.minecraft.aeroadditions;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class GlobalBlockPos {
    public final ResourceKey<Level> dimension;
    public final BlockPos pos;

    public GlobalBlockPos(ResourceKey<Level> dimension, BlockPos pos) {
        this.dimension = dimension;
        this.pos = pos;
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putString("dimension", dimension.location().toString());
        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());
        return tag;
    }

    /**
     * Reverses toNBT, so the tag must carry the four keys toNBT writes.
     */
    public static GlobalBlockPos fromNBT(CompoundTag tag) {
        ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dimension")));
        return new GlobalBlockPos(dimension, new BlockPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z")));
    }

    /**
     * Equal exactly when both dimension and position match, which agrees with hashCode so hashed
     * sets of loader positions find entries by value.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlobalBlockPos other && dimension.equals(other.dimension) && pos.equals(other.pos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dimension, pos);
    }
}
