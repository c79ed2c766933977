/*
 * Checks how the ElytraConfig singleton meets its file. A start with no file writes one with the
 * defaults, load reads a file and sets the three thresholds in order, and a file that fails to
 * parse leaves lowThreshold as it was. The first test then fires a tick to show the loaded
 * thresholds deciding the warning.
 */
package net.evbelix.elytradurabilitywarning.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ElytraConfigTest {
    private static final ElytraConfig CONFIG = ElytraConfig.INSTANCE;
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("elytradurabilitywarning.json");
    private static class_310 client;
    private static String writtenAtStart;

    @BeforeAll
    static void startTheGameWithNoConfigFile() throws IOException {
        Files.deleteIfExists(FILE);
        client = Main.start();
        // Read at once, before a test rewrites the file.
        writtenAtStart = Files.readString(FILE);
    }

    @Test
    void writesTheDefaultsThenLoadsTheFileInOrderAndWarnsByIt() throws IOException {
        JsonObject defaults = JsonParser.parseString(writtenAtStart).getAsJsonObject();
        assertEquals(9, defaults.size());
        assertEquals(0.2, defaults.get("lowThreshold").getAsDouble());
        assertEquals(10, defaults.get("warningCooldownSeconds").getAsInt());

        Files.writeString(FILE, "{\"lowThreshold\": 0.05, \"warningThreshold\": 0.3, \"criticalThreshold\": 0.5}");
        CONFIG.load();
        assertEquals(0.5, CONFIG.criticalThreshold, 1e-9);
        assertEquals(0.51, CONFIG.warningThreshold, 1e-9);
        // The file's thresholds run the wrong way. Loading keeps critical at 0.5 and lifts warning
        // to 0.51 and low to 0.52, each one hundredth above the next tier.
        assertEquals(0.52, CONFIG.lowThreshold, 1e-9);

        client.field_1724 = client.new Player();
        // Damage 210 leaves 222 of 432, about 51.4%. That is above the 0.51 warning threshold but
        // below 0.52, so only the low tier warns.
        client.field_1724.chest = new class_1799(class_1802.field_8833, 210);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        assertEquals(List.of("action bar: [field_1054] ⚠ Elytra Low: 51%", "sound: field_14622 volume 1.0 pitch 1.0"),
                client.received);
    }

    @Test
    void aMalformedOrEmptyFileKeepsTheCurrentValues() throws IOException {
        Files.writeString(FILE, "{\"lowThreshold\": 0.3}");
        CONFIG.load();
        Files.writeString(FILE, "{\"lowThreshold\": 0.9,");
        CONFIG.load();
        assertEquals(0.3, CONFIG.lowThreshold);
        Files.writeString(FILE, "");
        CONFIG.load();
        assertEquals(0.3, CONFIG.lowThreshold);
    }
}
