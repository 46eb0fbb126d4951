/*
 * Holds its front output at the back input's level while that input is on, then keeps it for a set
 * number of ticks after the input turns off. neighborChanged stores the back input as the target,
 * and tick copies it to the output, arms the countdown and later clears it. The active flag marks
 * that a pulse is being held. The GUI sets the hold length and inversion; setInvert sets dirty so
 * the next tick reports a change. All state except dirty is saved through writeNBT and readNBT.
 */
package com.elnotec.minecraft.create.components;

import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.blocks.PanelCellNeighbor;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelCellSegment;
import com.dannyandson.tinyredstone.blocks.PanelCellVoxelShape;
import com.dannyandson.tinyredstone.blocks.RenderHelper;
import com.dannyandson.tinyredstone.blocks.Side;
import com.elnotec.minecraft.create.gui.PulseLengthenerGUI;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class TinyPulseExtender implements IPanelCell {

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/repeater");
    public static final ResourceLocation CUBE_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/purple_terracotta");

    /**
     * Level currently sent out of the front, before inversion.
     */
    private int currentPower = 0;
    /**
     * Ticks of hold left after the input goes off.
     */
    private int tickCounter = 0;
    private int maxTicks = 20;
    /**
     * True from the first tick that saw input until the hold runs out.
     */
    private boolean active = false;
    private boolean invert = false;
    private boolean dirty = false;
    /**
     * Latest back input level, written by neighborChanged.
     */
    private int targetPower = 0;

    @Override
    public void render(PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, float alpha){
        VertexConsumer builder = buffer.getBuffer(alpha == 1 ? RenderType.solid() : RenderType.translucent());

        TextureAtlasSprite sprite = RenderHelper.getSprite(TEXTURE);
        TextureAtlasSprite cubeSprite = RenderHelper.getSprite(CUBE_TEXTURE);

        // Base box
        matrixStack.pushPose();
        // Base raised by 0.125 and flattened to an eighth of the depth.
        matrixStack.translate(0.0, 0.0, 0.125);
        matrixStack.scale(1.0f, 1.0f, 0.125f);
        RenderHelper.drawCube(matrixStack, builder, sprite, combinedLight, -1, alpha);
        matrixStack.popPose();

        // Inner square on top of the base
        int color = 0xFFFFFFFF;
        matrixStack.pushPose();
        // A half-size square offset by 0.25 on x and y, so it is centred on the cell.
        matrixStack.translate(0.25, 0.25, 0.126f);
        matrixStack.scale(0.5f, 0.5f, 1.0f);
        
        RenderHelper.drawRectangle(builder, matrixStack, 0, 1, 0, 1,
                cubeSprite.getU0(), cubeSprite.getU1(),
                cubeSprite.getV1(), cubeSprite.getV0(),
                combinedLight, color, alpha);
        matrixStack.popPose();
    }

    @Override
    public boolean onBlockActivated(PanelCellPos cellPos, PanelCellSegment segmentClicked, Player player){
        // The screen opens only on the client; true is returned on both sides.
        if (player.level().isClientSide) {
            PulseLengthenerGUI.open(cellPos.getPanelTile(), cellPos.getIndex(), this);
        }
        return true;
    }

    @Override
    public boolean hasActivation(){
        return true;
    }

    @Override
    public boolean neighborChanged(PanelCellPos cellPos){
        PanelCellNeighbor backNeighbor = cellPos.getNeighbor(Side.BACK);
        int input = 0;
        if (backNeighbor != null) {
            // The stronger of weak and strong output is used; no back neighbour counts as 0.
            input = Math.max(backNeighbor.getWeakRsOutput(), backNeighbor.getStrongRsOutput());
        }

        if (input != targetPower) {
            this.targetPower = input;
        }
        // Always false; output changes are reported by tick.
        return false;
    }

    @Override
    public boolean tick(PanelCellPos cellPos){
        // An inversion change uses up this tick to report the new output.
        if (dirty) {
            dirty = false;
            return true;
        }

        if (targetPower > 0) {
            // While input is steady, the timer is held at maxTicks, so the hold only starts
            // counting after the input drops.
            if (active && this.currentPower == targetPower) {
                tickCounter = maxTicks;
                return false;
            }
            // The output follows the input level directly, so a change from 5 to 9 while active
            // reports 9 at once.
            this.currentPower = targetPower;
            tickCounter = maxTicks;
            active = true;
            return true;
        } else {
            if (active) {
                // With maxTicks 20 the counter goes from 20 to 0 over 20 ticks, and the output
                // drops on the 21st tick after the input went off.
                if (tickCounter > 0) {
                    tickCounter--;
                    return false;
                } else {
                    // Only this path turns the output off; an input that returns before the hold
                    // ends restarts the pulse at its new level.
                    currentPower = 0;
                    active = false;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getWeakRsOutput(Side outputDirection){
        if (outputDirection == Side.FRONT) {
            // Front only; with inversion an idle extender outputs 15 and a held level of 15
            // outputs 0.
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
        tag.putInt("tickCounter", tickCounter);
        tag.putInt("maxTicks", maxTicks);
        tag.putInt("targetPower", targetPower);
        tag.putBoolean("active", active);
        tag.putBoolean("invert", invert);
        return tag;
    }

    @Override
    public void readNBT(CompoundTag compoundNBT){
        currentPower = compoundNBT.getInt("currentPower");
        tickCounter = compoundNBT.getInt("tickCounter");
        // Active is read even when its key is missing, while interval, inversion and target keep
        // their current values when their keys are absent.
        active = compoundNBT.getBoolean("active");
        if (compoundNBT.contains("maxTicks"))
            maxTicks = compoundNBT.getInt("maxTicks");
        if (compoundNBT.contains("invert"))
            invert = compoundNBT.getBoolean("invert");
        if (compoundNBT.contains("targetPower"))
            targetPower = compoundNBT.getInt("targetPower");
    }

    public int getMaxTicks() {
        return maxTicks;
    }

    public void setMaxTicks(int maxTicks) {
        // Clamped to at least 1; a hold already counting keeps its current counter.
        if (maxTicks < 1) maxTicks = 1;
        this.maxTicks = maxTicks;
    }

    public boolean isInvert() {
        return invert;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
        // Makes the next tick report the inverted output.
        this.dirty = true;
    }

    @Override
    public PanelCellVoxelShape getShape(){
        return PanelCellVoxelShape.QUARTERCELLSLAB;
    }
}
