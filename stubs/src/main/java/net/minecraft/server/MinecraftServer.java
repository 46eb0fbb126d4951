// Stand-in for Minecraft's MinecraftServer: the integrated server with an overworld and a nether.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import standin.WorldStore;

public class MinecraftServer {
    private final WorldStore worldStore;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private boolean stopped;

    public MinecraftServer(WorldStore worldStore) {
        this.worldStore = worldStore;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    public WorldStore getWorldStore() {
        return worldStore;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void tickServer() {
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
        // Only the Post event is posted, unlike NeoForge, which also posts ServerTickEvent.Pre
        // before the levels tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void stopServer() {
        for (ServerLevel level : levels.values()) {
            level.getDataStorage().save();
        }
        stopped = true;
    }
}
