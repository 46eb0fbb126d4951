// Stand-in for Tiny Redstone's Registration: the redstone panel block and its block entity type.
package com.dannyandson.tinyredstone.setup;

import com.dannyandson.tinyredstone.blocks.PanelBlock;
import com.dannyandson.tinyredstone.blocks.PanelTile;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Registration {
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("tinyredstone", "redstone_panel");
    /**
     * This stub registers the block and its block entity type at class load, straight into the
     * built-in registries, whereas Tiny Redstone uses deferred registration during mod loading.
     */
    private static final PanelBlock BLOCK = BuiltInRegistries.BLOCK.register(ID, new PanelBlock());
    private static final BlockEntityType<PanelTile> TILE =
            BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ID, BlockEntityType.Builder.of(PanelTile::new, BLOCK).build(null));

    public static final Supplier<PanelBlock> REDSTONE_PANEL_BLOCK = () -> BLOCK;
    public static final Supplier<BlockEntityType<PanelTile>> REDSTONE_PANEL_TILE = () -> TILE;
}
