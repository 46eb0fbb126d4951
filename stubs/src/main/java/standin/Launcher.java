// Stand-in host launcher: plays FML's and the game's part (loads the mods, posts events, runs a server and a player).
package standin;

import com.dannyandson.tinyredstone.TinyRedstone;
import dev.simulated_team.simulated.Simulated;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Launcher {
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static boolean loaded;
    private static Launcher current;
    private final WorldStore store;
    private final MinecraftServer server;

    static {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private Launcher(WorldStore store) {
        this.store = store;
        this.server = new MinecraftServer(store);
    }

    public static Launcher boot() {
        return boot(new WorldStore());
    }

    public static synchronized Launcher boot(WorldStore store) {
        if (!loaded) {
            loaded = true;
            try {
                loadMods();
            } catch (Exception e) {
                throw new IllegalStateException("Mod loading failed", e);
            }
        }
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = null;
        minecraft.level = null;
        minecraft.screen = null;
        current = new Launcher(store);
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(current.server));
        return current;
    }

    public static Launcher current() {
        return current;
    }

    public static Map<String, ModContainer> mods() {
        return MODS;
    }

    private static void loadMods() throws Exception {
        ClassLoader loader = Launcher.class.getClassLoader();
        // Mod ids come from a regex over each toml's text; FML parses the file as TOML.
        Pattern modIdLine = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Matcher matcher = modIdLine.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) MODS.put(matcher.group(1), new ModContainer(matcher.group(1), BusBuilder.builder().build()));
            }
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
            Path root = Path.of(uri).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace('\\', '.').replace('/', '.');
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                    if (type.isAnnotationPresent(Mod.class)) modClasses.add(type);
                    if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(type);
                }
            }
        }
        // Every @Mod class is constructed whatever its dist list, with Dist.CLIENT injected; FML
        // constructs only those whose dists include the running side.
        modClasses.sort(Comparator.comparing(type -> type.getAnnotation(Mod.class).dist().length == 1));
        for (Class<?> type : modClasses) {
            ModContainer mod = MODS.get(type.getAnnotation(Mod.class).value());
            if (mod == null) continue;
            Map<Class<?>, Object> byType = Map.of(IEventBus.class, mod.getEventBus(), ModContainer.class, mod, Dist.class, Dist.CLIENT);
            Constructor<?> constructor = type.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            // A parameter type missing from byType gets null, where FML rejects a mod constructor
            // with an unsupported argument.
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(byType::get).toArray());
        }
        for (Class<?> type : subscribers) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            ModContainer mod = MODS.get(subscriber.modid());
            // The subscriber's dist list is not checked here; FML registers it only when the
            // running dist is listed.
            if (mod != null) (subscriber.bus() == EventBusSubscriber.Bus.MOD ? mod.getEventBus() : NeoForge.EVENT_BUS).register(type);
        }
        // Only these five registries are filled, in this fixed order; NeoForge fires a
        // RegisterEvent for each registry.
        for (ResourceKey<?> registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB)) {
            DeferredRegister.fillAll(registry);
        }
        // Client setup is always posted, as if on a client, and each event's queued work runs on
        // this thread right after its post.
        postToMods(new FMLCommonSetupEvent()).runWork();
        postToMods(new FMLClientSetupEvent()).runWork();
        postToMods(new RegisterPayloadHandlersEvent());
        postToMods(new RegisterMenuScreensEvent());
        List<ResourceKey<CreativeModeTab>> tabs = new ArrayList<>();
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) tabs.add(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id));
        if (!tabs.contains(CreativeModeTabs.BUILDING_BLOCKS)) tabs.add(CreativeModeTabs.BUILDING_BLOCKS);
        for (ResourceKey<CreativeModeTab> tab : tabs) postToMods(new BuildCreativeModeTabContentsEvent(tab));
        Language.loadFor(MODS.keySet());
    }

    private static <E extends Event> E postToMods(E event) {
        MODS.values().forEach(mod -> mod.getEventBus().post(event));
        return event;
    }

    public ServerPlayer join(String name) {
        ServerLevel overworld = server.overworld();
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, overworld, uuid, name);
        player.clientTwin = new Player(overworld.clientTwin, uuid, name);
        // Every player joins at this fixed spot rather than at the world spawn.
        player.setPos(0.5, 64, 0.5);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            minecraft.player = player.clientTwin;
            minecraft.level = overworld.clientTwin;
        }
        return player;
    }

    public Player client(ServerPlayer player) {
        return player.clientTwin;
    }

    public void tick(int ticks) {
        // Ticks run back to back with no wait between them, unlike the game's fixed tick rate.
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    public WorldStore stop() {
        server.stopServer();
        return store;
    }

    public MinecraftServer server() {
        return server;
    }

    public InteractionResultHolder<ItemStack> use(ServerPlayer player, InteractionHand hand) {
        // Both copies call use directly, client first; the game sends the client's use to the
        // server as a packet.
        useItem(player.clientTwin, hand);
        return useItem(player, hand);
    }

    private static InteractionResultHolder<ItemStack> useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        return stack.isEmpty() ? InteractionResultHolder.pass(stack) : stack.getItem().use(player.level(), player, hand);
    }

    public void clickSlot(ServerPlayer player, int slotId) {
        // The server menu is clicked before the client copy; in the game the client clicks first,
        // then sends the click.
        player.containerMenu.clicked(slotId, 0, ClickType.PICKUP, player);
        player.clientTwin.containerMenu.clicked(slotId, 0, ClickType.PICKUP, player.clientTwin);
    }

    public static void main(String[] args) {
        Launcher launcher = boot();
        ServerPlayer dev = launcher.join("Dev");
        System.out.println("Loaded mods: " + String.join(", ", MODS.keySet()));
        for (ModContainer mod : MODS.values()) {
            String ns = mod.getModId();
            System.out.println("== " + ns);
            printEntries("block", BuiltInRegistries.BLOCK, ns);
            printEntries("item", BuiltInRegistries.ITEM, ns);
            printEntries("block entity type", BuiltInRegistries.BLOCK_ENTITY_TYPE, ns);
            printEntries("menu", BuiltInRegistries.MENU, ns);
            printEntries("creative tab", BuiltInRegistries.CREATIVE_MODE_TAB, ns);
            BuildCreativeModeTabContentsEvent.CONTENTS.forEach((key, accepted) -> {
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(key.location());
                List<ItemStack> items = new ArrayList<>();
                if (key.location().getNamespace().equals(ns)) items.addAll(tab.getDisplayItems());
                items.addAll(accepted);
                List<String> names = items.stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()))
                        .filter(id -> id.getNamespace().equals(ns)).map(ResourceLocation::toString).toList();
                String title = tab == null ? "" : " \"" + tab.getDisplayName().getString() + "\"";
                if (!names.isEmpty()) System.out.println("  tab " + key.location() + title + " contents: " + names);
            });
            PayloadRegistrar.PAYLOADS.forEach((id, payload) -> {
                if (id.getNamespace().equals(ns)) System.out.println("  payload " + id + " (version " + payload.version() + ")");
            });
            for (ModConfig config : mod.getConfigs()) {
                System.out.println("  config " + config.type() + " (" + config.spec().getValues().size() + " values)");
                for (ModConfigSpec.IntValue value : config.spec().getValues()) {
                    System.out.println("    " + value.path + " = " + value.get() + " [" + value.min + ".." + value.max + "]");
                }
            }
            mod.getExtensionPoint(IConfigScreenFactory.class).ifPresent(factory -> System.out.println(
                    "  extension point IConfigScreenFactory -> \"" + factory.createScreen(mod, null).getTitle().getString() + "\""));
        }
        Simulated.getRegistrate().getNavTargets().forEach((name, entry) -> System.out.println(
                "Simulated navigation target " + name + " for " + BuiltInRegistries.ITEM.getKey(entry.item().get())));
        TinyRedstone.ITEM_BY_CELL.forEach((cell, item) -> System.out.println(
                "Tiny Redstone panel cell " + cell.getSimpleName() + " for " + BuiltInRegistries.ITEM.getKey(item)));
        launcher.tick(40);
        WorldStore store = launcher.stop();
        System.out.println("Ran 40 ticks with " + dev.getScoreboardName() + "; server stopped, "
                + store.dimensions.values().stream().mapToInt(Map::size).sum() + " saved data entries stored.");
        System.exit(0);
    }

    private static void printEntries(String kind, Registry<?> registry, String ns) {
        registry.keySet().stream().filter(id -> id.getNamespace().equals(ns)).forEach(id -> System.out.println("  " + kind + " " + id));
    }
}
