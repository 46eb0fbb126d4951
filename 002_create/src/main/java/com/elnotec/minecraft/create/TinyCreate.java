/*
 * Mod entry point that registers seven panel-cell items, a creative tab listing them and a menu
 * type whose client factory rebuilds a link menu from packet data. The static deferred registers
 * only collect entries; the constructor binds them to the mod event bus, hooks common setup and
 * creative-tab filling, and registers the common config. Common setup then pairs each item with
 * its panel-cell class in Tiny Redstone and queues the schematic integration. Item holders are
 * resolved with get() inside listeners and suppliers that run after registration, not at class
 * load.
 */
package com.elnotec.minecraft.create;

import com.dannyandson.tinyredstone.TinyRedstone;
import com.dannyandson.tinyredstone.items.PanelCellItem;
import com.elnotec.minecraft.create.components.TinyAccumulator;
import com.elnotec.minecraft.create.components.TinyInductor;
import com.elnotec.minecraft.create.components.TinyPulseExtender;
import com.elnotec.minecraft.create.components.TinyPulseTimer;
import com.elnotec.minecraft.create.gui.LinkMenu;
import com.elnotec.minecraft.create.integration.TinyRedstoneSchematicIntegration;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(TinyCreate.MODID)
public class TinyCreate {
    public static final String MODID = "tinycreate";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries added to these registers are held until register(modEventBus) in the constructor,
     * which creates them during the registry events.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(BuiltInRegistries.MENU,
            MODID);

    /**
     * Each cell item is a plain PanelCellItem; the link between an item and the panel-cell class
     * it places is made by registerPanelCell in commonSetup.
     */
    public static final DeferredItem<Item> TINY_REDSTONE_LINK = ITEMS.register("tiny_redstone_link",
            PanelCellItem::new);

    public static final DeferredItem<Item> TINY_ANALOG_LEVER = ITEMS.register("tiny_analog_lever",
            PanelCellItem::new);

    public static final DeferredItem<Item> TINY_EIGHT_SEGMENT = ITEMS.register("tiny_eight_segment",
            PanelCellItem::new);

    public static final DeferredItem<Item> TINY_INDUCTOR = ITEMS.register("tiny_inductor",
            PanelCellItem::new);
    public static final DeferredItem<Item> TINY_ACCUMULATOR = ITEMS.register("tiny_accumulator",
            PanelCellItem::new);

    public static final DeferredItem<Item> TINY_PULSE_EXTENDER = ITEMS.register("tiny_pulse_extender",
            PanelCellItem::new);

    public static final DeferredItem<Item> TINY_PULSE_TIMER = ITEMS.register("tiny_pulse_timer",
            PanelCellItem::new);

    /**
     * Client-side factory that reads, in this exact order, the panel block position, the cell
     * index, the transmitter flag and two frequency stacks; the order must match the writer of the
     * menu's extra data or every later field is misread.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<LinkMenu>> LINK_MENU_TYPE = MENU_TYPES
            .register("link_menu", () -> IMenuTypeExtension.create((windowId, inv, data) -> {
                BlockPos pos = data.readBlockPos();
                int cellIndex = data.readInt();
                boolean isTransmitter = data.readBoolean();
                ItemStack freq1 = TinyRedstoneLink.readFreq(data);
                ItemStack freq2 = TinyRedstoneLink.readFreq(data);
                // Both frequency stacks go to the menu as a two-element list, freq1 first, and the
                // menu gets ItemStack.EMPTY as its held stack.
                ArrayList<ItemStack> items = new ArrayList<>();
                items.add(freq1);
                items.add(freq2);
                return new LinkMenu(windowId, inv, ItemStack.EMPTY, pos, cellIndex, isTransmitter, items);
            }));

    /**
     * The icon and display lambdas call get() only when the tab is built, after items are
     * registered, and list the items in this order.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TINYCREATE_TAB = CREATIVE_MODE_TABS.register("tinycreate_tab",
            () -> CreativeModeTab.builder().title(Component.translatable("itemGroup.tinycreate"))
                    .icon(() -> TINY_REDSTONE_LINK.get().getDefaultInstance()).displayItems((parameters, output) -> {
                        output.accept(TINY_REDSTONE_LINK.get());
                        output.accept(TINY_ANALOG_LEVER.get());
                        output.accept(TINY_EIGHT_SEGMENT.get());
                        output.accept(TINY_INDUCTOR.get());
                        output.accept(TINY_ACCUMULATOR.get());
                        output.accept(TINY_PULSE_EXTENDER.get());
                        output.accept(TINY_PULSE_TIMER.get());
                    }).build());

    /**
     * NeoForge passes in the mod's own event bus and container; the registers must be bound to
     * this bus before its registry events fire.
     */
    public TinyCreate(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        MENU_TYPES.register(modEventBus);

        // Registering this instance on the game bus is what makes the @SubscribeEvent
        // onServerStarting run; mod-bus listeners are added separately through addListener.
        NeoForge.EVENT_BUS.register(this);

        modEventBus.addListener(this::addCreative);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Runs after registration, so get() on each DeferredItem returns the registered item; each
     * call ties one panel-cell class to the item that places it.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        TinyRedstone.registerPanelCell(TinyRedstoneLink.class, TINY_REDSTONE_LINK.get());
        TinyRedstone.registerPanelCell(TinyAnalogLever.class, TINY_ANALOG_LEVER.get());
        TinyRedstone.registerPanelCell(TinyEightSegment.class, TINY_EIGHT_SEGMENT.get());
        TinyRedstone.registerPanelCell(TinyInductor.class, TINY_INDUCTOR.get());
        TinyRedstone.registerPanelCell(TinyAccumulator.class, TINY_ACCUMULATOR.get());
        TinyRedstone.registerPanelCell(TinyPulseExtender.class, TINY_PULSE_EXTENDER.get());
        TinyRedstone.registerPanelCell(TinyPulseTimer.class, TINY_PULSE_TIMER.get());

        // enqueueWork defers the schematic integration setup so it runs on the main thread instead
        // of the parallel setup thread.
        event.enqueueWork(TinyRedstoneSchematicIntegration::register);
    }

    /**
     * Besides the mod's own tab, the same seven items are also added to the vanilla building
     * blocks tab; events for any other tab are ignored.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(TINY_REDSTONE_LINK);
            event.accept(TINY_ANALOG_LEVER);
            event.accept(TINY_EIGHT_SEGMENT);
            event.accept(TINY_INDUCTOR);
            event.accept(TINY_ACCUMULATOR);
            event.accept(TINY_PULSE_EXTENDER);
            event.accept(TINY_PULSE_TIMER);
        }
    }

    /**
     * Fires on the game bus when a server starts and only writes a log line.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }
}
