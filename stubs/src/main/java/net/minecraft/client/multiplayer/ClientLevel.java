// Stand-in for Minecraft's ClientLevel: the client copy of a dimension, fed from its server level; records sounds played.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public final List<Sound> sounds = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(true, dimension);
    }

    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // The sound is recorded here instead of played, while Minecraft's client level plays it
        // through its sound manager.
        sounds.add(new Sound(sound, source, x, y, z, volume, pitch));
    }

    public void receiveBlock(BlockPos pos, BlockState state, CompoundTag blockEntityTag) {
        blocks.put(pos, state);
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && (blockEntityTag == null || blockEntity.getBlockState().getBlock() != state.getBlock())) {
            blockEntities.remove(pos).setRemoved();
            blockEntity = null;
        }
        if (blockEntityTag == null) return;
        if (blockEntity == null) {
            blockEntity = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntity.loadWithComponents(blockEntityTag, null);
            blockEntities.put(pos, blockEntity);
            blockEntity.onLoad();
        } else {
            blockEntity.loadWithComponents(blockEntityTag, null);
        }
    }

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }
}
