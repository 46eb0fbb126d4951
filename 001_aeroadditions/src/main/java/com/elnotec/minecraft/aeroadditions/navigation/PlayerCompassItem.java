/*
 * Item that binds itself to the player who uses it and points navigation at that player. On
 * server-side use it writes the user's UUID and scoreboard name into the stack's custom data and
 * records the user's current position in the overworld's PlayerLocationSavedData. It then reports
 * the binding in the action bar and sets the stack's navigation target to the player target.
 * getTargetPosition resolves a bound stack to the player's live position when that player is in
 * the given level, otherwise to the saved position on the server, otherwise to null.
 */
package com.elnotec.minecraft.aeroadditions.navigation;

import com.elnotec.minecraft.aeroadditions.GlobalBlockPos;

import dev.simulated_team.simulated.index.SimDataComponents;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerCompassItem extends Item {
    public static final String BOUND_PLAYER_UUID_KEY = "BoundPlayerUUID";
    public static final String BOUND_PLAYER_NAME_KEY = "BoundPlayerName";

    public PlayerCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand usedHand) {
        ItemStack itemstack = player.getItemInHand(usedHand);

        if (!level.isClientSide) {
            UUID uuid = player.getUUID();
            String name = player.getScoreboardName();

            // Built from CustomData.EMPTY, so any other custom data on the stack is replaced, and
            // using the item again rebinds it to whoever uses it.
            itemstack.set(DataComponents.CUSTOM_DATA,
                    CustomData.EMPTY.update(compoundTag -> {
                        compoundTag.putUUID(BOUND_PLAYER_UUID_KEY, uuid);
                        compoundTag.putString(BOUND_PLAYER_NAME_KEY, name);
                    }));

            // The tracker refreshes only UUIDs already in this map, so this entry is what starts
            // tracking the user. The data always lives in the overworld's storage, whatever
            // dimension the player is in.
            PlayerLocationSavedData data = PlayerLocationTracker.getData(((ServerLevel) level).getServer().overworld());
            data.updateLocation(uuid, new GlobalBlockPos(level.dimension(), player.blockPosition()));

            // Passing true shows the message in the action bar rather than in chat.
            player.displayClientMessage(Component.translatable("item.aeronauticadditions.player_compass.bound", name), true);
            itemstack.set(SimDataComponents.TARGET, AeronauticAdditionsNavigationTargets.PLAYER_TARGET.get());
        }
        return InteractionResultHolder.sidedSuccess(itemstack, level.isClientSide());
    }

    @Override
    public @NotNull InteractionResult useOn(@NotNull UseOnContext context) {
        return super.useOn(context);
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context, @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // Bound state is judged by the name key alone.
        if (customData.contains(BOUND_PLAYER_NAME_KEY)) {
            String boundName = customData.copyTag().getString(BOUND_PLAYER_NAME_KEY);
            tooltipComponents.add(Component.translatable("item.aeronauticadditions.player_compass.bound_to", boundName)
                    .withStyle(ChatFormatting.GRAY));
        } else {
            tooltipComponents.add(Component.translatable("item.aeronauticadditions.player_compass.unbound")
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    @Nullable
    public static GlobalPos getTargetPosition(Level level, ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        if (customData.contains(BOUND_PLAYER_UUID_KEY)) {
            UUID targetUUID = customData.copyTag().getUUID(BOUND_PLAYER_UUID_KEY);

            // Finds only players in this level, so a player in another dimension falls through to
            // the saved position.
            Player targetPlayer = level.getPlayerByUUID(targetUUID);
            if (targetPlayer != null) {
                return GlobalPos.of(targetPlayer.level().dimension(), targetPlayer.blockPosition());
            }

            // The saved data is read only on the server.
            if (!level.isClientSide) {
                PlayerLocationSavedData data = PlayerLocationTracker.getData(((ServerLevel) level).getServer().overworld());
                GlobalBlockPos savedPos = data.getLocation(targetUUID);

                if (savedPos != null) {
                    // This position can lag the live one by the tracker's 20-tick interval, or be
                    // the last one recorded while the player was online.
                    return GlobalPos.of(savedPos.dimension, savedPos.pos);
                }
            }
        }

        return null;
    }

}
