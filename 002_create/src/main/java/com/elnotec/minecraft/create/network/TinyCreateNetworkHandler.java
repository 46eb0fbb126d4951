/*
 * Registers five client-to-server payload types with NeoForge and offers two thin send helpers. At
 * mod loading, register ties each payload type to its stream codec and to that payload's static
 * handle method. Later, code anywhere in the mod can push a payload through the helpers.
 */
package com.elnotec.minecraft.create.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Being on the mod event bus lets register run during mod loading, when payload handlers may be
 * registered.
 */
@EventBusSubscriber(modid = "tinycreate", bus = EventBusSubscriber.Bus.MOD)
public class TinyCreateNetworkHandler {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {

        // Payloads are namespaced under "tinycreate", and the version string is compared with the
        // other side's when connecting.
        PayloadRegistrar registrar = event.registrar("tinycreate").versioned("1.0");

        // playToServer means clients send these payloads and the lambda runs server-side on
        // receipt.
        registrar.playToServer(
                LinkSyncPacket.TYPE,
                LinkSyncPacket.STREAM_CODEC,
                (payload, context) -> LinkSyncPacket.handle(payload, context)
        );

        registrar.playToServer(
                InductorTickSync.TYPE,
                InductorTickSync.STREAM_CODEC,
                (payload, context) -> InductorTickSync.handle(payload, context)
        );

        registrar.playToServer(
                AccumulatorTickSync.TYPE,
                AccumulatorTickSync.STREAM_CODEC,
                (payload, context) -> AccumulatorTickSync.handle(payload, context)

        );

        registrar.playToServer(
                PulseLengthenerTickSync.TYPE,
                PulseLengthenerTickSync.STREAM_CODEC,
                (payload, context) -> PulseLengthenerTickSync.handle(payload, context)

        );

        registrar.playToServer(
                PulseTimerSync.TYPE,
                PulseTimerSync.STREAM_CODEC,
                (payload, context) -> PulseTimerSync.handle(payload, context)

        );
    }

    /**
     * Delivers to exactly one player's connection.
     */
    public static void sendToClient(CustomPacketPayload packet, ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, packet);
    }

    /**
     * Called on the client, it sends to the server it is connected to.
     */
    public static void sendToServer(CustomPacketPayload packet) {
        PacketDistributor.sendToServer(packet);
    }
}
