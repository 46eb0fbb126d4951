// Stand-in for Minecraft's CompassItemPropertyFunction: the angle from the holder's facing to the target, in turns (0 = ahead).
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.GlobalPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class CompassItemPropertyFunction implements ClampedItemPropertyFunction {
    private final CompassTarget target;

    public CompassItemPropertyFunction(CompassTarget target) {
        this.target = target;
    }

    @Override
    public float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        Entity holder = entity != null ? entity : stack.isFramed() ? stack.getFrame() : null;
        if (holder == null) {
            return 0;
        }
        if (level == null) {
            level = (ClientLevel) holder.level();
        }
        GlobalPos pos = target.getPos(level, stack, holder);
        // This returns 0 with no target or in another dimension, while Minecraft's compass spins
        // randomly there.
        if (pos == null || !pos.dimension().equals(level.dimension())) {
            return 0;
        }
        double dx = pos.pos().getX() + 0.5 - holder.getX();
        double dz = pos.pos().getZ() + 0.5 - holder.getZ();
        double targetTurns = Math.atan2(dz, dx) / (2 * Math.PI) - 0.25;
        // The value is unsmoothed here, while Minecraft eases the needle with a wobble.
        return (float) Mth.positiveModulo(targetTurns - holder.getYRot() / 360.0, 1.0);
    }

    public interface CompassTarget {
        GlobalPos getPos(ClientLevel level, ItemStack stack, Entity entity);
    }
}
