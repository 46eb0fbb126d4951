/*
 * Carries a hand and a heading from the client to the server, where the handler writes that
 * heading onto the directional compass held in that hand and switches the compass's navigation
 * target to the direction target.
 */
package com.elnotec.minecraft.aeroadditions.navigation;

import dev.simulated_team.simulated.index.SimDataComponents;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetCompassHeadingPacket(InteractionHand hand, float heading) implements CustomPacketPayload {

    public static final Type<SetCompassHeadingPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("aeronauticadditions", "set_compass_heading"));

    // The hand is sent as its enum ordinal.
    public static final StreamCodec<RegistryFriendlyByteBuf, SetCompassHeadingPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT.map(i -> InteractionHand.values()[i], InteractionHand::ordinal), SetCompassHeadingPacket::hand,
                    ByteBufCodecs.FLOAT, SetCompassHeadingPacket::heading,
                    SetCompassHeadingPacket::new
            );

    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetCompassHeadingPacket packet, IPayloadContext ctx) {
        // The stack changes are queued onto the main game thread rather than made on the network
        // thread that receives the packet.
        ctx.enqueueWork(() -> {
            var player = ctx.player();
            var stack = player.getItemInHand(packet.hand());
            // If the named hand holds any other item, the packet has no effect.
            if (stack.getItem() instanceof DirectionalCompassItem) {
                // The tag is built from an empty one and replaces the whole custom data component,
                // so any other custom data keys on the stack are dropped.
                stack.set(DataComponents.CUSTOM_DATA, CustomData.EMPTY.update(compoundTag ->
                        compoundTag.putFloat(DirectionalCompassItem.HEADING_KEY, packet.heading())
                ));
                // Once the heading is stored, the compass is pointed at the direction target.
                stack.set(SimDataComponents.TARGET, AeronauticAdditionsNavigationTargets.DIRECTION_TARGET.get());
            }
        });
    }
}
