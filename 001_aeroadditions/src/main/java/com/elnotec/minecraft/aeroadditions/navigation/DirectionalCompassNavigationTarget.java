/*
 * Turns the compass's stored heading into a navigation point 4999 blocks from the nav table's
 * projected position, at the same height, or into null when the stack has no heading. All three
 * range getters return 0.
 */
package com.elnotec.minecraft.aeroadditions.navigation;

import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;
import dev.simulated_team.simulated.content.blocks.nav_table.navigation_target.NavigationTarget;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class DirectionalCompassNavigationTarget implements NavigationTarget {
    @Nullable
    @Override
    public Vec3 getTarget(NavTableBlockEntity navTableBlockEntity, ItemStack itemStack) {
        CustomData customData = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

        if (customData.contains(DirectionalCompassItem.HEADING_KEY)) {
            float heading = customData.copyTag().getFloat(DirectionalCompassItem.HEADING_KEY);

            float yawRad = (float) Math.toRadians(heading);
            // Heading 0 gives (0, 0, 1), toward positive Z; heading 90 gives (-1, 0, 0); heading
            // 180 gives (0, 0, -1).
            double x = -Mth.sin(yawRad);
            double z = Mth.cos(yawRad);
            // Mth.sin and Mth.cos are table approximations, so normalizing keeps the length at one
            // before it is scaled to 4999.
            Vec3 direction = new Vec3(x, 0, z).normalize();

            Vec3 blockEntityPos = navTableBlockEntity.getProjectedSelfPos();
            return blockEntityPos.add(direction.scale(4999));
        }

        return null;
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
