/*
 * Tests for the analog lever and eight-segment display cells on a PanelCase panel. They check that
 * each lever click steps power up to 15 and then wraps to 0, with a click sound whose pitch
 * follows the power. They also check which sides the lever powers, and that base side and power
 * reach the client copy. The display must show its strongest same-layer neighbour. Finally, every
 * registered cell must render at each power level and base side without throwing.
 */
package com.elnotec.minecraft.create;

import static com.dannyandson.tinyredstone.blocks.PanelCellVoxelShape.*;
import static com.elnotec.minecraft.create.TinyCreate.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dannyandson.tinyredstone.TinyRedstone;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.Side;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

class LeverDisplayTest extends PanelCase {
    @Test
    void analogLeverStepsPowerWithClickAndPowersAllButItsTop() {
        TinyAnalogLever lever = place(0, TINY_ANALOG_LEVER);
        List<ClientLevel.Sound> sounds = level.clientTwin.sounds;
        // Sixteen clicks cover the whole cycle. Click 15 gives power 15 and pitch 0.5 + 15/15 =
        // 1.5. Click 16 gives 16 % 16 = 0 and pitch 0.5 + 0/15 = 0.5.
        for (int clicks = 1; clicks <= 16; clicks++) {
            click(0);
            assertEquals(clicks % 16, out(0));
            // The client twin records one sound per click, so the list grows by exactly one each
            // time.
            assertEquals(clicks, sounds.size());
            ClientLevel.Sound sound = sounds.get(clicks - 1);
            assertEquals(SoundEvents.LEVER_CLICK, sound.sound());
            assertEquals(0.5f + clicks % 16 / 15f, sound.pitch(), 1e-6);
        }
        // The loop above left the power at 0, so reaching 9 takes nine clicks.
        lever(0, 9);
        for (Side side : List.of(Side.FRONT, Side.BACK, Side.LEFT, Side.RIGHT, Side.BOTTOM))
            assertEquals(9, lever.getWeakRsOutput(side));
        assertEquals(0, lever.getWeakRsOutput(Side.TOP));
        // Strong power reaches the block at the default BOTTOM base but not the front. Weak power
        // goes to every side except the top.
        assertEquals(9, lever.getStrongRsOutput(Side.BOTTOM));
        assertEquals(0, lever.getStrongRsOutput(Side.FRONT));
        // The overlay lists each text entry as "title=info;", followed by the power as "out=n;".
        assertEquals("Power Level=9;out=9;", overlay(lever));
    }

    @Test
    void leverPowerAndBaseSideReachTheSavedCopyAndShapeFollowsBase() {
        TinyAnalogLever lever = place(0, TINY_ANALOG_LEVER);
        // A fresh lever sits on the BOTTOM base side, which maps to the plain button shape.
        assertSame(BUTTONSHAPE, lever.getShape());
        lever.setBaseSide(Side.FRONT);
        lever(0, 4);
        // The client copy is a separate object. Its base side, power and shape therefore come
        // through the synced data, not shared state.
        TinyAnalogLever copy = (TinyAnalogLever) clientCell(panel, 0);
        assertNotSame(lever, copy);
        assertEquals(Side.FRONT, copy.getBaseSide());
        // With the base at FRONT, strong power now goes out of the front instead of the bottom.
        assertEquals(4, copy.getStrongRsOutput(Side.FRONT));
        assertEquals(0, copy.getWeakRsOutput(Side.BACK));
        assertSame(BUTTONSHAPE_FRONT, copy.getShape());
        copy.setBaseSide(Side.TOP);
        assertSame(BUTTONSHAPE_TOP, copy.getShape());
        // A tag without a base side falls back to BOTTOM.
        copy.readNBT(new CompoundTag());
        assertEquals(Side.BOTTOM, copy.getBaseSide());
    }

    @Test
    void eightSegmentShowsHighestHorizontalNeighbour() {
        TinyEightSegment display = place(9, TINY_EIGHT_SEGMENT);
        // Levers at 1 and 10 sit beside the display at 9. The lever at 73 is on the layer above,
        // as the comment below notes.
        for (int i : new int[] {1, 10, 73}) place(i, TINY_ANALOG_LEVER);
        lever(1, 3);
        lever(10, 7);
        lever(73, 12); // on the layer above: not a horizontal neighbour
        assertEquals("Power Level=7;", overlay(display));
        // With 10 off, the 3 from index 1 is the highest horizontal input. The 12 above is still
        // ignored.
        lever(10, 0);
        assertEquals("Power Level=3;", overlay(display));
        assertEquals("Power Level=3;", overlay((TinyEightSegment) clientCell(panel, 9)));

        PanelCellPos pos = PanelCellPos.fromIndex(panel, 9);
        // Reading an empty tag leaves the stored state out of step with the neighbours. The first
        // neighborChanged therefore reports a change, and the second, with nothing new, reports
        // none.
        display.readNBT(new CompoundTag());
        assertTrue(display.neighborChanged(pos));
        assertFalse(display.neighborChanged(pos));
    }

    @Test
    void cellsRenderAtEveryLevelAndBaseSide() {
        PoseStack pose = new PoseStack();
        // Every render type gets null here, so these calls prove only that render returns without
        // throwing.
        MultiBufferSource buffers = type -> null;
        int index = 0;
        // Each registered cell item gets its own index and is rendered once opaque and once half
        // transparent.
        for (Item item : TinyRedstone.ITEM_BY_CELL.values())
            for (float alpha : new float[] {1, 0.5f})
                panel.placeCell(index++, item).render(pose, buffers, 0, 0, alpha);
        TinyEightSegment display = place(20, TINY_EIGHT_SEGMENT);
        CompoundTag tag = new CompoundTag();
        for (int power = 0; power < 16; power++) {
            // Writing powerLevel straight into the tag drives the display through all 16 levels
            // with no neighbours involved.
            tag.putInt("powerLevel", power);
            display.readNBT(tag);
            display.render(pose, buffers, 0, 0, 1);
        }
        TinyAnalogLever lever = place(21, TINY_ANALOG_LEVER);
        for (Side side : List.of(Side.FRONT, Side.TOP, Side.BOTTOM)) {
            lever.setBaseSide(side);
            lever.render(pose, buffers, 0, 0, 1);
        }
    }
}
