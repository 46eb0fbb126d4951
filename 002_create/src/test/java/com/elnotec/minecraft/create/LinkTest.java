/*
 * End-to-end tests of the redstone link cell across two panels, which network() rebuilds before
 * each test. The display's reading, taken through shown(), follows the transmitter's lever. The
 * link at 40 shares only the first frequency item, so it stays at 0 until something is retuned.
 * The tests cover live power changes, reloading the transmitter panel, the link menu and its mode
 * button, retuning and mode switches, and the saved NBT.
 */
package com.elnotec.minecraft.create;

import static com.elnotec.minecraft.create.TinyCreate.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.blocks.Side;
import com.elnotec.minecraft.create.gui.LinkMenu;
import com.elnotec.minecraft.create.gui.RedstoneLinkGUI;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A lever feeds a transmitter on the first panel; a second panel holds a receiver (a display in front of it) and a link on other frequencies. */
class LinkTest extends PanelCase {
    /**
     * b holds three accumulators, yet the saved freq2 has count 1. The link therefore keeps a
     * single item per frequency.
     */
    final ItemStack a = new ItemStack(TINY_INDUCTOR.get()), b = new ItemStack(TINY_ACCUMULATOR.get(), 3);
    PanelTile far;
    TinyRedstoneLink tx, rx, other;
    TinyEightSegment display;

    @BeforeEach
    void network() {
        place(0, TINY_ANALOG_LEVER);
        tx = place(8, TINY_REDSTONE_LINK);
        tx.updateTransmitter(true);
        tx.updateFrequencies(a, b);
        far = panel(new BlockPos(16, 64, 0));
        rx = (TinyRedstoneLink) far.placeCell(8, TINY_REDSTONE_LINK.get());
        rx.updateFrequencies(a, b);
        display = (TinyEightSegment) far.placeCell(16, TINY_EIGHT_SEGMENT.get());
        other = (TinyRedstoneLink) far.placeCell(40, TINY_REDSTONE_LINK.get());
        other.updateFrequencies(a, ItemStack.EMPTY);
        lever(0, 7);
        // Every power change in these tests is followed by tick(2) before the receiving side is
        // read.
        launcher.tick(2);
    }

    int shown() {
        // Strips every non-digit from the overlay text; for example "Power Level=7;" becomes 7.
        return Integer.parseInt(overlay(display).replaceAll("\\D", ""));
    }

    @Test
    void transmitterInputReachesReceiverOnSameFrequencies() {
        assertEquals(7, shown());
        assertEquals(7, rx.getStrongRsOutput(Side.FRONT));
        // The receiver gives strong power forward and nothing backward. The transmitter and the
        // link on other frequencies output nothing.
        assertEquals(0, rx.getWeakRsOutput(Side.BACK));
        assertEquals(0, tx.getWeakRsOutput(Side.FRONT));
        assertEquals(0, other.getWeakRsOutput(Side.FRONT));
        lever(0, 9);
        launcher.tick(2);
        assertEquals(9, shown());
        lever(0, 0);
        launcher.tick(2);
        assertEquals(0, shown());
        lever(0, 4);
        launcher.tick(2);
        assertEquals(4, shown());
        // Removing the transmitter cell drops the receiver to 0, so its signal does not outlive
        // it.
        panel.removeCell(8);
        launcher.tick(2);
        assertEquals(0, shown());
    }

    @Test
    void reloadedTransmitterPanelPowersReceiverAgain() {
        // The panel is saved, its block is replaced with air, and a new panel is loaded from the
        // tag. The receiver reading 7 again shows that a loaded transmitter rejoins the network.
        CompoundTag saved = panel.saveWithFullMetadata(null);
        level.setBlock(POS, Blocks.AIR.defaultBlockState(), 3);
        panel(POS).loadWithComponents(saved, null);
        launcher.tick(2);
        assertEquals(7, shown());
    }

    /**
     * The carried stack is set on both the server menu and the client twin's menu, so both sides
     * agree on the cursor item when the slot is clicked.
     */
    void carry(ItemStack stack, int slot) {
        player.containerMenu.setCarried(stack);
        player.clientTwin.containerMenu.setCarried(stack);
        launcher.clickSlot(player, slot);
    }

    @Test
    void linkMenuSetsFrequenciesOnCloseAndModeButtonSwitchesServerCell() {
        // The link at 40 opens with the inductor as freq1 and an empty freq2, as network() left
        // it.
        PanelTile.rightClick(player, far, 40);
        RedstoneLinkGUI gui = assertInstanceOf(RedstoneLinkGUI.class, screen());
        assertEquals("Tiny Redstone Link", gui.getTitle().getString());
        LinkMenu menu = gui.getMenu();
        assertSame(TINY_INDUCTOR.get(), menu.getFreq1().getItem());
        assertTrue(menu.getFreq2().isEmpty());
        // After the click on slot 37 and closing the screen, the link reads the transmitter's 7.
        // This shows that slot 37 set b as the second frequency and that closing applied it.
        carry(b, 37);
        gui.onClose();
        assertNull(screen());
        launcher.tick(2);
        assertEquals(7, other.getWeakRsOutput(Side.FRONT));

        PanelTile.rightClick(player, panel, 8);
        // The button shows the current mode, so pressing "Transmitter" turns tx into a receiver on
        // the server. With no transmitter left, the display and the link at 40 both fall to 0.
        button("Transmitter").onPress();
        assertTrue(labels().contains("Receiver"));
        CompoundTag saved = tx.writeNBT();
        assertFalse(saved.getBoolean("transmitter"));
        assertEquals("tinycreate:tiny_accumulator", saved.getCompound("freq2").getString("id"));
        launcher.tick(2);
        assertEquals(0, shown());
        assertEquals(0, other.getWeakRsOutput(Side.FRONT));
    }

    @Test
    void retunedOrSwitchedTransmitterMovesItsSignal() {
        // Dropping freq2 retunes the transmitter from (a, b) to (a, empty), the pair the link at
        // 40 uses. The signal therefore moves from the display's receiver to that link.
        tx.updateFrequencies(a, ItemStack.EMPTY);
        launcher.tick(2);
        assertEquals(0, shown());
        assertEquals(7, other.getWeakRsOutput(Side.FRONT));
        // A transmitter switched to receiver stops sending, and switching it back restores the 7.
        tx.updateTransmitter(false);
        launcher.tick(2);
        assertEquals(0, other.getWeakRsOutput(Side.FRONT));
        tx.updateTransmitter(true);
        launcher.tick(2);
        assertEquals(7, other.getWeakRsOutput(Side.FRONT));
    }

    @Test
    void savedDataKeepsModeAndFrequencyItems() {
        // Both panels are flagged first, so the client copies below are compared after they have
        // synced.
        panel.flagSync();
        far.flagSync();
        CompoundTag saved = tx.writeNBT();
        assertTrue(saved.getBoolean("transmitter"));
        assertEquals("tinycreate:tiny_inductor", saved.getCompound("freq1").getString("id"));
        assertEquals(1, saved.getCompound("freq2").getInt("count"));
        assertEquals(saved, clientCell(panel, 8).writeNBT());
        assertEquals(other.writeNBT(), clientCell(far, 40).writeNBT());
        // An empty frequency saves as an empty compound.
        assertTrue(other.writeNBT().getCompound("freq2").isEmpty());
    }
}
