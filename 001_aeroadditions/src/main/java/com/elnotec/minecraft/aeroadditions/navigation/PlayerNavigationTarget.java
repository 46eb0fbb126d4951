/*
 * Resolves a player compass to a navigation point for the nav table, looking the player up only on
 * the server. It returns the bound player's exact position when that player is online in the
 * table's dimension, otherwise the centre of their saved block position if that is in the same
 * dimension. In other cases, including the client, a stack without custom data or a player in
 * another dimension, it returns a random point. All three range getters return 0.
 */
package com.elnotec.minecraft.aeroadditions.navigation;

import com.elnotec.minecraft.aeroadditions.GlobalBlockPos;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;
import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PlayerNavigationTarget implements NavigationTarget {
    @Nullable
    @Override
    public Vec3 getTarget(NavTableBlockEntity navTableBlockEntity, ItemStack itemStack) {
        // Uses get rather than getOrDefault, so a stack without custom data gives null here.
        CustomData data = itemStack.get(DataComponents.CUSTOM_DATA);
        Level level = navTableBlockEntity.getLevel();

        if (data != null && level != null && !level.isClientSide) {
            MinecraftServer server = navTableBlockEntity.getLevel().getServer();

            if (server != null) {
                CompoundTag tag = data.copyTag();
                UUID uuid = tag.getUUID(PlayerCompassItem.BOUND_PLAYER_UUID_KEY);

                ServerPlayer player = server.getPlayerList().getPlayer(uuid);
                if (player != null && player.level().dimension().equals(level.dimension())) {
                    return player.getPosition(0);
                }

                // Tracked locations are stored in the overworld's data storage
                PlayerLocationSavedData trackingData = PlayerLocationTracker.getData(server.overworld());
                GlobalBlockPos location = trackingData.getLocation(uuid);

                if (location != null && location.dimension.equals(level.dimension())) {
                    // getCenter adds 0.5 on each axis: block (10, 64, -3) gives (10.5, 64.5,
                    // -2.5).
                    return location.pos.getCenter();
                }
            }
        }

        // Each axis is 1e7 times a random number in [-0.5, 0.5), so it lies between -5,000,000 and
        // 5,000,000 and changes on every call; a Math.random() result of 0.75 gives 2,500,000.
        return new Vec3(1e7 * (Math.random() - 0.5), 1e7 * (Math.random() - 0.5), 1e7 * (Math.random() - 0.5));
    }

    @Override
    public float getDeadzone() {
        return 0;
    }

    @Override
    public float getMaxRange() {
        return 0;
    }

    @Override
    public float getModulatingRange() {
        return 0;
    }
}
