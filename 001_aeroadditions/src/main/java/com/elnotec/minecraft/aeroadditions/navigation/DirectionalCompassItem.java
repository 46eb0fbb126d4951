/*
 * Item that stores a heading in degrees under the "heading" key of its custom data. On the client,
 * using it opens DirectionalCompassScreen seeded with the stored heading. On the server, using it
 * sets the stack's navigation target to the directional compass target, which
 * DirectionalCompassNavigationTarget turns into a point along that heading. The tooltip shows the
 * heading to one decimal place, or an unbound message when none is stored.
 */
package com.elnotec.minecraft.aeroadditions.navigation;

import dev.simulated_team.simulated.index.SimDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class DirectionalCompassItem extends Item {
    public static final String HEADING_KEY = "heading";

    public DirectionalCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand usedHand) {
        ItemStack itemstack = player.getItemInHand(usedHand);

        if (level.isClientSide) {
            CustomData customData = itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            // Default when no heading is stored: 180 maps to slider value 0.5, the midpoint that
            // the screen labels N.
            float currentHeading = 180f;

            if (customData.contains(HEADING_KEY)) {
                currentHeading = customData.copyTag().getFloat(HEADING_KEY);
            }

            // openScreen is client-only, so it is called only inside the client branch.
            openScreen(usedHand, currentHeading);
        } else {
            // Set on every server-side use, even before a heading is stored; the target then
            // yields null until a heading is stored.
            itemstack.set(SimDataComponents.TARGET, AeronauticAdditionsNavigationTargets.DIRECTION_TARGET.get());
        }
        return InteractionResultHolder.sidedSuccess(itemstack, level.isClientSide());
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context, @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        if (customData.contains(HEADING_KEY)) {
            float heading = customData.copyTag().getFloat(HEADING_KEY);
            // %.1f rounds to one decimal place, e.g. 92.46 shows as 92.5.
            tooltipComponents.add(Component.translatable("item.aeronauticadditions.directional_compass.heading", String.format("%.1f", heading))
                    .withStyle(ChatFormatting.GRAY));
        } else {
            tooltipComponents.add(Component.translatable("item.aeronauticadditions.directional_compass.unbound")
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static void openScreen(InteractionHand hand, float currentHeading) {
        Minecraft.getInstance().setScreen(new DirectionalCompassScreen(hand, currentHeading));
    }
}
