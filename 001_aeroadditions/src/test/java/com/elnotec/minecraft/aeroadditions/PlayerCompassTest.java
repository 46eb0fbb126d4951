/*
 * Checks the player compass. Using it on the server binds it to the user's UUID and name and sets
 * its navigation target, while the client's copy stays unbound. A tracker records the last
 * position of online non-spectator players and keeps it across restarts. The needle and the
 * navigation target point at the bound player while that player is online, and otherwise at the
 * tracked position.
 */
package com.elnotec.minecraft.aeroadditions;

import static com.elnotec.minecraft.aeroadditions.navigation.AeronauticAdditionsNavigationTargets.PLAYER_TARGET;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.elnotec.minecraft.aeroadditions.navigation.PlayerCompassItem;
import com.elnotec.minecraft.aeroadditions.navigation.PlayerLocationTracker;
import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;
import dev.simulated_team.simulated.index.SimDataComponents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class PlayerCompassTest {
    private final Launcher launcher = Aero.boot();
    private final ServerPlayer alice = launcher.join("Alice");
    private final ServerLevel overworld = launcher.server().overworld();

    /**
     * Puts a fresh compass in the main hand, uses it, and returns the server stack.
     */
    private ItemStack bind(ServerPlayer player) {
        ItemStack stack = Aero.hold(player, MAIN_HAND, AeronauticAdditions.PLAYER_COMPASS.get());
        launcher.use(player, MAIN_HAND);
        return stack;
    }

    private static Vec3 navTarget(ServerLevel level, ItemStack stack) {
        // The table sits at (0, 64, 0) in whichever level is given.
        NavTableBlockEntity table = new NavTableBlockEntity(null, new BlockPos(0, 64, 0), null);
        table.setLevel(level);
        return PLAYER_TARGET.get().getTarget(table, stack);
    }

    @Test
    void useBindsCompassToUser() {
        alice.setPos(12.5, 70, -3.5);
        ItemStack stack = bind(alice);
        CompoundTag tag = stack.get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals(alice.getUUID(), tag.getUUID("BoundPlayerUUID"));
        assertEquals("Alice", tag.getString("BoundPlayerName"));
        assertSame(PLAYER_TARGET.get(), stack.get(SimDataComponents.TARGET));
        assertEquals("Compass bound to Alice", alice.lastMessage.getString());
        // The tracker stores the floored block position, so (12.5, 70, -3.5) becomes (12, 70, -4).
        assertEquals(new GlobalBlockPos(Level.OVERWORLD, new BlockPos(12, 70, -4)),
                PlayerLocationTracker.getData(overworld).getLocation(alice.getUUID()));
        assertEquals("Bound to: Alice", Aero.tooltip(stack));

        ItemStack clientStack = launcher.client(alice).getItemInHand(MAIN_HAND);
        // The client copy gets neither custom data nor a target, and the client player receives no
        // chat message.
        assertFalse(clientStack.has(DataComponents.CUSTOM_DATA) || clientStack.has(SimDataComponents.TARGET));
        assertNull(launcher.client(alice).lastMessage);
        assertEquals("Unbound: use to bind to yourself", Aero.tooltip(clientStack));
    }

    @Test
    void trackerRecordsOnlineNonSpectatorsAndSurvivesRestart() {
        ServerPlayer bob = launcher.join("Bob");
        bind(alice);
        bind(bob);
        alice.teleportTo(launcher.server().getLevel(Level.NETHER), 8, 40, -16, 0, 0);
        bob.setGameMode(GameType.SPECTATOR);
        bob.setPos(100, 64, 100);
        // After 20 ticks Alice is recorded in the nether, read through the overworld's tracker
        // data. Bob's move as a spectator goes unrecorded, so he keeps (0, 64, 0).
        launcher.tick(20);
        GlobalBlockPos inNether = new GlobalBlockPos(Level.NETHER, new BlockPos(8, 40, -16));
        assertEquals(inNether, PlayerLocationTracker.getData(overworld).getLocation(alice.getUUID()));
        assertEquals(new GlobalBlockPos(Level.OVERWORLD, new BlockPos(0, 64, 0)),
                PlayerLocationTracker.getData(overworld).getLocation(bob.getUUID()));

        // After a restart with no player joined, Alice's saved entry is still there.
        Launcher next = Aero.boot(launcher.stop());
        next.tick(20);
        assertEquals(inNether, PlayerLocationTracker.getData(next.server().overworld()).getLocation(alice.getUUID()));
    }

    @Test
    void needlePointsAtOnlinePlayerElseTrackedPosition() {
        ServerPlayer bob = launcher.join("Bob");
        ItemStack stack = bind(bob);
        bob.setPos(10.5, 64, 10.5);
        Player holder = launcher.client(alice);
        var angle = ItemProperties.getProperty(stack, ResourceLocation.parse("minecraft:angle"));
        ClientLevel clientLevel = (ClientLevel) holder.level();
        assertEquals(0.875f, angle.call(stack, clientLevel, holder, 0), 1e-5);
        // An unbound compass gives angle 0.
        assertEquals(0f, angle.call(new ItemStack(AeronauticAdditions.PLAYER_COMPASS.get()), clientLevel, holder, 0));

        Launcher next = Aero.boot(launcher.stop());
        ServerPlayer carol = next.join("Carol");
        // Bob is offline after the reboot, so the server falls back to the position tracked at
        // binding; no tick ran after he moved.
        assertEquals(GlobalPos.of(Level.OVERWORLD, new BlockPos(0, 64, 0)),
                PlayerCompassItem.getTargetPosition(next.server().overworld(), stack));
        // On Carol's client level the same lookup yields null.
        assertNull(PlayerCompassItem.getTargetPosition(next.client(carol).level(), stack));
    }

    @Test
    void navigationTargetIsPlayerElseTrackedElseFarAway() {
        ItemStack stack = bind(alice);
        alice.setPos(3.5, 70, 7.5);
        Aero.assertVec(3.5, 70, 7.5, navTarget(overworld, stack));
        // Alice is not in the nether, so the target there is a random point more than 1000 blocks
        // from the origin.
        Vec3 far = navTarget(launcher.server().getLevel(Level.NETHER), stack);
        assertTrue(far.distanceTo(new Vec3(0, 64, 0)) > 1000, "random far-away point");

        Launcher next = Aero.boot(launcher.stop());
        // Offline after the reboot, Alice resolves to the block centre of her tracked (0, 64, 0);
        // her later setPos was never ticked into the tracker.
        Aero.assertVec(0.5, 64.5, 0.5, navTarget(next.server().overworld(), stack));
    }
}
