// Stand-in for Minecraft's AbstractContainerMenu: slots and the carried stack; serverTwin/owner link a client menu to its server menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    public AbstractContainerMenu serverTwin;
    public Player owner;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /**
     * Does nothing here; Minecraft's menu moves items between slots and the carried stack.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
    }

    public void removed(Player player) {
    }

    public abstract boolean stillValid(Player player);

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public MenuType<?> getType() {
        return menuType;
    }
}
