/*
 * Carries a redstone link cell's role and two frequency item stacks for one panel cell, and
 * applies them in handle. Encoding is delegated to TinyRedstoneLink.encode while read decodes
 * position, index, role and two frequencies, so the two must agree on field order. The
 * registry-aware buffer type is used because item stacks are written. handle runs on the main
 * thread, drops unloaded or out-of-reach positions, and acts only on a TinyRedstoneLink cell.
 */
package com.elnotec.minecraft.create.network;

import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.elnotec.minecraft.create.TinyRedstoneLink;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record LinkSyncPacket(BlockPos pos,
                             int cellIndex,
                             boolean isTransmitter,
                             ItemStack freq1,
                             ItemStack freq2) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<LinkSyncPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("tinycreate", "link_sync"));

    public static final StreamCodec<RegistryFriendlyByteBuf, LinkSyncPacket> STREAM_CODEC =
        StreamCodec.of((buf, msg) -> write(buf, msg), buf -> read(buf));

    public static LinkSyncPacket read(RegistryFriendlyByteBuf buf)
    {
        // readFreq runs twice in argument order, first yielding freq1 and then freq2.
        return new LinkSyncPacket(buf.readBlockPos(), buf.readInt(), buf.readBoolean(),
            TinyRedstoneLink.readFreq(buf), TinyRedstoneLink.readFreq(buf));
    }

    public static void write(RegistryFriendlyByteBuf buf, LinkSyncPacket msg)
    {
        // read expects position, index, role, freq1 and freq2 in that order, so encode must emit
        // them that way whatever its parameter order.
        TinyRedstoneLink.encode(buf, msg.isTransmitter, msg.freq1, msg.freq2, msg.pos, msg.cellIndex);
    }

    public static void handle(LinkSyncPacket msg, IPayloadContext ctx)
    {
        // World and block entity access is queued for the main thread.
        ctx.enqueueWork(() -> {
            // Unloaded positions and those beyond the player's reach plus 1.0 are ignored.
            if (!ctx.player().level().isLoaded(msg.pos) || !ctx.player().canInteractWithBlock(msg.pos, 1.0))
                return;
            BlockEntity te = ctx.player().level().getBlockEntity(msg.pos);
            if (te instanceof PanelTile panelTile) {
                PanelCellPos cellPos = PanelCellPos.fromIndex(panelTile, msg.cellIndex);
                IPanelCell cell = cellPos.getIPanelCell();
                // Any other cell at that index, or none, leaves the packet without effect.
                if (cell instanceof TinyRedstoneLink link) {
                    // The role is applied before the frequencies, which matters where a frequency
                    // change refreshes the network, since RedstoneLinkInterface.forceUpdate
                    // branches on the role.
                    link.updateTransmitter(msg.isTransmitter);
                    link.updateFrequencies(msg.freq1, msg.freq2);
                    panelTile.flagSync();
                }
            }
        });
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
