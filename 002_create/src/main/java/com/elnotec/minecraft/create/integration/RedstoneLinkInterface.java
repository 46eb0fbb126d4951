/*
 * Joins one panel position to Create's redstone link network as either a sender or a listener,
 * keyed by a pair of frequencies. The constructor captures the block entity at that position so
 * isAlive can later tell that the block was unloaded or replaced. updateFrequencies drops any old
 * registration, re-registers under the new key, zeroes the stored strength and forces a network
 * refresh. cleanUp must be called to leave the network. A receiver has lastStrength written by the
 * network, while a transmitter reports whatever lastStrength holds.
 */
package com.elnotec.minecraft.create.integration;

import com.simibubi.create.Create;
import com.simibubi.create.content.redstone.link.IRedstoneLinkable;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler.Frequency;

import java.util.Set;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class RedstoneLinkInterface implements IRedstoneLinkable {
    Level world;
    BlockPos pos;
    BlockEntity blockEntity;
    Frequency freq1;
    Frequency freq2;
    boolean transmitter;
    int lastStrength;

    public RedstoneLinkInterface(Level world, BlockPos pos, Frequency freq1, Frequency freq2, boolean transmitter) {
        this.world = world;
        this.pos = pos;
        // Kept as an identity reference that isAlive compares against with ==.
        this.blockEntity = world.getBlockEntity(pos);
        this.transmitter = transmitter;
        // Both frequency fields are still null here, so this first call skips removal and only
        // registers.
        updateFrequencies(freq1, freq2);
    }

    @Override
    public int getTransmittedStrength() {
        // A listener always reports 0, so it never drives its network.
        return transmitter ? lastStrength : 0;
    }

    @Override
    public void setReceivedStrength(int i) {
        lastStrength = i;
    }

    @Override
    public boolean isListening() {
        return !transmitter;
    }

    @Override
    public boolean isAlive() {
        if (!world.isLoaded(pos))
            return false;
        // Identity check: a new block entity placed at the same position counts as a dead link.
        return world.getBlockEntity(pos) == blockEntity;
    }

    @Override
    public Couple<Frequency> getNetworkKey() {
        return Couple.create(freq1, freq2);
    }

    @Override
    public BlockPos getLocation() {
        return pos;
    }

    public void updateFrequencies(Frequency freq1, Frequency freq2){
        // Skipped on the call from the constructor, when neither frequency has been set yet.
        if (this.freq1 != null && this.freq2 != null)
            Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(world, this);
        this.freq1 = freq1;
        this.freq2 = freq2;
        Create.REDSTONE_LINK_NETWORK_HANDLER.addToNetwork(world, this);
        // Reset after joining so a value from the old network does not linger; the forced update
        // that follows refreshes the network under the new key.
        lastStrength = 0;
        forceUpdate();
    }

    public Frequency getFreq1(){
        return freq1;
    }

    public Frequency getFreq2(){
        return freq2;
    }

    public void cleanUp(){
        Create.REDSTONE_LINK_NETWORK_HANDLER.removeFromNetwork(world, this);
    }

    public int getLastStrength(){
        return lastStrength;
    }

    public void forceUpdate(){
        if (transmitter)
            Create.REDSTONE_LINK_NETWORK_HANDLER.updateNetworkOf(world, this);
        else{
            // A receiver triggers a refresh through the first other member of its network
            Set<IRedstoneLinkable> network = Create.REDSTONE_LINK_NETWORK_HANDLER.getNetworkOf(world, this);
            // With only this link in the set there is no other member to route the update through,
            // so nothing is refreshed.
            if (network.size() > 1){
                for (IRedstoneLinkable link : network) {
                    if (link.equals(this)) continue;
                    Create.REDSTONE_LINK_NETWORK_HANDLER.updateNetworkOf(world, link);
                    break;
                }
            }
        }
    }


}
