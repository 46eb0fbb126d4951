// Stand-in for NeoForge's PacketDistributor: sends a payload through its codec to the server twin's handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import standin.Launcher;

public class PacketDistributor {
    @SuppressWarnings("unchecked")
    public static void sendToServer(CustomPacketPayload payload) {
        var registration = (PayloadRegistrar.Registration<CustomPacketPayload>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // Round-trips the payload through its codec and runs the handler at once on this thread,
        // with no network send.
        registration.codec().encode(buf, payload);
        CustomPacketPayload received = registration.codec().decode(buf);
        Player client = Minecraft.getInstance().player;
        ServerPlayer sender = Launcher.current().server().getPlayerList().getPlayers().stream()
                .filter(player -> player.clientTwin == client).findFirst().orElseThrow();
        registration.handler().handle(received, new Context(sender));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Always throws, where NeoForge sends to the player's client.
        throw new IllegalStateException("No client handler registered for " + payload.type().id());
    }

    private record Context(Player player) implements IPayloadContext {
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
