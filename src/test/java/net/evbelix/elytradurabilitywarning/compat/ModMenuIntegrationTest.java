/*
 * Opens the mod's config screen through the first modmenu entrypoint's factory, as Mod Menu would,
 * changes options by the end of their translation key as a user would, and saves. The tests check
 * that saving reaches both the ElytraConfig singleton and its JSON file. They also check that the
 * thresholds bound one another by the values pending on the screen, and that switching a tier off
 * leaves its threshold option unavailable.
 */
package net.evbelix.elytradurabilitywarning.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.yacl3.api.YetAnotherConfigLib;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.evbelix.elytradurabilitywarning.config.ElytraConfig;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModMenuIntegrationTest {
    private static final ElytraConfig CONFIG = ElytraConfig.INSTANCE;
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("elytradurabilitywarning.json");

    @BeforeAll
    static void startTheGame() throws IOException {
        Files.deleteIfExists(FILE);
        Main.start();
    }

    private static YetAnotherConfigLib.Screen open(class_437 parent) {
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        return (YetAnotherConfigLib.Screen) modMenu.getModConfigScreenFactory().create(parent);
    }

    @Test
    void savesTheScreensValuesToTheConfigAndItsFile() throws IOException {
        class_437 parent = new class_437();
        YetAnotherConfigLib.Screen screen = open(parent);
        assertSame(parent, screen.parent);
        // requestSet passes each value through the option's controller, so a slider keeps it in
        // its range and on its step.
        Main.option(screen.config(), "lowThreshold").requestSet(0.3f);
        Main.option(screen.config(), "repeatWarnings").requestSet(true);
        Main.option(screen.config(), "warningCooldown").requestSet(30);
        screen.save();

        assertEquals(0.3, CONFIG.lowThreshold, 1e-6);
        assertTrue(CONFIG.repeatWarnings);
        JsonObject file = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertEquals(0.3, file.get("lowThreshold").getAsDouble(), 1e-6);
        // The file key is warningCooldownSeconds, while the option's key ends in warningCooldown.
        assertEquals(30, file.get("warningCooldownSeconds").getAsInt());
    }

    @Test
    void boundsRestOnPendingValuesAndADisabledTierSetsNone() {
        YetAnotherConfigLib.Screen screen = open(new class_437());
        Main.option(screen.config(), "warningThreshold").requestSet(0.15f);
        Main.option(screen.config(), "lowThreshold").requestSet(0.1f);
        screen.save();
        // Low was asked for 0.1 and warning for 0.15. After saving, low is 0.16, one hundredth
        // above the pending warning, and warning is 0.09, one hundredth below the pending low, so
        // each bound matches the other option's pending value.
        assertEquals(0.16, CONFIG.lowThreshold, 1e-6);
        assertEquals(0.09, CONFIG.warningThreshold, 1e-6);

        screen = open(new class_437());
        Main.option(screen.config(), "warningEnabled").requestSet(false);
        Main.option(screen.config(), "lowThreshold").requestSet(0.08f);
        screen.save();
        // With the warning tier off, 0.08 for low is kept.
        assertEquals(0.08, CONFIG.lowThreshold, 1e-6);
        assertFalse(Main.option(screen.config(), "warningThreshold").available());
    }
}
