/*
 * Tests the four timed cells and their screens. Levers feed an inductor, accumulator, pulse
 * extender or pulse timer, and trace or ticksUntil reads the output tick by tick to check timing
 * at the default of 20 ticks, with invert turning 0 into 15. The GUI tests press step buttons and
 * scroll on the screens, then read the server cell's NBT. The last test aims every sync packet at
 * a lever or an empty spot and expects no change.
 */
package com.elnotec.minecraft.create;

import static com.elnotec.minecraft.create.TinyCreate.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elnotec.minecraft.create.components.*;
import com.elnotec.minecraft.create.gui.*;
import com.elnotec.minecraft.create.network.*;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.Test;

class TimedCellsTest extends PanelCase {
    /** Ticks until the front output of index reads power; returns the ticks taken. */
    int ticksUntil(int index, int power) {
        // Stops after 100 ticks and returns -1, so a cell that never reaches power fails the
        // caller's comparison instead of looping forever.
        for (int ticks = 1; ticks <= 100; ticks++) {
            launcher.tick(1);
            if (out(index) == power) return ticks;
        }
        return -1;
    }

    @Test
    void inductorStepsTowardItsBackInputEveryMaxTicks() {
        place(0, TINY_ANALOG_LEVER);
        place(8, TINY_INDUCTOR);
        lever(0, 2);
        // The trace is 41 long because the second step lands on tick 41: twenty 0s, twenty 1s,
        // then 2.
        assertEquals("0".repeat(20) + "1".repeat(20) + "2", trace(8, 41));
        lever(0, 0);
        // The last step landed on the final tick of the previous trace, so the next one comes 20
        // ticks after it: nineteen 2s, twenty 1s, then 0.
        assertEquals("2".repeat(19) + "1".repeat(20) + "0", trace(8, 40));
        click(8);
        // The mode button inverts the inductor, so an output of 0 reads 15 after one tick.
        button("Normal").onPress();
        launcher.tick(1);
        assertEquals(15, out(8));
    }

    @Test
    void accumulatorCountsUpFromBackAndDownFromSidesEveryMaxTicks() {
        TinyAccumulator acc = place(9, TINY_ACCUMULATOR);
        // The lever at 1 feeds the back and the levers at 8 and 10 feed the sides; back input
        // counts up and side input counts down.
        for (int i : new int[] {1, 8, 10}) place(i, TINY_ANALOG_LEVER);
        lever(1, 5);
        // The first step depends on where the counter stood, so only its arrival is checked; the
        // step after it takes exactly 20 ticks.
        assertTrue(ticksUntil(9, 1) > 0);
        assertEquals(20, ticksUntil(9, 2));
        lever(8, 1); // back and left together hold it
        // With the back and a side both powered, sixty ticks pass without a step in either
        // direction.
        assertEquals("2".repeat(60), trace(9, 60));
        lever(1, 0);
        assertTrue(ticksUntil(9, 1) > 0);
        lever(8, 0);
        lever(10, 3);
        // Only the side lever at 10 is on, so the count falls from 1 to 0 after exactly 20 ticks.
        assertEquals(20, ticksUntil(9, 0));
        acc.setInvert(true);
        launcher.tick(1);
        assertEquals(15, out(9));
    }

    @Test
    void pulseExtenderFollowsItsInputAndHoldsItMaxTicksAfterItDrops() {
        place(0, TINY_ANALOG_LEVER);
        TinyPulseExtender extender = place(8, TINY_PULSE_EXTENDER);
        lever(0, 5);
        // A rising input shows at the output within one tick: first 5, then 7.
        assertEquals("5", trace(8, 1));
        lever(0, 7);
        assertEquals("7", trace(8, 1));
        lever(0, 0);
        // After the input drops, the last value 7 holds for 20 ticks and becomes 0 on the 21st.
        assertEquals("7".repeat(20) + "0", trace(8, 21));
        extender.setInvert(true);
        assertEquals("f", trace(8, 1));
    }

    @Test
    void pulseTimerRepeatsWhileUnpoweredAndRestartsOnRelease() {
        place(0, TINY_ANALOG_LEVER);
        TinyPulseTimer timer = place(8, TINY_PULSE_TIMER);
        // One cycle is 10 ticks high and 10 low, a 20-tick interval with a 10-tick duration.
        String cycle = "f".repeat(10) + "0".repeat(10);
        // Skipping 20 ticks lines the traces up with the start of a cycle.
        launcher.tick(20);
        assertEquals(cycle + cycle, trace(8, 40));
        lever(0, 1);
        // Any input, even power 1, holds the output at 0.
        assertEquals("0".repeat(30), trace(8, 30));
        lever(0, 0);
        // Releasing the input restarts the cycle from its high part.
        assertEquals(cycle, trace(8, 20));
        timer.setInvert(true);
        assertEquals("f0", trace(8, 2));
    }

