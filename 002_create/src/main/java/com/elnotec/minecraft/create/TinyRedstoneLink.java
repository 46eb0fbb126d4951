/*
 * A Tiny Redstone panel cell that works as a Create redstone link: as a transmitter it sends its
 * back neighbour's signal, and as a receiver it outputs the linked strength on its front. Each
 * tick first re-reads the input once after load or creation. It then pushes the input to the link
 * when the transmitted strength differs, and reports a change when the front output changes. A
 * server-side click opens LinkMenu, with the current mode and frequencies written into the open
 * packet; updateFrequencies and updateTransmitter apply the edits. Mode and frequencies persist
 * through NBT, each frequency stored as an item id and count.
 */
package com.elnotec.minecraft.create;

import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.blocks.PanelCellNeighbor;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelCellSegment;
import com.dannyandson.tinyredstone.blocks.PanelCellVoxelShape;
import com.dannyandson.tinyredstone.blocks.RenderHelper;
import com.dannyandson.tinyredstone.blocks.Side;
import com.elnotec.minecraft.create.gui.LinkMenu;
import com.elnotec.minecraft.create.integration.RedstoneLinkInterface;
import com.elnotec.minecraft.create.integration.RedstoneLinkProvider;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler.Frequency;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class TinyRedstoneLink implements IPanelCell {

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/smooth_stone");
    public static final ResourceLocation LINK_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/redstone_block");

    /**
     * Starts as a receiver with both frequencies empty until readNBT or an update sets them.
     */
    private final RedstoneLinkProvider provider = new RedstoneLinkProvider(Frequency.EMPTY, Frequency.EMPTY, false);
    /**
     * Strongest signal seen on the back side, from 0 upward.
     */
    private int input = 0;
    /**
     * Strength currently emitted on the front.
     */
    private int output = 0;
    /**
     * Starts true because input is not saved, so the first tick must read the back neighbour
     * again.
     */
    private boolean dirty = true;

    @Override
    public void render(PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, float alpha) {
        // Draws solid at full alpha and translucent otherwise.
        VertexConsumer builder = buffer.getBuffer(alpha == 1 ? RenderType.solid() : RenderType.translucent());

        matrixStack.pushPose();
        // Flattens the unit cube to one eighth of its depth and lifts it by one eighth to form the
        // base slab.
        matrixStack.translate(0.0, 0.0, 0.125);
        matrixStack.scale(1.0f, 1.0f, 0.125f);
        RenderHelper.drawCube(matrixStack, builder, RenderHelper.getSprite(TEXTURE), combinedLight, -1, alpha);
        matrixStack.popPose();

        matrixStack.pushPose();
        // A quarter-size cube offset by 0.375 is centred at 0.5 on x and y, on top of the base.
        matrixStack.translate(0.375f, 0.375f, 0.3f);
        matrixStack.scale(0.25f, 0.25f, 0.25f);
        RenderHelper.drawCube(matrixStack, builder, RenderHelper.getSprite(LINK_TEXTURE), combinedLight, -1, alpha);
        matrixStack.popPose();
    }

    @Override
    public boolean onBlockActivated(PanelCellPos cellPos, PanelCellSegment segmentClicked, Player player) {
        // The menu opens only on the server, but the method returns true on both sides so the
        // click counts as handled.
        if (player instanceof ServerPlayer serverPlayer) {
            BlockPos pos = cellPos.getPanelTile().getBlockPos();
            int cellIndex = cellPos.getIndex();
            // These values are captured once so that the menu and the encoded packet carry the
            // same snapshot.
            boolean isTransmitter = provider.isTransmitter();
            ItemStack freq1 = provider.getFreq1();
            ItemStack freq2 = provider.getFreq2();
            serverPlayer.openMenu(new MenuProvider() {
                @Override
                public Component getDisplayName() {
                    return Component.translatable("item.tinycreate.tiny_redstone_link");
                }

                @Override
                public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player menuPlayer) {
                    return new LinkMenu(containerId, inventory, ItemStack.EMPTY, pos, cellIndex, isTransmitter, List.of(freq1, freq2));
                }
            }, buf -> encode(buf, isTransmitter, freq1, freq2, pos, cellIndex));
        }
        return true;
    }

    @Override
    public boolean hasActivation() {
        return true;
    }

    @Override
    public boolean neighborChanged(PanelCellPos cellPos) {
        PanelCellNeighbor backNeighbor = cellPos.getNeighbor(Side.BACK);
        // Takes the stronger of weak and strong power from the back; with no neighbour the input
        // is 0.
        input = backNeighbor == null ? 0 : Math.max(backNeighbor.getWeakRsOutput(), backNeighbor.getStrongRsOutput());
        return false;
    }

    @Override
    public boolean tick(PanelCellPos cellPos) {
        if (dirty) {
            dirty = false;
            neighborChanged(cellPos);
        }
        RedstoneLinkInterface link = provider.get(cellPos);
        // A transmitter pushes only when the link's strength differs from the input, so a steady
        // signal sends nothing.
        if (provider.isTransmitter() && link.getTransmittedStrength() != input) {
            sendState();
        }
        // A transmitter outputs 0 on its front, and a receiver mirrors the link's last strength.
        int newOutput = provider.isTransmitter() ? 0 : link.getLastStrength();
        if (newOutput != output) {
            output = newOutput;
            // Returns true only on a change: for example, a receiver going from 0 to 15 reports
            // true once and then false while the strength holds.
            return true;
        }
        return false;
    }

    private void sendState() {
        provider.getOptional().ifPresent(link -> {
            // A receiver writes 0, so switching from transmitter to receiver clears the strength
            // it had been sending.
            link.setReceivedStrength(provider.isTransmitter() ? input : 0);
            link.forceUpdate();
        });
    }

    public void updateFrequencies(ItemStack freq1, ItemStack freq2) {
        provider.updateFrequencies(Frequency.of(freq1), Frequency.of(freq2));
        sendState();
    }

    public void updateTransmitter(boolean isTransmitter) {
        provider.setTransmitter(isTransmitter);
        sendState();
    }

    @Override
    public void onRemove(PanelCellPos cellPos) {
        // Lets the provider release its link when the cell leaves the panel.
        provider.cleanUp();
    }

    @Override
    public int getWeakRsOutput(Side outputDirection) {
        // Only the front side emits, and strong power always equals weak power.
        return outputDirection == Side.FRONT ? output : 0;
    }

    @Override
    public int getStrongRsOutput(Side outputDirection) {
        return getWeakRsOutput(outputDirection);
    }

    @Override
    public CompoundTag writeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("transmitter", provider.isTransmitter());
        tag.put("freq1", writeFreq(provider.getFreq1()));
        tag.put("freq2", writeFreq(provider.getFreq2()));
        return tag;
    }

    @Override
    public void readNBT(CompoundTag compoundNBT) {
        // Restores only mode and frequencies; input and output are rebuilt by the first tick
        // through dirty.
        provider.setTransmitter(compoundNBT.getBoolean("transmitter"));
        provider.updateFrequencies(Frequency.of(readFreq(compoundNBT.getCompound("freq1"))),
                Frequency.of(readFreq(compoundNBT.getCompound("freq2"))));
    }

    private static CompoundTag writeFreq(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        // An empty stack writes an empty compound, which readFreq turns back into ItemStack.EMPTY
        // because no id is present.
        if (!stack.isEmpty()) {
            tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            tag.putInt("count", stack.getCount());
        }
        return tag;
    }

    private static ItemStack readFreq(CompoundTag tag) {
        if (!tag.contains("id")) {
            return ItemStack.EMPTY;
        }
        // Rebuilds the stack from its id and count alone, since writeFreq stores nothing else.
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))), tag.getInt("count"));
    }

    /**
     * Reads one stack written by encode's optional stack codec; callers must read in encode's
     * order.
     */
    public static ItemStack readFreq(RegistryFriendlyByteBuf buf) {
        return ItemStack.OPTIONAL_STREAM_CODEC.decode(buf);
    }

    /**
     * Writes, in order, the panel position, cell index, mode and both frequencies; empty
     * frequencies survive through the optional codec.
     */
    public static void encode(RegistryFriendlyByteBuf buf, boolean isTransmitter, ItemStack freq1, ItemStack freq2, BlockPos pos, int cellIndex) {
        buf.writeBlockPos(pos);
        buf.writeInt(cellIndex);
        buf.writeBoolean(isTransmitter);
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, freq1);
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, freq2);
    }

    @Override
    public PanelCellVoxelShape getShape() {
        return PanelCellVoxelShape.QUARTERCELLSLAB;
    }
}
