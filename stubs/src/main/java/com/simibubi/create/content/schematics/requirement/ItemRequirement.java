// Stand-in for Create's ItemRequirement: the stacks a schematic block needs and how each is used.
package com.simibubi.create.content.schematics.requirement;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ItemRequirement {
    private final List<StackRequirement> requiredItems;

    public ItemRequirement(List<StackRequirement> requiredItems) {
        this.requiredItems = requiredItems;
    }

    public List<StackRequirement> getRequiredItems() {
        return requiredItems;
    }

    public enum ItemUseType { CONSUME, DAMAGE }

    public record StackRequirement(ItemStack stack, ItemUseType usage) {
    }
}