    @Test
    void tickGuisEditTicksAndInvertOfTheServerCell() {
        List<Class<? extends Screen>> guis = List.of(InductorGUI.class, AccumulatorGUI.class, PulseLengthenerGUI.class);
        List<DeferredItem<Item>> items = List.of(TINY_INDUCTOR, TINY_ACCUMULATOR, TINY_PULSE_EXTENDER);
        for (int k = 0; k < 3; k++) {
            // Indexes 16, 18 and 20 keep the three cells apart on the panel.
            int index = 16 + 2 * k;
            place(index, items.get(k));
            click(index);
            assertInstanceOf(guis.get(k), screen());
            String[] presses = {"+++", "---", "--", "-", "+", "++"};
            // Starting from 20: +++ adds 200 (220) and --- takes it away (20). -- would give 0 but
            // stops at the minimum of 1, and - stays at 1. + gives 2 and ++ adds 20 for 22.
            int[] expected = {220, 20, 1, 1, 2, 22};
            for (int p = 0; p < presses.length; p++) {
                button(presses[p]).onPress();
                assertEquals(expected[p], nbt(index).getInt("maxTicks"), presses[p]);
            }
            // A scroll inside the screen adds 1 (23), and the same scroll with shift held adds 20
            // (43).
            screen().mouseScrolled(215, 120, 0, 1);
            assertEquals(23, nbt(index).getInt("maxTicks"));
            Screen.shiftDown = true;
            screen().mouseScrolled(215, 120, 0, 1);
            // A scroll outside the panel returns false and leaves the 43 alone.
            assertFalse(screen().mouseScrolled(5, 5, 0, 1)); // outside the panel
            Screen.shiftDown = false;
            assertEquals(43, nbt(index).getInt("maxTicks"));
            // The label gives seconds at 20 ticks per second: 43 / 20 = 2.15.
            assertTrue(labels().contains("43 ticks (2.15 seconds)"));
            // The mode button flips invert and leaves maxTicks at 43.
            button("Normal").onPress();
            assertTrue(labels().contains("Inverted"));
            assertTrue(nbt(index).getBoolean("invert"));
            assertEquals(43, nbt(index).getInt("maxTicks"));
        }
    }

    @Test
    void pulseTimerGuiKeepsDurationWithinInterval() {
        place(8, TINY_PULSE_TIMER);
        click(8);
        assertInstanceOf(PulseTimerGUI.class, screen());
        // Row 0 edits duration and row 1 edits interval, and duration never exceeds interval.
        // Duration ++ from 10 to 30 pushes interval up to 30. Interval -- to 10 pulls duration
        // down with it, and --- clamps both at 1. Interval +++ reaches 201 while duration stays at
        // 1, and duration - cannot go below 1.
        timerEdit("++", 0, 30, 30);
        timerEdit("--", 1, 10, 10);
        timerEdit("---", 1, 1, 1);
        timerEdit("+++", 1, 1, 201);
        timerEdit("-", 0, 1, 201);
        // At 20 ticks per second, 1 tick is 0.05 seconds and 201 ticks are 10.05 seconds.
        assertTrue(labels().containsAll(List.of("1 ticks (0.05 seconds)", "201 ticks (10.05 seconds)")));
        button("Normal").onPress();
        assertTrue(nbt(8).getBoolean("invert"));
        assertEquals(201, nbt(8).getInt("intervalTicks"));
    }

    void timerEdit(String label, int row, int duration, int interval) {
        button(label, row).onPress();
        CompoundTag tag = nbt(8);
        assertEquals(duration, tag.getInt("durationTicks"), label);
        assertEquals(interval, tag.getInt("intervalTicks"), label);
    }

    @Test
    void syncsAimedAtAnotherCellKindOrNoPanelChangeNothing() {
        place(0, TINY_ANALOG_LEVER);
        lever(0, 3);
        CompoundTag before = nbt(0);
        ItemStack freq = new ItemStack(TINY_INDUCTOR.get());
        // POS holds only the lever at index 0, the wrong cell kind for every packet, and (5, 64,
        // 5) has no panel. All ten sends must leave the lever's NBT unchanged.
        for (BlockPos pos : List.of(POS, new BlockPos(5, 64, 5)))
            for (CustomPacketPayload sync : List.of(new InductorTickSync(pos, 0, 5, true), new AccumulatorTickSync(pos, 0, 5, true),
                    new PulseLengthenerTickSync(pos, 0, 5, true), new PulseTimerSync(pos, 0, 5, 6, true), new LinkSyncPacket(pos, 0, true, freq, freq)))
                PacketDistributor.sendToServer(sync);
        assertEquals(before, nbt(0));
    }
}
