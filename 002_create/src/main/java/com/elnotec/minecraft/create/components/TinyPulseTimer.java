/*
 * Drives a panel cell that sends a repeating pulse of 15 then 0 out of its front, with the raw
 * level held at 0 while its back input is powered. neighborChanged and tick both read the back
 * input through updatePowered. A change of that input, or a call to setInvert, sets dirty, and the
 * next tick does nothing but report that change. Later ticks move tickCounter through the high and
 * low phases. writeNBT and readNBT carry the settings and cycle state, and PulseTimerGUI edits
 * them through the public getters and setters.
 */
package com.elnotec.minecraft.create.components;

import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.blocks.PanelCellNeighbor;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelCellSegment;
import com.dannyandson.tinyredstone.blocks.PanelCellVoxelShape;
import com.dannyandson.tinyredstone.blocks.RenderHelper;
import com.dannyandson.tinyredstone.blocks.Side;
import com.elnotec.minecraft.create.gui.PulseTimerGUI;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class TinyPulseTimer implements IPanelCell {
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/repeater");
    public static final ResourceLocation CLOCK_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "item/clock_00");

    private int currentPower = 0;
    private int tickCounter = 0;
    /**
     * Cycle length and high-phase length in ticks. The setters raise both to at least 1 but never
     * require durationTicks to be below intervalTicks.
     */
    private int intervalTicks = 20;
    private int durationTicks = 10;
    private boolean active = true;
    private boolean invert = false;
    /**
     * Starts true so that the very first tick reads the back input and reports an update before
     * any counting happens.
     */
    private boolean dirty = true;
    private boolean isPowered = false;

    @Override
    public void render(PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, float alpha) {
        // Only an alpha of exactly 1.0 uses the solid layer; any lower value uses the translucent
        // layer so the transparency shows.
        VertexConsumer builder = buffer.getBuffer(alpha == 1.0 ? RenderType.solid() : RenderType.translucent());
        TextureAtlasSprite sprite = RenderHelper.getSprite(TEXTURE);
        TextureAtlasSprite clockSprite = RenderHelper.getSprite(CLOCK_TEXTURE);

        matrixStack.pushPose();

        matrixStack.translate(0f, 0f, 0.125f);
        matrixStack.scale(1f, 1f, 0.25f);
        RenderHelper.drawCube(matrixStack, builder, sprite, combinedLight, 0xffffffff, alpha);

        matrixStack.popPose();

        int color = 0xffffffff;

        matrixStack.pushPose();

        // Inset by 0.25 and halved, so the clock covers the centre half of the cell. It is pushed
        // slightly further in z than the body's 0.125 offset.
        matrixStack.translate(0.25, 0.25, 0.126f);
        matrixStack.scale(0.5f, 0.5f, 1f);
        RenderHelper.drawRectangle(
                builder,
                matrixStack,
                0f, 1f, 0f, 1f,
                clockSprite.getU0(), clockSprite.getU1(),
                clockSprite.getV1(), clockSprite.getV0(),
                combinedLight,
                color,
                alpha
        );
        matrixStack.popPose();
    }

    @Override
    public boolean onBlockActivated(PanelCellPos cellPos, PanelCellSegment segmentClicked, Player player) {
        if (player.level().isClientSide) {
            PulseTimerGUI.open(cellPos.getPanelTile(), cellPos.getIndex(), this);
        }
        return true;
    }

    @Override
    public boolean hasActivation() {
        return true;
    }

    @Override
    public boolean neighborChanged(PanelCellPos cellPos) {
        // Returns false even when the input changed, because updatePowered sets dirty instead and
        // the next tick returns true to report the new output.
        updatePowered(cellPos);
        return false;
    }

    private void updatePowered(PanelCellPos cellPos) {
        PanelCellNeighbor backNeighbor = cellPos.getNeighbor(Side.BACK);
        int input = 0;
        if (backNeighbor != null) {
            // Uses the stronger of the back neighbour's weak and strong outputs. A missing
            // neighbour leaves input at 0, which counts as unpowered.
            input = Math.max(backNeighbor.getWeakRsOutput(), backNeighbor.getStrongRsOutput());
        }
        boolean newlyPowered = input > 0;

        // If powered state changed, reset the cycle (independent of invert)
        if (newlyPowered != isPowered) {
            // Only crossing zero counts as a change. A level moving from 7 to 12 stays powered, so
            // the cycle is not restarted.
            isPowered = newlyPowered;
            if (isPowered) {
                // Input powered: hold the output off and reset the cycle
                active = false;
                currentPower = 0;
                tickCounter = 0;
                dirty = true;
            } else {
                // Input released: restart the cycle with the output on
                active = true;
                currentPower = 15;
                tickCounter = 0;
                dirty = true;
            }
        }
    }

    @Override
    public boolean tick(PanelCellPos cellPos) {
        // This path returns without incrementing tickCounter, so the tick after a reset is spent
        // reporting and counting starts on the following one.
        if (dirty) {
            dirty = false;
            updatePowered(cellPos);
            return true; // Report a change so the current output propagates
        }

        // A powered input pauses the timer
        if (isPowered) {
            return false;
        }

        // Input is OFF, we are in a pulse cycle
        tickCounter++;

        // With the defaults of 20 and 10, counts 1 to 9 stay high, 10 to 19 go low, and 20 wraps
        // to 0 and goes high, giving 10 high ticks and 10 low ticks. If durationTicks is at least
        // intervalTicks, the low branch is never reached and the output stays 15.
        if (tickCounter < durationTicks) {
            if (currentPower != 15) {
                currentPower = 15;
                return true;
            }
        } else if (tickCounter < intervalTicks) {
            if (currentPower != 0) {
                currentPower = 0;
                return true;
            }
        } else {
            // End of cycle, restart
            tickCounter = 0;
            if (currentPower != 15) {
                currentPower = 15;
                return true;
            }
        }

        return false;
    }

    @Override
    public int getWeakRsOutput(Side outputDirection) {
        // Only the front emits. With invert set, 0 becomes 15 and 15 becomes 0.
        if (outputDirection == Side.FRONT)
            return invert ? 15 - currentPower : currentPower;
        return 0;
    }

    @Override
    public int getStrongRsOutput(Side outputDirection) {
        return getWeakRsOutput(outputDirection);
    }

    @Override
    public CompoundTag writeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("currentPower", currentPower);
        tag.putInt("tickCounter", tickCounter);
        tag.putInt("intervalTicks", intervalTicks);
        tag.putInt("durationTicks", durationTicks);
        tag.putBoolean("active", active);
        tag.putBoolean("invert", invert);
        tag.putBoolean("isPowered", isPowered);
        return tag;
    }

    @Override
    public void readNBT(CompoundTag compoundNBT) {
        // When these three keys are absent they fall back to 0 or false, the CompoundTag defaults.
        // The other four fields keep their current values unless their key is present.
        currentPower = compoundNBT.getInt("currentPower");
        tickCounter = compoundNBT.getInt("tickCounter");
        active = compoundNBT.getBoolean("active");
        if (compoundNBT.contains("intervalTicks")) {
            intervalTicks = compoundNBT.getInt("intervalTicks");
        }
        if (compoundNBT.contains("durationTicks")) {
            durationTicks = compoundNBT.getInt("durationTicks");
        }
        if (compoundNBT.contains("invert")) {
            invert = compoundNBT.getBoolean("invert");
        }
        if (compoundNBT.contains("isPowered")) {
            isPowered = compoundNBT.getBoolean("isPowered");
        }
    }

    public int getIntervalTicks() {
        return intervalTicks;
    }

    public void setIntervalTicks(int intervalTicks) {
        // Values below 1 are raised to 1, so 0 or -5 becomes 1. The next tick compares against the
        // new value without restarting the cycle.
        if (intervalTicks < 1)
            intervalTicks = 1;
        this.intervalTicks = intervalTicks;
    }

    public int getDurationTicks() {
        return durationTicks;
    }

    public void setDurationTicks(int durationTicks) {
        if (durationTicks < 1)
            durationTicks = 1;
        this.durationTicks = durationTicks;
    }

    public boolean isInvert() {
        return invert;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
        // Mark dirty so the next tick reports the changed output
        this.dirty = true;
    }

    @Override
    public PanelCellVoxelShape getShape() {
        return PanelCellVoxelShape.QUARTERCELLSLAB;
    }
}
