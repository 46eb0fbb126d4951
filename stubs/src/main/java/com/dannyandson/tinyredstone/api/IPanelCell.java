// Stand-in for Tiny Redstone's IPanelCell: one component standing in a cell of a redstone panel.
package com.dannyandson.tinyredstone.api;

import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelCellSegment;
import com.dannyandson.tinyredstone.blocks.PanelCellVoxelShape;
import com.dannyandson.tinyredstone.blocks.Side;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public interface IPanelCell {
    void render(PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, float alpha);

    boolean neighborChanged(PanelCellPos cellPos);

    int getWeakRsOutput(Side outputDirection);

    int getStrongRsOutput(Side outputDirection);

    CompoundTag writeNBT();

    void readNBT(CompoundTag compoundNBT);

    PanelCellVoxelShape getShape();

    default boolean tick(PanelCellPos cellPos) {
        return false;
    }

    default void onRemove(PanelCellPos cellPos) {
    }

    default boolean onBlockActivated(PanelCellPos cellPos, PanelCellSegment segmentClicked, Player player) {
        return false;
    }

    default boolean hasActivation() {
        return false;
    }

    default boolean hasActivation(Player player) {
        return hasActivation();
    }

    default boolean isIndependentState() {
        return false;
    }

    default boolean needsSolidBase() {
        return false;
    }

    default Side getBaseSide() {
        return Side.BOTTOM;
    }

    default void setBaseSide(Side side) {
    }
}
