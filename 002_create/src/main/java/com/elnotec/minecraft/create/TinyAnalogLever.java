package com.elnotec.minecraft.create;

import com.dannyandson.tinyredstone.api.IOverlayBlockInfo;
import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.api.IPanelCellInfoProvider;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelCellSegment;
import com.dannyandson.tinyredstone.blocks.PanelCellVoxelShape;
import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.blocks.PosInPanelCell;
import com.dannyandson.tinyredstone.blocks.RenderHelper;
import com.dannyandson.tinyredstone.blocks.Side;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class TinyAnalogLever implements IPanelCell, IPanelCellInfoProvider {

    public static ResourceLocation TEXTURE_LEVER = ResourceLocation.fromNamespaceAndPath("minecraft", "block/stone");
    public static ResourceLocation TEXTURE_BASE = ResourceLocation.fromNamespaceAndPath("minecraft", "block/stripped_spruce_log");

    private int powerLevel = 0;

    private Side baseSide = Side.BOTTOM;

    /**
     * a method used to render this panel cell in 3D space
     *
     * @param matrixStack
     * @param buffer
     * @param combinedLight
     * @param combinedOverlay
     * @param alpha
     */
    @Override
    public void render(PoseStack matrixStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, float alpha) {

        TextureAtlasSprite sprite_base = RenderHelper.getSprite(TEXTURE_BASE);
        TextureAtlasSprite sprite_lever = RenderHelper.getSprite(TEXTURE_LEVER);

        float lu0 = sprite_lever.getU0();
        float lu1 = sprite_lever.getU1();
        float lv0 = sprite_lever.getV0();
        float lv1 = sprite_lever.getV1();

        float lhu0 = lu0 + (lu1 - lu0) * 7 / 16F;
        float lhu1 = lhu0 + (lu1 - lu0) * 2 / 16F;
        float lhv0 = lv0 + (lv1 - lv0) * 6 / 16F;


        VertexConsumer builder = buffer.getBuffer(alpha == 1 ? RenderType.solid() : RenderType.translucent());
        matrixStack.pushPose();


        float x1 = 5F / 16;
        float x2 = 11F / 16;

        float y1 = 4F / 16;
        float y2 = 4F / 16 + 8F / 16;

        float w = 6F / 16;
        float d = 8F / 16;
        float h = 3F / 16;


        if (baseSide == Side.FRONT) {
            matrixStack.mulPose(Axis.XP.rotationDegrees(90));
            matrixStack.translate(0, 0, h - 1);
        } else if (baseSide == Side.TOP) {
            matrixStack.mulPose(Axis.XP.rotationDegrees(180));
            matrixStack.translate(0, -1, h - 1);
        } else {
            matrixStack.translate(0, 0, h);
        }

        RenderHelper.drawRectangle(builder, matrixStack, x1, x2, y1, y2, sprite_base, combinedLight, alpha); // front

        matrixStack.mulPose(Axis.XP.rotationDegrees(90));
        matrixStack.translate(0, -h, -y1);
        RenderHelper.drawRectangle(builder, matrixStack, x1, x2, 0, h, sprite_base, combinedLight, alpha); // bottom

        matrixStack.mulPose(Axis.YP.rotationDegrees(90));
        matrixStack.translate(0, 0, 1 - x1);
        RenderHelper.drawRectangle(builder, matrixStack, 0, d, 0, h, sprite_base, combinedLight, alpha); // left

        matrixStack.mulPose(Axis.YP.rotationDegrees(90));
        matrixStack.translate(0, 0, d);
        RenderHelper.drawRectangle(builder, matrixStack, 0, w, 0, h, sprite_base, combinedLight, alpha); // back

        matrixStack.mulPose(Axis.YP.rotationDegrees(90));
        matrixStack.translate(0, 0, w);
        RenderHelper.drawRectangle(builder, matrixStack, 0, d, 0, h, sprite_base, combinedLight, alpha); // right

        matrixStack.mulPose(Axis.XP.rotationDegrees(60));
        matrixStack.translate(0, 0.125F / 4, 0);


        matrixStack.popPose();


        x1 = 7F / 16;
        x2 = 9F / 16;

        y1 = 0F / 16;
        y2 = 0F / 16 + 10F / 16;

        if (baseSide == Side.FRONT) {
            matrixStack.mulPose(Axis.XP.rotationDegrees(90));
            matrixStack.translate(0, 0.40625, h/2 - 1);
        } else if (baseSide == Side.TOP) {
            matrixStack.mulPose(Axis.XP.rotationDegrees(180));
            matrixStack.translate(0, -0.59375, h/2 - 1);

        } else {
            matrixStack.translate(0, 0.40625, h/2);
        }

        float rotationAmount = 135F - 90F * (powerLevel / 15F);
        matrixStack.mulPose(Axis.XP.rotationDegrees(rotationAmount));


        RenderHelper.drawRectangle(builder, matrixStack, x1, x2, y1, y2, lhu1, lhu0, lv1, lhv0, combinedLight, 0xffffffff, alpha); // front
        matrixStack.mulPose(Axis.YP.rotationDegrees(90));
        matrixStack.translate(-x1, 0, x2);
        RenderHelper.drawRectangle(builder, matrixStack, x1, x2, y1, y2, lhu1, lhu0, lv1, lhv0, combinedLight, 0xffffffff, alpha); // side
        matrixStack.mulPose(Axis.YP.rotationDegrees(90));
        matrixStack.translate(-x1, 0, x2);
        RenderHelper.drawRectangle(builder, matrixStack, x1, x2, y1, y2, lhu1, lhu0, lv1, lhv0, combinedLight, 0xffffffff, alpha); // side
        matrixStack.mulPose(Axis.YP.rotationDegrees(90));
        matrixStack.translate(-x1, 0, x2);
        RenderHelper.drawRectangle(builder, matrixStack, x1, x2, y1, y2, lhu1, lhu0, lv1, lhv0, combinedLight, 0xffffffff, alpha); // side

        matrixStack.mulPose(Axis.XP.rotationDegrees(-90));
        matrixStack.translate(0, -x1, y2);
        RenderHelper.drawRectangle(builder, matrixStack, x1, x2, x1, x2, lhu1, lhu0, lhv0 + (lv1 - lv0) * 2 / 16F, lhv0, combinedLight, 0xffffffff, alpha); // top

    }

    /**
     * Implements IPanelCell
     * code to respond to a neighboring cell changing state
     *
     * @param cellPos the cellPos (PanelCellPos) of this PanelCell. Use this to get the panelTile or world as needed
     * @return true if output was changed as a result of this call
     */
    @Override
    public boolean neighborChanged(PanelCellPos cellPos) {
        return false;
    }

    /**
     * Called to get the current weak rs output of this cell relative to the specified side
     *
     * @param outputDirection
     * @return
     */
    @Override
    public int getWeakRsOutput(Side outputDirection) {
        return outputDirection != baseSide.getOpposite() ? powerLevel : 0;
    }

    @Override
    public int getStrongRsOutput(Side outputDirection) {
        return outputDirection == baseSide ? powerLevel : 0;
    }

    /**
     * If true, this PanelCell's base Side will be used to calculate it's propagated
     * redstone output, not the side that is being queried. If false, the inputs will
     * be calculated as if they are side-agnostic (like torches or redstone blocks)
     *
     * @return
     */
    @Override
    public boolean isIndependentState() {
        return true;
    }

    /**
     * if true, this PanelCell will pop from the panel if the block it's resting
     * on is updated or broken
     *
     * @return
     */
    @Override
    public boolean needsSolidBase() {
        return true;
    }

    /**
     * Returns the baseSide of this cell. This should generally return
     * the Side against which this cell was originally placed
     *
     * @return
     */
    @Override
    public Side getBaseSide() {
        return baseSide;
    }

    /**
     * sets the baseSide of the IPanelCell
     *
     * @param side
     */
    @Override
    public void setBaseSide(Side side) {
        this.baseSide = side;
    }


    /**
     * Implements IPanelCell
     * called when player right clicks while facing cell
     *
     * @param cellPos        the cellPos (PanelCellPos) of this PanelCell. Use this to get the panelTile or world as needed
     * @param segmentClicked
     * @param player
     * @return
     */
    @Override
    public boolean onBlockActivated(PanelCellPos cellPos, PanelCellSegment segmentClicked, Player player) {
        PanelTile panelTile = cellPos.getPanelTile();

        powerLevel++;
        if (powerLevel > 15)
            powerLevel = 0;

        float pitch = 0.5F + powerLevel/15F;

        panelTile.getLevel().playLocalSound(panelTile.getBlockPos().getX(), panelTile.getBlockPos().getY(), panelTile.getBlockPos().getZ(), SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 0.25f, pitch, false);

        return true;
    }

    /**
     * whether this IPanelCellActivated works with this player
     * if false, onBlockActivated will not occur if the player right-clicks on this panelCell
     *
     * @param player
     * @return
     */
    @Override
    public boolean hasActivation(Player player) {
        return true;
    }

    @Override
    public boolean hasActivation() {
        return true;
    }


    @Override
    public CompoundTag writeNBT() {

        CompoundTag nbt = new CompoundTag();
        nbt.putInt("powerLevel", this.powerLevel);
        nbt.putString("baseSide", this.baseSide.name());
        return nbt;
    }

    @Override
    public void readNBT(CompoundTag compoundNBT) {

        this.powerLevel = compoundNBT.getInt("powerLevel");

        if (!compoundNBT.getString("baseSide").isEmpty()) {
            this.baseSide = Side.valueOf(compoundNBT.getString("baseSide"));
        } else {
            this.baseSide = Side.BOTTOM;
        }
    }

    /**
     * Implements IPanelCellInfoProvider
     * <p>
     * called to pass info for overlay display
     *
     * @param overlayBlockInfo
     * @param panelTile
     * @param pos
     */
    @Override
    public void addInfo(IOverlayBlockInfo overlayBlockInfo, PanelTile panelTile, PosInPanelCell pos) {

        overlayBlockInfo.addText("Power Level", String.valueOf(powerLevel));
        overlayBlockInfo.setPowerOutput(powerLevel);

    }

    @Override
    public PanelCellVoxelShape getShape() {
        if (baseSide == Side.BOTTOM)
            return PanelCellVoxelShape.BUTTONSHAPE;
        else if (baseSide == Side.TOP)
            return PanelCellVoxelShape.BUTTONSHAPE_TOP;
        else
            return PanelCellVoxelShape.BUTTONSHAPE_FRONT;
    }
}
