/*
 * Moves its front output one step at a time toward the redstone level coming in from the back, one
 * step per timed interval. neighborChanged and the first tick read the back input into a target
 * level through updateTarget. tick counts ticks while the output differs from the target and steps
 * when the count reaches maxTicks. The GUI opened on click sets the interval and inversion, and
 * setInvert marks the cell dirty so the next tick rereads the input and reports a change. Current
 * and target levels, count, interval and inversion are saved through writeNBT and readNBT.
 */
package com.elnotec.minecraft.create.components;

import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.blocks.PanelCellNeighbor;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelCellSegment;
import com.dannyandson.tinyredstone.blocks.PanelCellVoxelShape;
import com.dannyandson.tinyredstone.blocks.RenderHelper;
import com.dannyandson.tinyredstone.blocks.Side;
import com.elnotec.minecraft.create.gui.InductorGUI;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class TinyInductor implements IPanelCell {

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/repeater");
    public static final ResourceLocation COPPER_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/copper_block");

    private int currentPower = 0;
    /**
     * Last input level read from the back; current follows it one step per interval.
     */
    private int targetPower = 0;
    private int tickCounter = 0;
    private int maxTicks = 20;
    private boolean invert = false;
    /**
     * Starts true so the first tick after creation reads the back input, even if no neighbour
     * change has happened yet.
     */
    private boolean dirty = true;

    @Override
    public void render(PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, float alpha){
        VertexConsumer builder = buffer.getBuffer(alpha == 1 ? RenderType.solid() : RenderType.translucent());

        TextureAtlasSprite sprite = RenderHelper.getSprite(TEXTURE);
        TextureAtlasSprite copperSprite = RenderHelper.getSprite(COPPER_TEXTURE);

        // Base box
        matrixStack.pushPose();
        // The base is lifted by 0.125 and squashed to an eighth of the cell depth, thinner than
        // the other cells' bases.
        matrixStack.translate(0.0, 0.0, 0.125);
        matrixStack.scale(1.0f, 1.0f, 0.125f);
        RenderHelper.drawCube(matrixStack, builder, sprite, combinedLight, -1, alpha);
        matrixStack.popPose();

        // Bottom square (Input)
        matrixStack.pushPose();
        // Two 0.25 cubes share the centred x offset of 0.375 and differ only in y, 0.15 and 0.55,
        // so one sits lower and one higher on the cell.
        matrixStack.translate(0.375f, 0.15f, 0.3f);
        matrixStack.scale(0.25f, 0.25f, 0.25f);
        RenderHelper.drawCube(matrixStack, builder, copperSprite, combinedLight, -1, alpha);
        matrixStack.popPose();

        // Top square (Output)
        matrixStack.pushPose();
        matrixStack.translate(0.375f, 0.55f, 0.3f);
        matrixStack.scale(0.25f, 0.25f, 0.25f);
        RenderHelper.drawCube(matrixStack, builder, copperSprite, combinedLight, -1, alpha);
        matrixStack.popPose();
    }

    @Override
    public boolean onBlockActivated(PanelCellPos cellPos, PanelCellSegment segmentClicked, Player player){
        // The screen opens only on the client, but true is returned on both sides.
        if (player.level().isClientSide) {
            InductorGUI.open(cellPos.getPanelTile(), cellPos.getIndex(), this);
        }
        return true;
    }

    @Override
    public boolean hasActivation(){
        return true;
    }

    @Override
    public boolean neighborChanged(PanelCellPos cellPos){
        // Returns false; any change in output comes out of tick once the target is reached step by
        // step.
        updateTarget(cellPos);
        return false;
    }

    private void updateTarget(PanelCellPos cellPos) {
        PanelCellNeighbor bottomNeighbor = cellPos.getNeighbor(Side.BACK);
        int input = 0;
        if (bottomNeighbor != null) {
            // Missing back neighbour means input 0, so the output will ramp down to 0.
            input = Math.max(bottomNeighbor.getWeakRsOutput(), bottomNeighbor.getStrongRsOutput());
        }

        if (input != targetPower) {
            targetPower = input;
        }
    }

    @Override
    public boolean tick(PanelCellPos cellPos){
        // Handles the first tick and inversion changes: it refreshes the target and reports a
        // change without stepping.
        if (dirty) {
            dirty = false;
            updateTarget(cellPos);
            return true;
        }

        if (currentPower != targetPower) {
            // Counts up while apart. With maxTicks 20, current 0 and target 3, the output becomes
            // 1, 2 and 3 at ticks 20, 40 and 60.
            tickCounter++;
            // Using >= means that if setMaxTicks lowers the interval below the count already
            // reached, the step happens on the next tick.
            if (tickCounter >= maxTicks) {
                tickCounter = 0;
                // Each step moves by exactly 1 toward the target, so a drop from 15 to 0 takes 15
                // intervals.
                if (currentPower < targetPower) {
                    currentPower++;
                } else {
                    currentPower--;
                }
                return true;
            }
        } else {
            // The count restarts once the levels match, so the next change waits a full interval.
            // A change of target during a count keeps the partial count.
            tickCounter = 0;
        }
        return false;
    }

    @Override
    public int getWeakRsOutput(Side outputDirection){
        if (outputDirection == Side.FRONT) {
            // Front only. Inversion maps 3 to 12, and 0 to 15.
            return invert ? 15 - currentPower : currentPower;
        }
        return 0;
    }

    @Override
    public int getStrongRsOutput(Side outputDirection){
        return getWeakRsOutput(outputDirection);
    }

    @Override
    public CompoundTag writeNBT(){
        CompoundTag tag = new CompoundTag();
        tag.putInt("currentPower", currentPower);
        tag.putInt("targetPower", targetPower);
        tag.putInt("tickCounter", tickCounter);
        tag.putInt("maxTicks", maxTicks);
        tag.putBoolean("invert", invert);
        return tag;
    }

    @Override
    public void readNBT(CompoundTag compoundNBT){
        // Interval and inversion keep their current values when their keys are absent; dirty is
        // not saved.
        currentPower = compoundNBT.getInt("currentPower");
        targetPower = compoundNBT.getInt("targetPower");
        tickCounter = compoundNBT.getInt("tickCounter");
        if (compoundNBT.contains("maxTicks"))
            maxTicks = compoundNBT.getInt("maxTicks");
        if (compoundNBT.contains("invert"))
            invert = compoundNBT.getBoolean("invert");
    }

    public int getMaxTicks() {
        return maxTicks;
    }

    public void setMaxTicks(int maxTicks) {
        // Clamped to at least 1, so a step can happen every tick but never more often.
        if (maxTicks < 1) maxTicks = 1;
        this.maxTicks = maxTicks;
    }

    public boolean isInvert() {
        return invert;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
        // Makes the next tick reread the input and report the inverted output.
        this.dirty = true;
    }

    @Override
    public PanelCellVoxelShape getShape(){
        return PanelCellVoxelShape.QUARTERCELLSLAB;
    }
}
