/*
 * Hooks the redstone panel block entity into Create's schematic system. register installs two
 * handlers for that block entity type and needs one call during setup. The NBT writer copies the
 * block entity's full save data into the schematic tag, and getRequirement charges one item per
 * occupied panel cell.
 */
package com.elnotec.minecraft.create.integration;

import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.blocks.PanelBlock;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.setup.Registration;
import com.simibubi.create.api.schematic.nbt.SafeNbtWriterRegistry;
import com.simibubi.create.api.schematic.requirement.SchematicRequirementRegistries;
import com.simibubi.create.content.schematics.requirement.ItemRequirement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TinyRedstoneSchematicIntegration {

    public static void register() {

        SafeNbtWriterRegistry.REGISTRY.register(
                Registration.REDSTONE_PANEL_TILE.get(),
                (be, tag, registries) -> {
                    // Full metadata adds the block entity's id and position to its contents; merge
                    // layers it onto the tag, overwriting keys that already exist.
                    CompoundTag full = be.saveWithFullMetadata(registries);
                    tag.merge(full);
                }
        );


        SchematicRequirementRegistries.BLOCK_ENTITIES.register(
                Registration.REDSTONE_PANEL_TILE.get(),
                TinyRedstoneSchematicIntegration::getRequirement
        );
    }

    public static ItemRequirement getRequirement(BlockEntity blockEntity, BlockState blockState) {
        // The cast holds because register ties this function only to the panel tile type.
        PanelTile panel = (PanelTile) blockEntity;
        var cellPositions = panel.getCellPositions();
        Map<Item, Integer> cost = new HashMap<>();
        for (PanelCellPos cellPos : cellPositions) {
            IPanelCell cell = panel.getIPanelCell(cellPos);
            // Empty positions cost nothing.
            if (cell == null){
                continue;
            }
            // Cells are priced by class, so cells of one kind map to the same item and their
            // counts add up.
            Item item = PanelBlock.getItemByIPanelCell(cell.getClass());
            // First sight stores 1 and each repeat adds 1; for example, three cells of one kind
            // and one of another give counts 3 and 1.
            cost.compute(item, (k, v) -> v == null ? 1 : v + 1);
        }

        // Each item becomes one stack of the counted size, marked as consumed; a panel with no
        // cells yields a requirement with an empty list.
        return new ItemRequirement(
                cost.entrySet().stream()
                        .map(e -> new ItemRequirement.StackRequirement(
                                new ItemStack(e.getKey(), e.getValue()),
                                ItemRequirement.ItemUseType.CONSUME))
                        .toList()
        );
    }
}
