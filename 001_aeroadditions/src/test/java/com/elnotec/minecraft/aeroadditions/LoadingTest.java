/*
 * Boots once and checks everything registered at load. That covers the chunk loader block, item
 * and block entity type, and both compasses with a stack size of 1. It also covers the mod's
 * creative tab with its item order, the chunk loader in the building-blocks tab, the single common
 * config and its screen title, both navigation targets, the compass heading packet codec, and the
 * log lines from setup.
 */
package com.elnotec.minecraft.aeroadditions;

import static com.elnotec.minecraft.aeroadditions.AeronauticAdditions.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elnotec.minecraft.aeroadditions.navigation.DirectionalCompassNavigationTarget;
import com.elnotec.minecraft.aeroadditions.navigation.PlayerNavigationTarget;
import com.elnotec.minecraft.aeroadditions.navigation.SetCompassHeadingPacket;
import dev.simulated_team.simulated.Simulated;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class LoadingTest {
    /**
     * Builds an id in this mod's namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    @Test
    void bootRegistersContentConfigTargetsAndPacket() {
        Aero.boot();
        assertSame(AERONAUTIC_CHUNK_LOADER.get(), BuiltInRegistries.BLOCK.get(id("aeronautic_chunk_loader")));
        // The registered item is a block item that places the same block instance.
        assertSame(AERONAUTIC_CHUNK_LOADER.get(), ((BlockItem) BuiltInRegistries.ITEM.get(id("aeronautic_chunk_loader"))).getBlock());
        assertSame(AERONAUTIC_CHUNK_LOADER_BLOCK_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("aeronautic_chunk_loader")));
        assertSame(PLAYER_COMPASS.get(), BuiltInRegistries.ITEM.get(id("player_compass")));
        assertSame(DIRECTIONAL_COMPASS.get(), BuiltInRegistries.ITEM.get(id("directional_compass")));
        assertEquals(1, PLAYER_COMPASS.get().getMaxStackSize());
        assertEquals(1, DIRECTIONAL_COMPASS.get().getMaxStackSize());

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("aeronautics_additions_tab"));
        assertEquals("Aeronautic Additions", tab.getDisplayName().getString());
        // The tab lists exactly these three items, in this order.
        assertEquals(List.of(AERONAUTIC_CHUNK_LOADER_ITEM.get(), PLAYER_COMPASS.get(), DIRECTIONAL_COMPASS.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertTrue(BuildCreativeModeTabContentsEvent.CONTENTS.get(CreativeModeTabs.BUILDING_BLOCKS).stream()
                .anyMatch(stack -> stack.getItem() == AERONAUTIC_CHUNK_LOADER_ITEM.get()));

        ModContainer mod = Launcher.mods().get(MODID);
        // The mod registers exactly one config, of type COMMON, backed by Config.SPEC.
        assertEquals(List.of(new ModConfig(ModConfig.Type.COMMON, Config.SPEC)), mod.getConfigs());
        assertEquals("aeronauticadditions configuration",
                mod.getExtensionPoint(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null).getTitle().getString());

        // Each compass is paired with its navigation target under the same key in Simulated's
        // registry.
        var targets = Simulated.getRegistrate().getNavTargets();
        assertSame(PLAYER_COMPASS.get(), targets.get("player_compass").item().get());
        assertInstanceOf(PlayerNavigationTarget.class, targets.get("player_compass").target().get());
        assertSame(DIRECTIONAL_COMPASS.get(), targets.get("directional_compass").item().get());
        assertInstanceOf(DirectionalCompassNavigationTarget.class, targets.get("directional_compass").target().get());

        assertSame(SetCompassHeadingPacket.STREAM_CODEC, PayloadRegistrar.PAYLOADS.get(SetCompassHeadingPacket.TYPE.id()).codec());

        // Aero.LOG holds everything written to System.err since Aero was loaded, so it includes
        // the boot's setup messages.
        String log = Aero.LOG.toString();
        assertTrue(log.contains("HELLO FROM COMMON SETUP"), log);
        assertTrue(log.contains("HELLO from server starting"), log);
    }
}
