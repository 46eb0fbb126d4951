/*
 * Keeps the sub-levels that contain this block force-loaded. On its first server tick that finds a
 * sub-level container, the block entity adds a COMMAND_FORCED ticket to every sub-level containing
 * its position and sets the loaded flag, after which tick does nothing. onBlockDestroyed removes
 * the same tickets, but only if that pass has run.
 */
package com.elnotec.minecraft.aeroadditions.chunkloader;

import com.elnotec.minecraft.aeroadditions.AeronauticAdditions;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.ticket.SubLevelLoadingTicketType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Unit;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AeronauticChunkLoaderBlockEntity extends BlockEntity {
    public AeronauticChunkLoaderBlockEntity(BlockPos pos, BlockState state) {
        super(AeronauticAdditions.AERONAUTIC_CHUNK_LOADER_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Starts false in each new instance, so a freshly built block entity runs the ticket pass on
     * its first tick.
     */
    private boolean loaded = false;

    public void tick() {
        // The cast to ServerLevel only runs once isClientSide is false, since || stops at the
        // first true test.
        if (level == null || level.isClientSide || ((ServerLevel) level).getServer().isStopped()) {
            return;
        } else {
            if (loaded) {
                return;
            }

            var container = (ServerSubLevelContainer)SubLevelContainer.getContainer(this.level);
            // Returns before loaded is set, so the pass is tried again next tick.
            if(container == null) {
                return;
            }
            var subLevels = container.getAllSubLevels();
            for(var subLevel : subLevels) {
                if (subLevel.contains(worldPosition)) container.addForceLoadTicket(subLevel, SubLevelLoadingTicketType.COMMAND_FORCED, Unit.INSTANCE);
            }
            // Set even when no sub-level contained the position, so the pass is never repeated for
            // this instance.
            loaded = true;
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    public void onBlockDestroyed() {
        // No tickets were added unless tick completed its pass.
        if (!loaded) {
            return;
        }
        if (level == null || level.isClientSide || ((ServerLevel) level).getServer().isStopped()) {
            return;
        }

        var container = (ServerSubLevelContainer)SubLevelContainer.getContainer(this.level);
        if(container == null) {
            return;
        }

        var subLevels = container.getAllSubLevels();
        for(var subLevel : subLevels) {
            if (subLevel.contains(worldPosition)) container.removeForceLoadTicket(subLevel, SubLevelLoadingTicketType.COMMAND_FORCED, Unit.INSTANCE);
        }

    }

}
