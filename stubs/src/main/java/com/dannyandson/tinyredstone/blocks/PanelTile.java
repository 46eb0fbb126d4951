// Stand-in for Tiny Redstone's PanelTile: the panel block entity holding cells by index, 8 x 8 x 8.
package com.dannyandson.tinyredstone.blocks;

import com.dannyandson.tinyredstone.TinyRedstone;
import com.dannyandson.tinyredstone.api.IPanelCell;
import com.dannyandson.tinyredstone.setup.Registration;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PanelTile extends BlockEntity {
    private final Map<Integer, IPanelCell> cells = new TreeMap<>();

    public PanelTile(BlockPos pos, BlockState state) {
        super(Registration.REDSTONE_PANEL_TILE.get(), pos, state);
    }

    public IPanelCell placeCell(int index, Item item) {
        IPanelCell cell = newCell(TinyRedstone.CELL_BY_ITEM.get(item));
        cells.put(index, cell);
        PanelCellPos pos = PanelCellPos.fromIndex(this, index);
        cell.neighborChanged(pos);
        updateNeighbors(pos);
        flagSync();
        return cell;
    }

    public void removeCell(int index) {
        PanelCellPos pos = PanelCellPos.fromIndex(this, index);
        cells.get(index).onRemove(pos);
        cells.remove(index);
        updateNeighbors(pos);
        flagSync();
    }

    public IPanelCell getIPanelCell(PanelCellPos pos) {
        return cells.get(pos.getIndex());
    }

    public List<PanelCellPos> getCellPositions() {
        List<PanelCellPos> list = new ArrayList<>();
        for (int index : cells.keySet())
            list.add(PanelCellPos.fromIndex(this, index));
        return list;
    }

    public void flagSync() {
        setChanged();
        if (level != null)
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 3);
    }

    public void tick() {
        boolean changed = false;
        for (PanelCellPos pos : getCellPositions()) {
            IPanelCell cell = pos.getIPanelCell();
            if (cell != null && cell.tick(pos)) {
                updateNeighbors(pos);
                changed = true;
            }
        }
        if (changed)
            flagSync();
    }

    private void updateNeighbors(PanelCellPos start) {
        Deque<PanelCellPos> queue = new ArrayDeque<>(List.of(start));
        for (int steps = 0; !queue.isEmpty() && steps < 64 * 8; steps++) {
            PanelCellPos pos = queue.poll();
            for (Side side : Side.values()) {
                int n = pos.neighborIndex(side);
                IPanelCell cell = n < 0 ? null : cells.get(n);
                PanelCellPos nPos = PanelCellPos.fromIndex(this, n);
                if (cell != null && cell.neighborChanged(nPos))
                    queue.add(nPos);
            }
        }
    }

    public boolean activate(int index, Player player) {
        PanelCellPos pos = PanelCellPos.fromIndex(this, index);
        IPanelCell cell = pos.getIPanelCell();
        // This stub always reports BASE as the clicked segment, whereas Tiny Redstone passes the
        // segment of the cell under the player's cursor.
        if (cell == null || !cell.hasActivation(player) || !cell.onBlockActivated(pos, PanelCellSegment.BASE, player))
            return false;
        if (!level.isClientSide) {
            updateNeighbors(pos);
            flagSync();
        }
        return true;
    }

    public static boolean rightClick(ServerPlayer player, PanelTile serverTile, int index) {
        if (((ServerLevel) serverTile.getLevel()).clientTwin.getBlockEntity(serverTile.getBlockPos()) instanceof PanelTile clientTile)
            clientTile.activate(index, player.clientTwin);
        return serverTile.activate(index, player);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        cells.forEach((index, cell) -> {
            CompoundTag entry = new CompoundTag();
            entry.putInt("index", index);
            entry.putString("class", cell.getClass().getName());
            entry.put("data", cell.writeNBT());
            list.add(entry);
        });
        tag.put("cells", list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        cells.clear();
        ListTag list = tag.getList("cells", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            try {
                IPanelCell cell = newCell(Class.forName(entry.getString("class")));
                cell.readNBT(entry.getCompound("data"));
                cells.put(entry.getInt("index"), cell);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static IPanelCell newCell(Class<?> cellClass) {
        try {
            return (IPanelCell) cellClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
