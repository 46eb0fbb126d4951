// Stand-in for Create's SchematicRequirementRegistries: the items a schematic needs per block entity type.
package com.simibubi.create.api.schematic.requirement;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.schematics.requirement.ItemRequirement;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SchematicRequirementRegistries {
    public static final SimpleRegistry<BlockEntityType<?>, BlockEntityRequirement> BLOCK_ENTITIES = new SimpleRegistry<>();

    public interface BlockEntityRequirement {
        ItemRequirement getRequiredItems(BlockEntity be, BlockState state);
    }
}
