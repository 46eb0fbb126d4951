/*
 * Runs client-only setup. It registers a config screen factory and, during client setup, gives
 * both compasses a "minecraft:angle" item property that selects the needle frame. The player
 * compass reuses the vanilla compass function pointed at PlayerCompassItem's target position. The
 * directional compass computes its needle from the heading stored in custom data, the yaw of
 * whoever holds it or the frame it hangs in, and the rotation of any Sable sub-level containing
 * that holder.
 */
package com.elnotec.minecraft.aeroadditions;

import com.elnotec.minecraft.aeroadditions.navigation.DirectionalCompassItem;
import com.elnotec.minecraft.aeroadditions.navigation.PlayerCompassItem;

import dev.ryanhcode.sable.Sable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.joml.Vector2d;
import org.joml.Vector3d;

@Mod(value = AeronauticAdditions.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = AeronauticAdditions.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AeronauticAdditionsClient {
    public AeronauticAdditionsClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Deferred to the main thread because client setup can run in parallel with other mods,
        // and item property registration is not thread-safe.
        event.enqueueWork(() -> {
            ItemProperties.register(
                    AeronauticAdditions.PLAYER_COMPASS.get(),
                    ResourceLocation.parse("minecraft:angle"),
                    new CompassItemPropertyFunction((clientLevel, itemStack, entity) -> PlayerCompassItem.getTargetPosition(clientLevel, itemStack))
            );

            ItemProperties.register(AeronauticAdditions.DIRECTIONAL_COMPASS.get(), ResourceLocation.parse("minecraft:angle"), (stack, level, entity, seed) -> {
                // Neither held nor framed, for example drawn without an entity, so the needle
                // rests at frame 0.
                if (entity == null && !stack.isFramed()) {
                    return 0.0F;
                }
                boolean hasEntity = entity != null;
                var holder = hasEntity ? entity : stack.getFrame();
                if (level == null) {
                    level = (ClientLevel) holder.level();
                }

                var customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
                // A compass with no stored heading also shows frame 0.
                if (!customData.contains(DirectionalCompassItem.HEADING_KEY)) {
                    return 0.0F;
                }

                float targetHeading = customData.copyTag().getFloat(DirectionalCompassItem.HEADING_KEY);

                double entityYaw;
                if (hasEntity) {
                    entityYaw = entity.getYRot();
                } else if (holder instanceof ItemFrame frame) {
                    // Rotation counts 45-degree steps, so rotation 2 on a frame with yaw 0 gives
                    // 180 + 90 + 0 = 270.
                    entityYaw = 180 + frame.getRotation() * 45 + frame.getYRot();
                } else {
                    entityYaw = 0;
                }
                entityYaw -= 90;

                // Account for the rotation of the sub-level the holder is on
                var sublevel = Sable.HELPER.getContaining(holder);
                if (sublevel != null) {
                    var north = new Vector3d(1, 0, 0);
                    // Adds the signed angle in the XZ plane between +X and the sub-level's rotated
                    // +X, so turning the ship turns the reading with it.
                    Vector3d rotatedNorth = north.rotate(sublevel.logicalPose().orientation());
                    Vector2d base = new Vector2d(1, 0);
                    Vector2d angle = new Vector2d(rotatedNorth.x, rotatedNorth.z);
                    entityYaw += Math.toDegrees(base.angle(angle));
                }

                // Reduces the yaw to a fraction of a full turn in [0, 1).
                entityYaw = Mth.positiveModulo(entityYaw / 360, 1);

                double targetYaw = Mth.positiveModulo(targetHeading / 360.0, 1);
                // With raw yaw 0 and heading 90: yaw becomes −90, then 0.75; target becomes 0.25;
                // angle = 0.5 − (0.75 − 0.25 − 0.25) = 0.25, which is already in [0, 1).
                double angle = 0.5 - (entityYaw - 0.25 - targetYaw);
                return Mth.positiveModulo((float) angle, 1);
            });
        });
    }
}
