// Stand-in for Minecraft's Minecraft: the client, with its level, local player and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public Player player;
    public Screen screen;
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        // The screen is always sized 430 by 240 here, while Minecraft sizes it to the window's
        // scaled width and height.
        if (screen != null) screen.init(this, 430, 240);
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }
}
