// Stand-in for Sable's SubLevel: a block box with an orientation.
package dev.ryanhcode.sable.api.sublevel;

import net.minecraft.core.BlockPos;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;

public class SubLevel {
    public record Pose(Quaterniond orientation) {}

    public final BlockPos min;
    public final BlockPos max;
    private final Pose pose;

    public SubLevel(BlockPos min, BlockPos max, Quaterniondc orientation) {
        this.min = min;
        this.max = max;
        this.pose = new Pose(new Quaterniond(orientation));
    }

    public Pose logicalPose() {
        return pose;
    }

    public boolean contains(BlockPos pos) {
        return pos.getX() >= min.getX() && pos.getX() <= max.getX()
                && pos.getY() >= min.getY() && pos.getY() <= max.getY()
                && pos.getZ() >= min.getZ() && pos.getZ() <= max.getZ();
    }
}
