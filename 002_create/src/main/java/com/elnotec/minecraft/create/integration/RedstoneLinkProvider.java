/*
 * Holds a link's frequencies and transmitter flag until a panel position is known, then lazily
 * builds one RedstoneLinkInterface and forwards later reads and writes to it. Until get is first
 * called, the setters only change the local fields. After that, the local fields are no longer
 * updated and the interface's values win. cleanUp does nothing when no interface was built.
 */
package com.elnotec.minecraft.create.integration;

import com.dannyandson.tinyredstone.blocks.PanelCellPos;
import com.dannyandson.tinyredstone.blocks.PanelTile;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler.Frequency;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RedstoneLinkProvider {
    Frequency freq1;
    Frequency freq2;
    boolean transmitter;
    RedstoneLinkInterface linkInterface = null;


    public RedstoneLinkProvider(Frequency freq1, Frequency freq2, boolean transmitter){
        this.freq1 = freq1;
        this.freq2 = freq2;
        this.transmitter = transmitter;
    }

    public RedstoneLinkInterface get(PanelCellPos cellPos) {
        // Later calls return the cached interface even if cellPos names another panel; the first
        // call fixes the world and position.
        if (linkInterface != null) {
            return linkInterface;
        }
        PanelTile tile = cellPos.getPanelTile();
        // A panel not yet placed in a level has no world to register in, so building the link is
        // refused.
        if (tile.getLevel() == null) {
            throw new IllegalArgumentException("Cannot get link from null spatial data");
        }
        Level level = tile.getLevel();
        BlockPos blockPos = tile.getBlockPos();

        linkInterface = new RedstoneLinkInterface(level, blockPos, freq1, freq2, transmitter);
        return linkInterface;
    }

    public void updateFrequencies(Frequency freq1, Frequency freq2){
        if (linkInterface == null){
            this.freq1 = freq1;
            this.freq2 = freq2;
        }else{
            // Routed through the interface so the network membership is re-keyed, not only the
            // stored values.
            linkInterface.updateFrequencies(freq1, freq2);
        }
    }

    public ItemStack getFreq1(){
        // Reads from whichever holder is current, so the stack matches the frequency actually in
        // use.
        return (linkInterface == null ? freq1 : linkInterface.getFreq1()).getStack();
    }

    public ItemStack getFreq2(){
        return (linkInterface == null ? freq2 : linkInterface.getFreq2()).getStack();
    }

    public void cleanUp(){
        if (linkInterface != null)
            linkInterface.cleanUp();
    }

    public boolean isTransmitter(){
        return linkInterface == null ? transmitter : linkInterface.transmitter;
    }

    public void setTransmitter(boolean isTransmitter){
        // Changes the role in place without re-registering or forcing an update;
        // getTransmittedStrength and isListening pick up the new flag on their next call.
        if (linkInterface != null)
            linkInterface.transmitter = isTransmitter;
        else this.transmitter = isTransmitter;
    }

    public Optional<RedstoneLinkInterface> getOptional(){
        return Optional.ofNullable(linkInterface);
    }
}
