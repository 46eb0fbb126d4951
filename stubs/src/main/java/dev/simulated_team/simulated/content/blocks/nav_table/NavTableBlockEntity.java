// Stand-in for Simulated's NavTableBlockEntity: a navigation table at a plain block position.
package dev.simulated_team.simulated.content.blocks.nav_table;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class NavTableBlockEntity extends BlockEntity {
    public NavTableBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public Vec3 getProjectedSelfPos() {
        return getBlockPos().getCenter();
    }
}
