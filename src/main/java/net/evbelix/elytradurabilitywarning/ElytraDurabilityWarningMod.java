/*
 * Watches one item stack fetched from the player at the end of every client tick and warns as its
 * remaining durability falls into the configured tiers. checkElytraDurability maps the remaining
 * fraction to a tier from 0 to 3 using ElytraConfig.INSTANCE and compares it with the last tier
 * warned about, sharing a tick cooldown with the tick handler; sendWarning then chooses text,
 * colour and sound pitch for that tier.
 */
package net.evbelix.elytradurabilitywarning;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.evbelix.elytradurabilitywarning.config.ElytraConfig;
import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;

public class ElytraDurabilityWarningMod implements ClientModInitializer {
    /**
     * Ticks left before a same-tier repeat may fire; lowered by one each tick while a player
     * exists.
     */
    private int cooldown = 0;
    private int lastWarningLevel = 0; // 0=none, 1=low, 2=warning, 3=critical

    @Override
    public void onInitializeClient() {
        // Loading before registering the handler means the first tick already uses the file's
        // thresholds.
        ElytraConfig.INSTANCE.load();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;
            // The count drops before the check, so a cooldown set to 200 lets a repeat fire on the
            // 200th following tick.
            if (cooldown > 0) cooldown--;
            checkElytraDurability(client.field_1724.method_6118(class_1304.field_6174));
        });
    }

    private void checkElytraDurability(class_1799 stack) {
        // A stack that fails either test resets the remembered tier, so a later matching stack
        // warns from scratch.
        if (!stack.method_31574(class_1802.field_8833)) {
            lastWarningLevel = 0;
            return;
        }
        if (!stack.method_7986()) {
            lastWarningLevel = 0;
            return;
        }

        // One minus used over maximum: 90 used of 100 leaves 0.10, which is the warning tier under
        // the default thresholds.
        double durabilityLeft = 1.0 - (double) stack.method_7919() / stack.method_7936();

        int currentLevel = 0;
        ElytraConfig config = ElytraConfig.INSTANCE;

        // Determine highest triggered level based on enabled thresholds
        if (config.criticalThresholdEnabled && durabilityLeft <= config.criticalThreshold) {
            currentLevel = 3;
        } else if (config.warningThresholdEnabled && durabilityLeft <= config.warningThreshold) {
            currentLevel = 2;
        } else if (config.lowThresholdEnabled && durabilityLeft <= config.lowThreshold) {
            currentLevel = 1;
        }

        if (currentLevel > 0) {
            boolean justEnteredNewLevel = (currentLevel > lastWarningLevel);

            if (justEnteredNewLevel || (config.repeatWarnings && cooldown <= 0 && currentLevel == lastWarningLevel)) {
                sendWarning(currentLevel, durabilityLeft);
                lastWarningLevel = currentLevel;
                if (config.repeatWarnings) {
                    // Seconds become ticks at twenty per second, so the default 10 gives 200.
                    cooldown = config.warningCooldownSeconds * 20;
                } else {
                    cooldown = 20;
                }
            } else if (currentLevel < lastWarningLevel) {
                lastWarningLevel = currentLevel;
            }
        } else {
            lastWarningLevel = 0;
        }

        if (currentLevel < lastWarningLevel) {
            lastWarningLevel = currentLevel;
        }
    }

    private void sendWarning(int level, double durabilityLeft) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        // Rounds to a whole percent, so 0.123 shows as 12%.
        String percent = String.format("%.0f%%", durabilityLeft * 100);
        class_2561 message;
        float pitch;

        // Tier 1 and any other value take the default branch; pitch rises with the tier.
        switch (level) {
            case 2:
                message = class_2561.method_43470("⚠ Elytra Warning: " + percent).method_27692(class_124.field_1061);
                pitch = 1.5f;
                break;
            case 3:
                message = class_2561.method_43470("⚠ ELYTRA CRITICAL: " + percent + " ⚠")
                        .method_27695(class_124.field_1079, class_124.field_1067);
                pitch = 2.0f;
                client.field_1705.method_34004(class_2561.method_43470("ELYTRA BREAKING!").method_27692(class_124.field_1061));
                client.field_1705.method_34002(class_2561.method_43470("Durability: " + percent));
                break;
            default:
                message = class_2561.method_43470("⚠ Elytra Low: " + percent).method_27692(class_124.field_1054);
                pitch = 1.0f;
                break;
        }

        client.field_1724.method_7353(message, true);

        if (ElytraConfig.INSTANCE.playSounds) {
            client.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, pitch);
            if (level == 3) {
                client.field_1724.method_5783(class_3417.field_14627, 1.0f, 0.5f);
            }
        }
    }
}
