// Stand-in for Minecraft's ServerLevel: a server dimension that ticks its chunk tickets and block entities and mirrors blocks to its client copy.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ServerLevel extends Level {
    public final ClientLevel clientTwin;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final Map<BlockEntity, BlockEntityTicker> tickers = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.getWorldStore().dimension(dimension.location().toString()));
        this.clientTwin = new ClientLevel(dimension);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockEntity before = getBlockEntity(pos);
        super.setBlock(pos, state, flags);
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null && blockEntity != before) {
            BlockEntityTicker ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, blockEntity.getType());
            if (ticker != null) tickers.put(blockEntity, ticker);
        }
        sendBlockUpdated(pos, state, state, flags);
        // Always true here, unlike Minecraft, which returns false when the position is outside the
        // build height or the state does not change.
        return true;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        clientTwin.receiveBlock(pos, getBlockState(pos), blockEntity == null ? null : blockEntity.saveWithFullMetadata(null));
    }

    public void tick() {
        chunkSource.tick();
        tickers.keySet().removeIf(BlockEntity::isRemoved);
        for (Map.Entry<BlockEntity, BlockEntityTicker> entry : new ArrayList<>(tickers.entrySet())) {
            BlockEntity blockEntity = entry.getKey();
            if (!blockEntity.isRemoved()) {
                entry.getValue().tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
            }
        }
    }
}
