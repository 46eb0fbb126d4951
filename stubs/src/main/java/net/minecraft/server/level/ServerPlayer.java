// Stand-in for Minecraft's ServerPlayer: the server copy of a player, mirrored to its client twin.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public Player clientTwin;
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        server.getPlayerList().getPlayers().add(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    @Override
    public void setPos(double x, double y, double z) {
        super.setPos(x, y, z);
        if (clientTwin != null) clientTwin.setPos(x, y, z);
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        setLevel(level);
        if (clientTwin != null) {
            clientTwin.setLevel(level.clientTwin);
            clientTwin.setYRot(yRot);
            if (Minecraft.getInstance().player == clientTwin) Minecraft.getInstance().level = level.clientTwin;
        }
        setPos(x, y, z);
        // The xRot argument is ignored, unlike Minecraft, which also sets the pitch.
        setYRot(yRot);
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        containerCounter = containerCounter % 100 + 1;
        // Any menu already open is not closed first, unlike Minecraft, which closes the open
        // container before creating the new one.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        menu.owner = this;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buf);
        clientTwin.containerMenu = menu.getType().create(containerCounter, clientTwin.getInventory(), buf);
        clientTwin.containerMenu.owner = clientTwin;
        clientTwin.containerMenu.serverTwin = menu;
        if (Minecraft.getInstance().player == clientTwin) {
            MenuScreens.create(menu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName());
        }
        return OptionalInt.of(containerCounter);
    }
}
