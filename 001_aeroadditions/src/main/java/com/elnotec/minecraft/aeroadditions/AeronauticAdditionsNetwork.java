/*
 * Registers the mod's network payloads on the mod bus and wraps sending from client to server. The
 * only payload is the compass-heading packet, registered client-to-server with its stream codec
 * and passed to its static handle method on arrival.
 */
package com.elnotec.minecraft.aeroadditions;

import com.elnotec.minecraft.aeroadditions.navigation.SetCompassHeadingPacket;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = AeronauticAdditions.MODID, bus = EventBusSubscriber.Bus.MOD)
public class AeronauticAdditionsNetwork {
    @SubscribeEvent
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar(AeronauticAdditions.MODID);
        registrar.playToServer(
                SetCompassHeadingPacket.TYPE,
                SetCompassHeadingPacket.STREAM_CODEC,
                (packet, context) -> SetCompassHeadingPacket.handle(packet, context)
        );
    }

    public static void sendToServer(final CustomPacketPayload payload) {
        // Only payloads registered with playToServer, such as SetCompassHeadingPacket, can be sent
        // this way.
        PacketDistributor.sendToServer(payload);
    }
}
