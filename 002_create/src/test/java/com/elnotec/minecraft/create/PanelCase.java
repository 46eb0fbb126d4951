/*
 * Shared base for the cell tests. A fresh host and panel are set up before every test, and the
 * helpers all work by cell index. They place cells, read server or client cells, click as the
 * player, drive analog levers to a power, record output per tick, turn a cell's overlay into text,
 * and find screens, labels and buttons. Throughout, a cell's reading means its weak output to the
 * front.
 */
package com.elnotec.minecraft.create;

import com.dannyandson.tinyredstone.api.IOverlayBlockInfo;
import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.api.IPanelCellInfoProvider;
import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.dannyandson.tinyredstone.blocks.Side;
import com.dannyandson.tinyredstone.setup.Registration;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.BeforeEach;
import standin.Launcher;

/** Boots the host, joins Dev and places a redstone panel at POS; cells are driven as the game drives them. */
abstract class PanelCase {
    static final BlockPos POS = new BlockPos(0, 64, 0);
    Launcher launcher;
    ServerPlayer player;
    ServerLevel level;
    PanelTile panel;

    @BeforeEach
    void start() {
        launcher = Launcher.boot();
        player = launcher.join("Dev");
        level = player.serverLevel();
        panel = panel(POS);
        // Tests may set this static flag to hold shift, and without the reset it would carry into
        // the next test.
        Screen.shiftDown = false;
    }

    PanelTile panel(BlockPos pos) {
        // Flag 3 both notifies neighbours and sends the change to clients. The panel tile then
        // comes from the block entity at pos.
        level.setBlock(pos, Registration.REDSTONE_PANEL_BLOCK.get().defaultBlockState(), 3);
        return (PanelTile) level.getBlockEntity(pos);
    }

    @SuppressWarnings("unchecked")
    <T extends IPanelCell> T place(int index, Supplier<Item> item) {
        return (T) panel.placeCell(index, item.get());
    }

    static IPanelCell cell(PanelTile tile, int index) {
        return tile.getIPanelCell(PanelCellPos.fromIndex(tile, index));
    }

    /** The client copy of a cell, read back from the panel's saved data. */
    IPanelCell clientCell(PanelTile tile, int index) {
        // Looks up the same block position in the client twin level.
        return cell((PanelTile) level.clientTwin.getBlockEntity(tile.getBlockPos()), index);
    }

    int out(int index) {
        return cell(panel, index).getWeakRsOutput(Side.FRONT);
    }

    CompoundTag nbt(int index) {
        return cell(panel, index).writeNBT();
    }

    void click(int index) {
        PanelTile.rightClick(player, panel, index);
    }

    /** Clicks the analog lever at index until it gives power. */
    void lever(int index, int power) {
        // At most 16 clicks cover the lever's whole 0 to 15 cycle. If power is never reached, the
        // loop still stops and the caller's assertions fail. For example, going from 7 to 4 takes
        // 13 clicks: 8 to 15, then 0 to 4.
        for (int i = 0; i < 16 && out(index) != power; i++) click(index);
    }

    /** Ticks one by one and returns the front output after each tick as hex digits. */
    String trace(int index, int ticks) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ticks; i++) {
            launcher.tick(1);
            // Hex keeps each reading to one character, so 15 shows as f and a trace of n ticks is
            // exactly n characters long.
            s.append(Integer.toHexString(out(index)));
        }
        return s.toString();
    }

    String overlay(IPanelCellInfoProvider cell) {
        StringBuilder s = new StringBuilder();
        // Collects the overlay in call order, text entries as "title=info;" and the power as
        // "out=n;".
        cell.addInfo(new IOverlayBlockInfo() {
            public void addText(String title, String info) {
                s.append(title).append('=').append(info).append(';');
            }

            public void setPowerOutput(int power) {
                s.append("out=").append(power).append(';');
            }
        }, panel, null);
        return s.toString();
    }

    static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    static List<String> labels() {
        return screen().renderables().stream().map(w -> w.getMessage().getString()).toList();
    }

    static Button button(String label, int nth) {
        // nth picks among buttons with the same label, such as the second "+" row on the pulse
        // timer screen. get throws if fewer buttons match.
        return screen().renderables().stream().filter(w -> w instanceof Button && w.getMessage().getString().equals(label))
                .map(Button.class::cast).toList().get(nth);
    }

    static Button button(String label) {
        return button(label, 0);
    }
}
