package com.elnotec.minecraft.aeroadditions;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;
import standin.Launcher;
import standin.WorldStore;

/** Shared by the tests: boots through the launcher (capturing the log of the first boot), gives items, reads tooltips. */
final class Aero {
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    static {
        PrintStream err = System.err;
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                LOG.write(b);
                err.write(b);
            }
        }, true));
    }

    static Launcher boot() {
        return Launcher.boot();
    }

    static Launcher boot(WorldStore store) {
        return Launcher.boot(store);
    }

    /** Puts a fresh stack of the item in the hand of the player and of its client twin; returns the server stack. */
    static ItemStack hold(ServerPlayer player, InteractionHand hand, Item item) {
        player.clientTwin.setItemInHand(hand, new ItemStack(item));
        ItemStack stack = new ItemStack(item);
        player.setItemInHand(hand, stack);
        return stack;
    }

    static String tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).collect(Collectors.joining("\n"));
    }

    static void assertVec(double x, double y, double z, Vec3 actual) {
        assertArrayEquals(new double[]{x, y, z}, new double[]{actual.x, actual.y, actual.z}, 1e-2);
    }
}
