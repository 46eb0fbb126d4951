/*
 * Checks what mod loading registers and how panels behave in Create schematics. The first test
 * looks up seven cell items by id and expects them, in that order, in the mod's own tab, in the
 * building-blocks tab and mapped to their cell classes. It also checks the panel's schematic
 * requirement, the link menu type, five payloads at version 1.0, one common config and sixteen
 * display textures. The second test places three cells and checks the items a schematic requires
 * and the NBT it copies.
 */
package com.elnotec.minecraft.create;

import static org.junit.jupiter.api.Assertions.*;

import com.dannyandson.tinyredstone.TinyRedstone;
import com.dannyandson.tinyredstone.items.PanelCellItem;
import com.dannyandson.tinyredstone.setup.Registration;
import com.elnotec.minecraft.create.components.*;
import com.simibubi.create.api.schematic.nbt.SafeNbtWriterRegistry;
import com.simibubi.create.api.schematic.requirement.SchematicRequirementRegistries;
import com.simibubi.create.content.schematics.requirement.ItemRequirement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class LoadingTest extends PanelCase {
    /**
     * Every registry id looked up here lives in the tinycreate namespace.
     */
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("tinycreate", path);
    }

    @Test
    void loadingRegistersItemsTabsCellsMenuPayloadsAndConfig() {
        // The order of this list matters, because it is compared element by element with the tab
        // contents and the cell classes below.
        List<Item> items = List.of("tiny_redstone_link", "tiny_analog_lever", "tiny_eight_segment", "tiny_inductor",
                "tiny_accumulator", "tiny_pulse_extender", "tiny_pulse_timer").stream().map(n -> BuiltInRegistries.ITEM.get(id(n))).toList();
        assertTrue(items.stream().allMatch(PanelCellItem.class::isInstance));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("tinycreate_tab"));
        assertEquals("Tiny Create", tab.getDisplayName().getString());
        assertEquals(items, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        // The same seven items, in the same order, are also added to the vanilla building-blocks
        // tab.
        assertEquals(items, BuildCreativeModeTabContentsEvent.CONTENTS.get(CreativeModeTabs.BUILDING_BLOCKS).stream().map(ItemStack::getItem).toList());
        assertEquals(List.of(TinyRedstoneLink.class, TinyAnalogLever.class, TinyEightSegment.class, TinyInductor.class,
                TinyAccumulator.class, TinyPulseExtender.class, TinyPulseTimer.class), items.stream().map(TinyRedstone.CELL_BY_ITEM::get).toList());
        assertNotNull(SchematicRequirementRegistries.BLOCK_ENTITIES.get(Registration.REDSTONE_PANEL_TILE.get()));
        assertSame(TinyCreate.LINK_MENU_TYPE.get(), BuiltInRegistries.MENU.get(id("link_menu")));
        Map<String, String> payloads = new HashMap<>();
        // Payload keys are turned into strings so the map can be compared against plain ids and
        // versions.
        PayloadRegistrar.PAYLOADS.forEach((key, p) -> payloads.put(key.toString(), p.version()));
        assertEquals(Map.of("tinycreate:link_sync", "1.0", "tinycreate:inductor_tick_sync", "1.0", "tinycreate:accumulator_tick_sync", "1.0",
                "tinycreate:pulse_lengthener_tick_sync", "1.0", "tinycreate:pulse_timer_sync", "1.0"), payloads);
        assertEquals(List.of(new ModConfig(ModConfig.Type.COMMON, Config.SPEC)), Launcher.mods().get("tinycreate").getConfigs());
        // One texture per display level from 0 to 15, found as resources on the classpath.
        for (int i = 0; i < 16; i++)
            assertNotNull(getClass().getResource("/assets/tinycreate/textures/block/eight_segment_" + i + ".png"));
    }

    @Test
    void schematicNeedsOneItemPerCellAndCopiesPanelData() {
        Item inductor = TinyCreate.TINY_INDUCTOR.get(), lever = TinyCreate.TINY_ANALOG_LEVER.get();
        // Two inductors and one lever give the expected map {inductor=2, lever=1}.
        panel.placeCell(0, inductor);
        panel.placeCell(9, inductor);
        panel.placeCell(70, lever);
        BlockEntityType<?> type = Registration.REDSTONE_PANEL_TILE.get();
        Map<Item, Integer> needed = new HashMap<>();
        for (ItemRequirement.StackRequirement r : SchematicRequirementRegistries.BLOCK_ENTITIES.get(type)
                .getRequiredItems(panel, panel.getBlockState()).getRequiredItems()) {
            // Every requirement consumes its items rather than only using them.
            assertEquals(ItemRequirement.ItemUseType.CONSUME, r.usage());
            // put overwrites, so inductor=2 passes only if the last inductor stack counts 2, as
            // one merged stack does.
            needed.put(r.stack().getItem(), r.stack().getCount());
        }
        assertEquals(Map.of(inductor, 2, lever, 1), needed);

        CompoundTag tag = new CompoundTag();
        // A key already in the tag shows that writeSafe adds the panel data to the tag rather than
        // replacing it.
        tag.putString("kept", "yes");
        SafeNbtWriterRegistry.REGISTRY.get(type).writeSafe(panel, tag, null);
        CompoundTag expected = panel.saveWithFullMetadata(null);
        expected.putString("kept", "yes");
        assertEquals(expected, tag);
        // Each of the three placed cells gets one compound in the "cells" list.
        assertEquals(3, tag.getList("cells", Tag.TAG_COMPOUND).size());
    }
}
