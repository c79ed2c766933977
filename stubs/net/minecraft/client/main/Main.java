// Stand-in for the game's start, playing the game's, the loader's and Mod Menu's part: it runs the
// mods' client entrypoints, then client ticks or, after "config", the config screens (README).
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class Main {
    /**
     * Unlike the game's Main, which runs the client until it quits, start builds a client, runs
     * each client entrypoint once and returns. Each call makes a new client, which method_1551
     * then returns.
     */
    public static class_310 start() {
        class_310 client = new class_310();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        return client;
    }

    public static void main(String[] args) throws IOException {
        class_310 client = start();
        if (args.length > 0 && args[0].equals("config")) {
            config(List.of(args).subList(1, args.length));
            return;
        }
        client.field_1724 = client.new Player();
        int tick = 0;
        for (String arg : args) {
            String[] valueAndCount = arg.split("\\*");
            int count = valueAndCount.length > 1 ? Integer.parseInt(valueAndCount[1]) : 1;
            for (int i = 0; i < count; i++) {
                client.field_1724.chest = valueAndCount[0].equals("-") ? new class_1799(null, 0)
                        : new class_1799(class_1802.field_8833, Integer.parseInt(valueAndCount[0]));
                tick++;
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                if (client.received.isEmpty()) continue;
                System.out.println("tick " + tick + ":");
                client.received.forEach(line -> System.out.println("  " + line));
                client.received.clear();
            }
        }
    }

    private static void config(List<String> settings) throws IOException {
        // The game's Main has no config mode. Here each modmenu entrypoint's screen is opened,
        // given settings such as lowThreshold=0.3, saved, and printed before and after.
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            YetAnotherConfigLib.Screen screen =
                    (YetAnotherConfigLib.Screen) api.getModConfigScreenFactory().create(new class_437());
            print(screen.config());
            for (String setting : settings) {
                String[] nameAndValue = setting.split("=", 2);
                Option<Object> option = option(screen.config(), nameAndValue[0]);
                Object current = option.pendingValue();
                option.requestSet(current instanceof Boolean ? Boolean.valueOf(nameAndValue[1])
                        : current instanceof Integer ? (Object) Integer.valueOf(nameAndValue[1])
                        : Float.valueOf(nameAndValue[1]));
            }
            screen.save();
            System.out.println("after saving:");
            print(screen.config());
        }
        try (var files = Files.list(FabricLoader.getInstance().getConfigDir())) {
            for (Path file : files.toList()) {
                System.out.println(file + ":\n" + Files.readString(file));
            }
        }
    }

    /** The option whose translation key ends in the name, as in lowThreshold or repeatWarnings. */
    @SuppressWarnings("unchecked")
    public static Option<Object> option(YetAnotherConfigLib config, String name) {
        return (Option<Object>) config.options().stream().filter(o -> o.name().key.endsWith("." + name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No option " + name));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void print(YetAnotherConfigLib config) {
        System.out.println(config.title);
        for (ConfigCategory category : config.categories) {
            System.out.println("  " + category.name);
            for (OptionGroup group : category.groups) {
                if (group.name != null) System.out.println("    " + group.name);
                for (Option option : group.options) {
                    System.out.println("      " + option.name() + ": " + option.controller().format(option.pendingValue())
                            + (option.available() ? "" : " (unavailable)"));
                }
            }
        }
    }
}
