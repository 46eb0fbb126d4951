/*
 * Panel cell that displays the highest weak redstone power arriving from its four horizontal
 * neighbours as one of sixteen textures over a thin stone slab. neighborChanged recomputes that
 * level and reports whether it changed, writeNBT and readNBT persist it, and render draws the
 * overlay sprite it indexes. The cell outputs no power itself. The sprite list is a static cache
 * shared by all instances and refilled lazily from the texture table.
 */
package com.elnotec.minecraft.create;

import com.dannyandson.tinyredstone.api.IOverlayBlockInfo;
import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.api.IPanelCellInfoProvider;
import com.dannyandson.tinyredstone.blocks.PanelCellNeighbor;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelCellVoxelShape;
import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.blocks.PosInPanelCell;
import com.dannyandson.tinyredstone.blocks.RenderHelper;
import com.dannyandson.tinyredstone.blocks.Side;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

public class TinyEightSegment implements IPanelCell, IPanelCellInfoProvider {

    /**
     * render uses this as an index into SPRITES, so it must stay within 0..15.
     */
    private int powerLevel = 0;

    public static ResourceLocation TEXTURE_BG = ResourceLocation.fromNamespaceAndPath("minecraft", "block/smooth_stone");

    /**
     * One texture per power level, eight_segment_0 through eight_segment_15, filled by the static
     * block below.
     */
    public static final ResourceLocation[] TEXTURES = new ResourceLocation[16];
    /**
     * Shared by every instance and filled lazily in render from TEXTURES, so its index matches the
     * power level.
     */
    public static final List<TextureAtlasSprite> SPRITES = new ArrayList<>();

    static {
        for (int i = 0; i < 16; i++) {
            TEXTURES[i] = ResourceLocation.fromNamespaceAndPath("tinycreate", "block/eight_segment_" + i);
        }
    }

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

        VertexConsumer builder = buffer.getBuffer(alpha == 1 ? RenderType.solid() : RenderType.translucent());


        // Refills the cache when it is empty or when the atlas now returns a different sprite
        // object for texture 0, such as after the atlas is rebuilt; only index 0 is checked, on
        // the basis that all sixteen are replaced together.
        if (SPRITES.isEmpty() || SPRITES.get(0) != RenderHelper.getSprite(TEXTURES[0])) {
            SPRITES.clear();
            for (int i = 0; i < 16; i++) {
                SPRITES.add(RenderHelper.getSprite(TEXTURES[i]));
            }
        }

        TextureAtlasSprite sprite = RenderHelper.getSprite(TEXTURE_BG);
        TextureAtlasSprite spriteOverlay = SPRITES.get(powerLevel);


        float h = 2F / 16;
        int color = 0xFFFFFFFF;


        matrixStack.pushPose();

        // Squashes the unit cube to 2/16 on z, then rotates 180 degrees about z and shifts by
        // (-1,-1) so the flipped cube lands back on the cell's 0..1 footprint: a corner at (0,0)
        // goes to (-1,-1), then rotates to (1,1).
        matrixStack.scale(1, 1, h);
        matrixStack.mulPose(Axis.ZP.rotationDegrees(180));
        matrixStack.translate(-1, -1, 1);
        RenderHelper.drawCube(matrixStack, builder, sprite, combinedLight, color, alpha);

        matrixStack.popPose();
        matrixStack.pushPose();


        // The overlay sits 0.001 above the slab top at h so the two faces do not share a depth and
        // flicker.
        matrixStack.translate(0, 0, h + 0.001f);
        RenderHelper.drawRectangle(builder, matrixStack, 0, 1, 0, 1, spriteOverlay.getU0(), spriteOverlay.getU1(), spriteOverlay.getV1(), spriteOverlay.getV0(), combinedLight, color, alpha);

        matrixStack.popPose();

    }

    /**
     * Takes the maximum weak output of the right, left, back and front neighbours, counting a
     * missing one as 0; inputs 3, 0, 12 and 7 give level 12. Top and bottom are not read, and true
     * is returned only when the level actually changed.
     */
    @Override
    public boolean neighborChanged(PanelCellPos cellPos) {
        PanelCellNeighbor rightNeighbor = cellPos.getNeighbor(Side.RIGHT);
        PanelCellNeighbor leftNeighbor = cellPos.getNeighbor(Side.LEFT);
        PanelCellNeighbor backNeighbor = cellPos.getNeighbor(Side.BACK);
        PanelCellNeighbor frontNeighbor = cellPos.getNeighbor(Side.FRONT);

        int r = rightNeighbor != null ? rightNeighbor.getWeakRsOutput() : 0;
        int l = leftNeighbor != null ? leftNeighbor.getWeakRsOutput() : 0;
        int b = backNeighbor != null ? backNeighbor.getWeakRsOutput() : 0;
        int f = frontNeighbor != null ? frontNeighbor.getWeakRsOutput() : 0;
        int maxPower = Math.max(Math.max(r, l), Math.max(b, f));

        if(powerLevel != maxPower){
            powerLevel = maxPower;
            return true;
        }

        return false;
    }


    @Override
    public int getWeakRsOutput(Side outputDirection) {
        // The display takes power in but emits none on any side.
        return 0;
    }
    @Override
    public int getStrongRsOutput(Side outputDirection) {
        return 0;
    }

    @Override
    public boolean needsSolidBase() {
        return true;
    }

    /**
     * Always BOTTOM, and baseSide is not written to NBT.
     */
    @Override
    public Side getBaseSide() {
        return Side.BOTTOM;
    }

    @Override
    public CompoundTag writeNBT() {

        CompoundTag nbt = new CompoundTag();
        nbt.putInt("powerLevel", this.powerLevel);
        return nbt;
    }

    /**
     * A tag without powerLevel gives 0 through getInt, so the display shows texture 0.
     */
    @Override
    public void readNBT(CompoundTag compoundNBT) {

        this.powerLevel = compoundNBT.getInt("powerLevel");

    }


    @Override
    public void addInfo(IOverlayBlockInfo overlayBlockInfo, PanelTile panelTile, PosInPanelCell pos) {
        overlayBlockInfo.addText("Power Level", String.valueOf(powerLevel));
    }

    /**
     * Hit box covers the whole cell footprint at 0.125 high, matching the 2/16 slab height drawn
     * in render.
     */
    @Override
    public PanelCellVoxelShape getShape() {
        return new PanelCellVoxelShape(new Vector3d(0,0,0), new Vector3d(1,0.125,1));
    }
}
