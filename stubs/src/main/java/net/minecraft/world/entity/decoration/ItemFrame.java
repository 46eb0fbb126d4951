// Stand-in for Minecraft's ItemFrame: a frame at a block that shows an item at one of 8 rotations.
package net.minecraft.world.entity.decoration;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private int rotation;

    public ItemFrame(Level level, BlockPos pos) {
        super(level, UUID.randomUUID());
        setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    public void setItem(ItemStack stack) {
        stack.setEntityRepresentation(this);
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation % 8;
    }
}
