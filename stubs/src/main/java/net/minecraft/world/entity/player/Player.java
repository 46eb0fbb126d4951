// Stand-in for Minecraft's Player: a named player with an inventory, an open menu and the last message shown.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public AbstractContainerMenu containerMenu;
    public Component lastMessage;
    public boolean lastMessageOnActionBar;
    private final String name;
    private final Inventory inventory = new Inventory(this);

    public Player(Level level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
        level.players().add(this);
    }

    @Override
    public void setLevel(Level level) {
        level().players().remove(this);
        super.setLevel(level);
        level.players().add(this);
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.OFFHAND_SLOT);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFFHAND_SLOT, stack);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        lastMessage = message;
        lastMessageOnActionBar = actionBar;
    }

    /**
     * Always false here; Minecraft checks the player's game mode.
     */
    public boolean isSpectator() {
        return false;
    }

    /**
     * Always true here, whatever the distance; Minecraft checks the player's reach to the block.
     */
    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        return true;
    }
}
