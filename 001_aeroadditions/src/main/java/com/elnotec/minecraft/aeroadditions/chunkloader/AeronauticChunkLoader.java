/*
 * A block with a block entity that keeps the chunks around it loaded on the server. Placing it
 * records its dimension-qualified position in the level's ChunkLoaderManager data. It also adds a
 * region ticket centred on its chunk, using the configured padding as the radius and the block
 * position as the ticket value. Removing it first notifies its block entity, then drops the record
 * and removes the same ticket. Only server-side loader block entities receive a ticker, which
 * calls their tick method.
 */
package com.elnotec.minecraft.aeroadditions.chunkloader;

import com.elnotec.minecraft.aeroadditions.AeronauticAdditions;
import com.elnotec.minecraft.aeroadditions.Config;
import com.elnotec.minecraft.aeroadditions.GlobalBlockPos;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AeronauticChunkLoader extends Block implements EntityBlock {
    public AeronauticChunkLoader(Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new AeronauticChunkLoaderBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // Returns no ticker on the client or for other block entity types, so the cast below only
        // ever sees this mod's block entity.
        if (level.isClientSide || type != AeronauticAdditions.AERONAUTIC_CHUNK_LOADER_BLOCK_ENTITY.get()) {
            return null;
        }
        return (tickerLevel, pos, tickerState, blockEntity) -> ((AeronauticChunkLoaderBlockEntity) blockEntity).tick();
    }

    @Override
    protected void onPlace(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Skips the case where the old state is already this block, so a state change of an
        // existing loader adds no second record or ticket.
        if (level instanceof ServerLevel serverLevel && !oldState.is(this)) {
            ChunkLoaderManager.getData(serverLevel).add(new GlobalBlockPos(level.dimension(), pos));
            // The ticket is keyed by chunk, radius and block position, and removal passes the same
            // three values so it matches this ticket.
            serverLevel.getChunkSource().addRegionTicket(ChunkLoaderManager.TICKET_TYPE, new ChunkPos(pos), Config.CHUNK_LOAD_PADDING.get(), pos);
        }
    }

    @Override
    protected void onRemove(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState newState, boolean movedByPiston) {
        // Skips the case where the new state is still this block, so a state change keeps the
        // loader's record and ticket.
        if (level instanceof ServerLevel serverLevel && !newState.is(this)) {
            // The block entity is read before super.onRemove, which removes the block entity from
            // the level.
            if (level.getBlockEntity(pos) instanceof AeronauticChunkLoaderBlockEntity blockEntity) {
                blockEntity.onBlockDestroyed();
            }
            ChunkLoaderManager.getData(serverLevel).remove(new GlobalBlockPos(level.dimension(), pos));
            serverLevel.getChunkSource().removeRegionTicket(ChunkLoaderManager.TICKET_TYPE, new ChunkPos(pos), Config.CHUNK_LOAD_PADDING.get(), pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
