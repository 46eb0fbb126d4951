/*
 * Carries a tick limit and invert flag for one TinyPulseExtender cell on a panel and applies them
 * when handled. write emits position, cell index, tick count and flag, and read must consume them
 * in that same order. handle does its work on the main thread, skipping positions that are
 * unloaded or outside the player's reach. The cell is changed only when it is a pulse extender,
 * after which the panel is flagged for sync.
 */
package com.elnotec.minecraft.create.network;

import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.elnotec.minecraft.create.components.TinyPulseExtender;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record PulseLengthenerTickSync(BlockPos pos, int cellIndex, int maxTicks, boolean invert) implements CustomPacketPayload
{
    /**
     * Both ends must register this same namespaced id for the payload to be recognised.
     */
    public static final Type<PulseLengthenerTickSync> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("tinycreate", "pulse_lengthener_tick_sync"));

    public static final StreamCodec<FriendlyByteBuf, PulseLengthenerTickSync> STREAM_CODEC =
        StreamCodec.of((buf, msg) -> write(buf, msg), buf -> read(buf));

    public static PulseLengthenerTickSync read(FriendlyByteBuf buf)
    {
        // Left-to-right argument evaluation makes the reads follow the write order.
        return new PulseLengthenerTickSync(buf.readBlockPos(), buf.readInt(), buf.readInt(), buf.readBoolean());
    }

    public static void write(FriendlyByteBuf buf, PulseLengthenerTickSync msg)
    {
        buf.writeBlockPos(msg.pos);
        buf.writeInt(msg.cellIndex);
        buf.writeInt(msg.maxTicks);
        buf.writeBoolean(msg.invert);
    }

    public static void handle(PulseLengthenerTickSync msg, IPayloadContext ctx)
    {
        // Queued so the level is read and changed on the main thread.
        ctx.enqueueWork(() -> {
            // Rejects unloaded positions and any block beyond reach plus a 1.0 margin.
            if (!ctx.player().level().isLoaded(msg.pos) || !ctx.player().canInteractWithBlock(msg.pos, 1.0))
                return;
            BlockEntity te = ctx.player().level().getBlockEntity(msg.pos);
            if (te instanceof PanelTile panelTile) {
                // The cell index is looked up on the panel currently at pos.
                PanelCellPos cellPos = PanelCellPos.fromIndex(panelTile, msg.cellIndex);
                IPanelCell cell = cellPos.getIPanelCell();
                // Other cell types and empty slots do not match, so nothing is changed.
                if (cell instanceof TinyPulseExtender lengthener) {
                    lengthener.setMaxTicks(msg.maxTicks);
                    lengthener.setInvert(msg.invert);
                    // Flagged only once the new settings are applied.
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
