/*
 * Sets up the mod entry point. Static deferred registers hold the chunk loader block, its block
 * item, its block entity type, two single-stack compass items and a creative tab. The constructor
 * attaches each register to the mod event bus so the entries are created when the game fills its
 * registries. It also hooks navigation targets, the common config and the event listeners. Each
 * get() on another entry sits inside a registration or display lambda, so it only runs once that
 * entry exists.
 */
package com.elnotec.minecraft.aeroadditions;

import com.elnotec.minecraft.aeroadditions.chunkloader.AeronauticChunkLoader;
import com.elnotec.minecraft.aeroadditions.chunkloader.AeronauticChunkLoaderBlockEntity;
import com.elnotec.minecraft.aeroadditions.navigation.AeronauticAdditionsNavigationTargets;
import com.elnotec.minecraft.aeroadditions.navigation.DirectionalCompassItem;
import com.elnotec.minecraft.aeroadditions.navigation.PlayerCompassItem;
import com.mojang.logging.LogUtils;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import dev.simulated_team.simulated.registrate.SimulatedRegistrate;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(AeronauticAdditions.MODID)
public class AeronauticAdditions {
    public static final String MODID = "aeronauticadditions";

    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);

    /**
     * noOcclusion stops the block from hiding neighbouring faces, which the renderer would
     * otherwise cull behind a full block.
     */
    public static final DeferredBlock<AeronauticChunkLoader> AERONAUTIC_CHUNK_LOADER =
            BLOCKS.register("aeronautic_chunk_loader", () -> new AeronauticChunkLoader(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .noOcclusion()));

    public static final DeferredItem<BlockItem> AERONAUTIC_CHUNK_LOADER_ITEM =
            ITEMS.registerSimpleBlockItem("aeronautic_chunk_loader", AERONAUTIC_CHUNK_LOADER);

    /**
     * A stack size of 1 keeps per-stack data, such as the directional compass heading read on the
     * client, tied to a single item.
     */
    public static final DeferredItem<PlayerCompassItem> PLAYER_COMPASS =
            ITEMS.register("player_compass", () -> new PlayerCompassItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<DirectionalCompassItem> DIRECTIONAL_COMPASS =
            ITEMS.register("directional_compass", () -> new DirectionalCompassItem(new Item.Properties().stacksTo(1)));

    /**
     * The builder lambda runs only when the block entity registry fires, so
     * AERONAUTIC_CHUNK_LOADER.get() must already resolve by then; the type is valid for that one
     * block only.
     */
    public static final Supplier<BlockEntityType<AeronauticChunkLoaderBlockEntity>> AERONAUTIC_CHUNK_LOADER_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("aeronautic_chunk_loader", () -> BlockEntityType.Builder.of(
                            AeronauticChunkLoaderBlockEntity::new, AERONAUTIC_CHUNK_LOADER.get())
                    .build(null));


    // Creative tab holding the mod's items
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> AERONAUTICS_ADDITIONS_TAB = CREATIVE_MODE_TABS.register("aeronautics_additions_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.aeronauticadditions")) //The language key for the title of your CreativeModeTab
            .icon(() -> new ItemStack(AERONAUTIC_CHUNK_LOADER_ITEM.get(), 1))
            .displayItems((parameters, output) -> {
                // Runs when the tab contents are built, after registration, so every get() here
                // resolves.
                output.accept(AERONAUTIC_CHUNK_LOADER_ITEM.get());
                output.accept(PLAYER_COMPASS.get());
                output.accept(DIRECTIONAL_COMPASS.get());
            }).build());



    /**
     * Lazy, so the registrate is built on the first get() through getRegistrate() rather than when
     * the class loads.
     */
    private static final NonNullSupplier<SimulatedRegistrate> REGISTRATE = NonNullSupplier.lazy(() -> new SimulatedRegistrate(path(MODID), MODID).defaultCreativeTab((ResourceKey<CreativeModeTab>) null));





    /**
     * Deferred registers must be attached during construction, before the registry events fire, or
     * their entries are never created.
     */
    public AeronauticAdditions(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);

        AeronauticAdditionsNavigationTargets.register();

        CREATIVE_MODE_TABS.register(modEventBus);

        BLOCK_ENTITIES.register(modEventBus);

        // Subscribes this instance to the game event bus, which is how the non-static
        // onServerStarting receives ServerStartingEvent; mod-bus events use addListener instead.
        NeoForge.EVENT_BUS.register(this);

        modEventBus.addListener(this::addCreative);

        // Registers Config.SPEC as a COMMON config, so its values are loaded by the platform
        // rather than read at construction.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    public static NonNullSupplier<SimulatedRegistrate> getRegistrate() {
        return REGISTRATE;
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Puts the chunk loader into the vanilla Building Blocks tab as well as the mod's own tab.
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(AERONAUTIC_CHUNK_LOADER_ITEM);
        }
    }


    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }

    /**
     * Builds the id in the "simulated" namespace rather than MODID; tryBuild returns null when the
     * path is not a valid resource path.
     */
    public static ResourceLocation path(String path) {
        return ResourceLocation.tryBuild("simulated", path);
    }
}
