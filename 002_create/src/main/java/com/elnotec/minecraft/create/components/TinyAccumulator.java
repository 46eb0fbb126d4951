/*
 * Turns redstone on its sides into a stored signal level from 0 to 15, output on the front. Power
 * from the back counts the level up and power from the left or right counts it down, one step per
 * timed interval. neighborChanged only records which inputs are on, and tick does the counting and
 * reports when the output changed. The GUI opened on click calls setMaxTicks and setInvert;
 * setInvert sets the dirty flag, so the next tick reports a change. The stored level, countdown,
 * interval, inversion and input flags go through writeNBT and readNBT.
 */
package com.elnotec.minecraft.create.components;

import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.blocks.PanelCellNeighbor;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelCellSegment;
import com.dannyandson.tinyredstone.blocks.PanelCellVoxelShape;
import com.dannyandson.tinyredstone.blocks.RenderHelper;
import com.dannyandson.tinyredstone.blocks.Side;
import com.elnotec.minecraft.create.gui.AccumulatorGUI;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class TinyAccumulator implements IPanelCell {

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/repeater");
    public static final ResourceLocation REDSTONE_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/redstone_block");

    /**
     * Stored level; tick keeps it between 0 and 15 by only stepping up below 15 and only down
     * above 0.
     */
    private int currentPower = 0;
    /**
     * Ticks left before the next step is allowed; it is set after each step and counted down to 0.
     */
    private int tickCounter = 0;
    /**
     * Number of ticks between steps; setMaxTicks keeps it at least 1.
     */
    private int maxTicks = 20;
    private boolean invert = false;
    /**
     * Set by setInvert so the next tick returns true and neighbours see the inverted output at
     * once; it is not saved.
     */
    private boolean dirty = false;
    /**
     * Input flags recomputed by neighborChanged and read by tick.
     */
    private boolean increment = false;
    private boolean decrement = false;

    @Override
    public void render(PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, float alpha){
        // A fully opaque cell draws in the solid layer; any alpha below 1 draws translucent.
        VertexConsumer builder = buffer.getBuffer(alpha == 1 ? RenderType.solid() : RenderType.translucent());

        TextureAtlasSprite sprite = RenderHelper.getSprite(TEXTURE);
        TextureAtlasSprite redstoneSprite = RenderHelper.getSprite(REDSTONE_TEXTURE);

        // Base box, flatter than the panel cell
        matrixStack.pushPose();
        // Lifts the base by 0.125 and squashes it to a quarter of the cell depth.
        matrixStack.translate(0.0, 0.0, 0.125);
        matrixStack.scale(1.0f, 1.0f, 0.25f);
        RenderHelper.drawCube(matrixStack, builder, sprite, combinedLight, -1, alpha);
        matrixStack.popPose();

        // Smaller redstone cube on top
        matrixStack.pushPose();
        // A 0.25-wide cube offset by 0.375 sits centred on the cell, since 0.375 + 0.125 = 0.5.
        matrixStack.translate(0.375f, 0.375f, 0.3f);
        matrixStack.scale(0.25f, 0.25f, 0.25f);
        RenderHelper.drawCube(matrixStack, builder, redstoneSprite, combinedLight, -1, alpha);
        matrixStack.popPose();

    }

    @Override
    public boolean onBlockActivated(PanelCellPos cellPos, PanelCellSegment segmentClicked, Player player){
        // The screen opens only on the client side, but true is returned on both sides so the
        // click counts as handled.
        if (player.level().isClientSide) {
            AccumulatorGUI.open(cellPos.getPanelTile(), cellPos.getIndex(), this);
        }
        return true;
    }

    @Override
    public boolean hasActivation(){
        return true;
    }

    @Override
    public boolean neighborChanged(PanelCellPos cellPos){
        // Both flags start false on every call, so removing a signal clears its flag instead of
        // leaving it set.
        boolean newIncrement = false;
        boolean newDecrement = false;

        PanelCellNeighbor backNeighbor = cellPos.getNeighbor(Side.BACK);
        if (backNeighbor != null) {
            // The stronger of the neighbour's weak and strong output counts; any level above 0
            // turns the input on.
            int input = Math.max(backNeighbor.getWeakRsOutput(), backNeighbor.getStrongRsOutput());
            if (input > 0) newIncrement = true;
        }

        PanelCellNeighbor leftNeighbor = cellPos.getNeighbor(Side.LEFT);
        if (leftNeighbor != null) {
            int input = Math.max(leftNeighbor.getWeakRsOutput(), leftNeighbor.getStrongRsOutput());
            if (input > 0) newDecrement = true;
        }

        // Left and right are OR'ed into the same decrement flag.
        PanelCellNeighbor rightNeighbor = cellPos.getNeighbor(Side.RIGHT);
        if (rightNeighbor != null) {
            int input = Math.max(rightNeighbor.getWeakRsOutput(), rightNeighbor.getStrongRsOutput());
            if (input > 0) newDecrement = true;
        }

        // Only the stored flags change here; both branches return false, so a changed output is
        // reported only by tick.
        if (newIncrement != increment || newDecrement != decrement) {
            increment = newIncrement;
            decrement = newDecrement;
            return false;
        }

        return false;
    }

    @Override
    public boolean tick(PanelCellPos cellPos){
        // A pending inversion change uses up this tick: it reports a change and does no counting.
        if (dirty) {
            dirty = false;
            return true;
        }

        // While the countdown runs, no step happens even if the inputs change.
        if (tickCounter > 0) {
            tickCounter--;
            return false;
        }

        // Powering the back and a side at once cancels out and the level holds.
        if (increment && !decrement) {
            if (currentPower < 15) {
                currentPower++;
                // Setting the counter to maxTicks - 1 gives one step every maxTicks ticks. With
                // 20, a step is followed by 19 countdown ticks, and the 20th tick steps again;
                // with 1, it steps every tick.
                tickCounter = maxTicks - 1;
                return true;
            }
        } else if (decrement && !increment) {
            if (currentPower > 0) {
                currentPower--;
                tickCounter = maxTicks - 1;
                return true;
            }
        }
        
        return false;
    }

    @Override
    public int getWeakRsOutput(Side outputDirection){
        if (outputDirection == Side.FRONT) {
            // The output goes only out of the front. With inversion a level of 4 gives 11, and 0
            // gives 15.
            return invert ? 15 - currentPower : currentPower;
        }
        return 0;
    }

    @Override
    public int getStrongRsOutput(Side outputDirection){
        // Strong output always equals weak output, so both kinds of neighbour see the same level.
        return getWeakRsOutput(outputDirection);
    }

    @Override
    public CompoundTag writeNBT(){
        CompoundTag tag = new CompoundTag();
        tag.putInt("currentPower", currentPower);
        tag.putInt("tickCounter", tickCounter);
        tag.putInt("maxTicks", maxTicks);
        tag.putBoolean("invert", invert);
        tag.putBoolean("increment", increment);
        tag.putBoolean("decrement", decrement);
        return tag;
    }

    @Override
    public void readNBT(CompoundTag compoundNBT){
        // Interval, inversion and flags are set only when their keys exist; otherwise the current
        // field values stay.
        currentPower = compoundNBT.getInt("currentPower");
        tickCounter = compoundNBT.getInt("tickCounter");
        if (compoundNBT.contains("maxTicks"))
            maxTicks = compoundNBT.getInt("maxTicks");
        if (compoundNBT.contains("invert"))
            invert = compoundNBT.getBoolean("invert");
        if (compoundNBT.contains("increment"))
            increment = compoundNBT.getBoolean("increment");
        if (compoundNBT.contains("decrement"))
            decrement = compoundNBT.getBoolean("decrement");
    }

    public int getMaxTicks() {
        return maxTicks;
    }

    public void setMaxTicks(int maxTicks) {
        // Values below 1 become 1. The running countdown is not reset, so a new interval applies
        // after the current wait.
        if (maxTicks < 1) maxTicks = 1;
        this.maxTicks = maxTicks;
    }

    public boolean isInvert() {
        return invert;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
        // Marks the cell so the next tick reports the changed output.
        this.dirty = true;
    }

    @Override
    public PanelCellVoxelShape getShape(){
        return PanelCellVoxelShape.QUARTERCELLSLAB;
    }

}
