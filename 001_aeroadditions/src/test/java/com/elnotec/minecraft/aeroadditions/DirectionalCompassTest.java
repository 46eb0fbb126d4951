/*
 * Checks the directional compass. Using it opens a screen whose slider and text box edit a
 * heading; Done saves the heading into the stack's custom data and sets the navigation target. The
 * heading packet survives an encode/decode round trip and does nothing when the named hand holds
 * no directional compass. The needle angle follows the heading, the holder's yaw, an item frame
 * and the rotation of a sub-level, and the navigation target lies far along the heading.
 */
package com.elnotec.minecraft.aeroadditions;

import static com.elnotec.minecraft.aeroadditions.AeronauticAdditions.DIRECTIONAL_COMPASS;
import static com.elnotec.minecraft.aeroadditions.navigation.AeronauticAdditionsNavigationTargets.DIRECTION_TARGET;
import static net.minecraft.core.component.DataComponents.CUSTOM_DATA;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.elnotec.minecraft.aeroadditions.navigation.DirectionalCompassScreen;
import com.elnotec.minecraft.aeroadditions.navigation.SetCompassHeadingPacket;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.simulated_team.simulated.content.blocks.nav_table.NavTableBlockEntity;
import dev.simulated_team.simulated.index.SimDataComponents;
import io.netty.buffer.Unpooled;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.neoforge.network.PacketDistributor;
import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class DirectionalCompassTest {
    private final Launcher launcher = Aero.boot();
    private final ServerPlayer bob = launcher.join("Bob");

    /**
     * Returns the first renderable of the given type on the open screen and throws if there is
     * none.
     */
    private static <T> T widget(Class<T> type) {
        List<AbstractWidget> widgets = Minecraft.getInstance().screen.renderables();
        return type.cast(widgets.stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    /**
     * Builds a compass whose custom data holds the float heading.
     */
    private static ItemStack withHeading(float heading) {
        ItemStack stack = new ItemStack(DIRECTIONAL_COMPASS.get());
        stack.set(CUSTOM_DATA, CustomData.EMPTY.update(tag -> tag.putFloat("heading", heading)));
        return stack;
    }

    @Test
    void screenSetsHeadingOfCompassInHand() {
        ItemStack stack = Aero.hold(bob, OFF_HAND, DIRECTIONAL_COMPASS.get());
        launcher.use(bob, OFF_HAND);
        // Using the compass sets its target component and opens the screen; a compass with no
        // stored heading starts at 180.0.
        assertSame(DIRECTION_TARGET.get(), stack.get(SimDataComponents.TARGET));
        assertInstanceOf(DirectionalCompassScreen.class, Minecraft.getInstance().screen);
        assertEquals("180.0", widget(EditBox.class).getValue());

        AbstractSliderButton slider = widget(AbstractSliderButton.class);
        // Clicks a quarter of the way along the slider's inner track, inside 4 pixels of margin on
        // each side, which reads 90.0 because the track spans 360 degrees.
        slider.onClick(slider.getX() + 4 + (slider.getWidth() - 8) / 4.0, slider.getY());
        assertEquals("90.0", widget(EditBox.class).getValue());
        assertEquals("Heading: 90.0\u00b0", slider.getMessage().getString());
        // The target is cleared before Done is pressed, so the assertion below proves that saving
        // sets it again.
        stack.set(SimDataComponents.TARGET, null);
        widget(Button.class).onPress();
        assertNull(Minecraft.getInstance().screen);
        assertEquals(90f, stack.get(CUSTOM_DATA).copyTag().getFloat("heading"));
        assertSame(DIRECTION_TARGET.get(), stack.get(SimDataComponents.TARGET));
        assertEquals("Heading: 90.0\u00b0", Aero.tooltip(stack));
        assertEquals("No heading set: use to choose one", Aero.tooltip(new ItemStack(DIRECTIONAL_COMPASS.get())));

        // Puts a copy of the saved stack in the client hand so that reopening the screen shows the
        // stored 90.0.
        launcher.client(bob).setItemInHand(OFF_HAND, stack.copy());
        launcher.use(bob, OFF_HAND);
        assertEquals("90.0", widget(EditBox.class).getValue());
    }

    @Test
    void packetCodecRoundTripsAndWrongHandChangesNothing() {
        // Checks that encoding then decoding returns an equal packet.
        var packet = new SetCompassHeadingPacket(OFF_HAND, 271.5f);
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        SetCompassHeadingPacket.STREAM_CODEC.encode(buf, packet);
        assertEquals(packet, SetCompassHeadingPacket.STREAM_CODEC.decode(buf));

        ItemStack other = Aero.hold(bob, MAIN_HAND, AeronauticAdditions.PLAYER_COMPASS.get());
        ItemStack compass = Aero.hold(bob, OFF_HAND, DIRECTIONAL_COMPASS.get());
        // The packet names the main hand, which holds a player compass, so neither stack may gain
        // custom data or a target.
        PacketDistributor.sendToServer(new SetCompassHeadingPacket(MAIN_HAND, 45f));
        for (ItemStack stack : List.of(other, compass)) {
            assertFalse(stack.has(CUSTOM_DATA) || stack.has(SimDataComponents.TARGET));
        }
    }

    @Test
    void needleFollowsHeadingHolderFrameAndSubLevel() {
        ItemStack stack = new ItemStack(DIRECTIONAL_COMPASS.get());
        ItemPropertyFunction angle = ItemProperties.getProperty(stack, ResourceLocation.parse("minecraft:angle"));
        Player holder = launcher.client(bob);
        ClientLevel level = (ClientLevel) holder.level();
        // Without a stored heading the angle is 0.
        assertEquals(0f, angle.call(stack, level, holder, 0));
        stack = withHeading(90);
        // With a heading but no holder the angle is also 0.
        assertEquals(0f, angle.call(stack, level, null, 0));
        // A heading of 90 with holder yaw 0 gives 90/360 = 0.25 of a turn.
        assertEquals(0.25f, angle.call(stack, level, holder, 0), 1e-5);
        holder.setYRot(30);
        // A holder yaw of 30 subtracts 30/360 from that.
        assertEquals(0.25f - 30 / 360f, angle.call(stack, level, holder, 0), 1e-5);

        ItemFrame frame = new ItemFrame(level, new BlockPos(100, 64, 100));
        frame.setRotation(1);
        frame.setItem(stack);
        // In a frame with rotation 1 and no level or holder, the angle comes from the frame.
        assertEquals(0.625f, angle.call(stack, null, null, 0), 1e-5);

        holder.setYRot(0);
        // With yaw back at 0, the holder stands inside a sub-level turned a quarter turn about Y,
        // which moves the angle from 0.25 to 0.5.
        SubLevelContainer.getContainer(level).addSubLevel(new BlockPos(-8, 60, -8), new BlockPos(8, 70, 8),
                new Quaterniond().rotateY(Math.PI / 2));
        assertEquals(0.5f, angle.call(stack, level, holder, 0), 1e-5);
    }

    @Test
    void navigationTargetLiesAlongHeading() {
        NavTableBlockEntity table = new NavTableBlockEntity(null, new BlockPos(10, 64, 20), null);
        table.setLevel(launcher.server().overworld());
        // A compass without a heading yields no navigation target.
        assertNull(DIRECTION_TARGET.get().getTarget(table, new ItemStack(DIRECTIONAL_COMPASS.get())));
        // Heading 180 puts the target 4999 blocks toward negative z from the table's block centre
        // (10.5, 64.5, 20.5).
        Aero.assertVec(10.5, 64.5, 20.5 - 4999, DIRECTION_TARGET.get().getTarget(table, withHeading(180)));
    }
}
