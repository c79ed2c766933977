/*
 * Drives the mod's end-of-tick handler in the game started by Main.start and checks what reaches
 * the player. Each test adjusts the shared ElytraConfig singleton, then calls tick, which fills
 * the chest slot, fires one END_CLIENT_TICK and returns the lines the client recorded. Before each
 * test the client gets a new player and one tick with no elytra.
 */
package net.evbelix.elytradurabilitywarning;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.evbelix.elytradurabilitywarning.config.ElytraConfig;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ElytraDurabilityWarningModTest {
    private static final ElytraConfig CONFIG = ElytraConfig.INSTANCE;
    private static class_310 client;

    @BeforeAll
    static void startTheGame() throws IOException {
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("elytradurabilitywarning.json"));
        client = Main.start();
    }

    @BeforeEach
    void joinWithNoElytra() {
        // Only these two fields are reset before each test; any other field a test sets, such as
        // warningCooldownSeconds, carries over to later tests.
        CONFIG.lowThresholdEnabled = true;
        CONFIG.repeatWarnings = false;
        client.field_1724 = client.new Player();
        tick(-1);
    }

    /** One client tick with an elytra of that damage in the chest slot, or none for -1: what the player got. */
    private static List<String> tick(int damage) {
        // For -1 the stack has no item, so method_7986 is false and method_7936 gives 0.
        client.field_1724.chest = new class_1799(damage < 0 ? null : class_1802.field_8833, damage);
        client.received.clear();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        // A copy, since received is cleared again on the next tick.
        return List.copyOf(client.received);
    }

    @Test
    void warnsAtEachTierWhileWearingAnElytra() {
        // The elytra has 432 durability. Damage 340 leaves 92, about 21.3%, above the default 20%
        // low threshold. Damage 350 leaves 82, about 19.0%. Damage 412 leaves 20, about 4.6%,
        // shown as 5%.
        assertEquals(List.of(), tick(340));
        assertEquals(List.of("action bar: [field_1054] ⚠ Elytra Low: 19%", "sound: field_14622 volume 1.0 pitch 1.0"),
                tick(350));
        assertEquals(List.of("title: [field_1061] ELYTRA BREAKING!", "subtitle: Durability: 5%",
                "action bar: [field_1079, field_1067] ⚠ ELYTRA CRITICAL: 5% ⚠",
                "sound: field_14622 volume 1.0 pitch 2.0", "sound: field_14627 volume 1.0 pitch 0.5"), tick(412));
    }

    @Test
    void warnsOncePerEntryIntoATierAndAtOnceOnARiseDespiteTheCooldown() {
        CONFIG.repeatWarnings = true;
        assertEquals(2, tick(350).size());
        // Damage 355 leaves 77, about 17.8%, which is still the low tier, so nothing is sent
        // within the cooldown. Damage 390 leaves 42, about 9.7%, a lower tier, which warns at
        // once.
        assertEquals(List.of(), tick(355));
        assertEquals("action bar: [field_1061] ⚠ Elytra Warning: 10%", tick(390).get(0));
    }

    @Test
    void repeatsOnlyAfterTheCooldown() {
        CONFIG.repeatWarnings = true;
        CONFIG.warningCooldownSeconds = 2;
        assertEquals(2, tick(350).size());
        // Ticks 2 to 40 stay silent and tick 41 warns again. That is 40 ticks after the first
        // warning, or 2 seconds at the game's 20 ticks a second.
        for (int i = 1; i < 40; i++) assertEquals(List.of(), tick(350));
        assertEquals(2, tick(350).size());
    }

    @Test
    void takingTheElytraOffResetsTheWarning() {
        assertEquals(2, tick(350).size());
        assertEquals(List.of(), tick(-1));
        assertEquals(2, tick(350).size());
    }

    @Test
    void aDisabledTierDoesNotWarn() {
        CONFIG.lowThresholdEnabled = false;
        assertEquals(List.of(), tick(350));
    }

    @Test
    void checksNothingWhileThereIsNoPlayer() {
        client.field_1724 = null;
        client.received.clear();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        assertEquals(List.of(), client.received);
    }
}
