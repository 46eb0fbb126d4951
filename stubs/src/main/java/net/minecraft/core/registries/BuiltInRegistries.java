// Stand-in for Minecraft's BuiltInRegistries: the game's registries, each also listed in REGISTRY.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.parse("root")));
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<Block> BLOCK = create(Registries.BLOCK);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);

    static {
        // Only the building blocks tab is registered here, while Minecraft registers all its
        // creative tabs.
        CREATIVE_MODE_TAB.register(CreativeModeTabs.BUILDING_BLOCKS.location(),
                CreativeModeTab.builder().title(Component.translatable("itemGroup.buildingBlocks")).build());
    }

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) {
        return REGISTRY.register(key.location(), new Registry<>(key));
    }
}
