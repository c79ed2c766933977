/*
 * Holds the mod's settings in one shared instance, saves them to and loads them from a
 * pretty-printed JSON file in the Fabric config folder, and builds a YetAnotherConfigLib settings
 * screen over them. load copies values from the file into INSTANCE and then validate forces
 * critical below warning below low. The screen's sliders write back through setters that clamp
 * each threshold against the other sliders' pending values, and the screen's save action calls
 * save so edits reach the file. The tick handler reads these public fields directly on each tick.
 */
package net.evbelix.elytradurabilitywarning.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ElytraConfig {
    /**
     * Every reader shares this one object; load and the screen change its fields in place, since
     * the final reference cannot be replaced.
     */
    public static final ElytraConfig INSTANCE = new ElytraConfig();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "elytradurabilitywarning.json";

    // Thresholds (stored as fraction of durability remaining: 0.0 = broken, 1.0 = full)
    public double lowThreshold = 0.20;
    public double warningThreshold = 0.10;
    public double criticalThreshold = 0.05;

    // Individual on/off switches for each tier
    public boolean lowThresholdEnabled = true;
    public boolean warningThresholdEnabled = true;
    public boolean criticalThresholdEnabled = true;

    /**
     * Checked only when a warning is sent, so turning it off silences both the tier sound and the
     * extra tier-3 sound.
     */
    public boolean playSounds = true;
    /**
     * When false, each tier warns once per descent; when true, a tier that holds warns again after
     * warningCooldownSeconds.
     */
    public boolean repeatWarnings = false;
    public int warningCooldownSeconds = 10;

    public void save() {
        // Gson writes the public instance fields; the static constants are left out because Gson
        // skips static fields by default.
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
        // The writer replaces any existing file; a write failure is only printed, so the in-memory
        // values stay in use.
        try (Writer writer = Files.newBufferedWriter(configPath)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            System.err.println("[ElytraDurabilityWarning] Failed to save config: " + e.getMessage());
        }
    }

    public void load() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
        // A missing file is created from the current values, which on first run are the field
        // defaults.
        if (!Files.exists(configPath)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(configPath)) {
            // Gson builds the object through the implicit no-argument constructor, so keys absent
            // from the file keep their field defaults; a null result leaves the current values
            // unchanged.
            ElytraConfig loaded = GSON.fromJson(reader, ElytraConfig.class);
            if (loaded != null) {
                // Fields are copied one by one because INSTANCE is final and shared, so each new
                // setting needs its own line here.
                this.lowThreshold = loaded.lowThreshold;
                this.warningThreshold = loaded.warningThreshold;
                this.criticalThreshold = loaded.criticalThreshold;
                this.lowThresholdEnabled = loaded.lowThresholdEnabled;
                this.warningThresholdEnabled = loaded.warningThresholdEnabled;
                this.criticalThresholdEnabled = loaded.criticalThresholdEnabled;
                this.playSounds = loaded.playSounds;
                this.repeatWarnings = loaded.repeatWarnings;
                this.warningCooldownSeconds = loaded.warningCooldownSeconds;
                // Clamping runs only after a successful read, so a file with out-of-order tiers is
                // corrected in memory but not rewritten until the next save.
                validate();
            }
        } catch (IOException | JsonParseException e) {
            // A bad file keeps the current values, whether it cannot be read or is not valid JSON.
            System.err.println("[ElytraDurabilityWarning] Failed to load config: " + e.getMessage());
        }
    }

    /**
     * Clamps in the order critical, warning, low, each floor built from the value just clamped, so
     * critical stays below warning and warning below low by at least 0.01 whatever the enabled
     * flags say. Example: critical 0.50, warning 0.30 and low 0.90 become 0.50, 0.51 and 0.90; a
     * critical of 0 becomes 0.01.
     */
    private void validate() {
        // Ensure thresholds make sense: critical <= warning <= low
        criticalThreshold = Math.max(0.01, Math.min(criticalThreshold, 0.97));
        warningThreshold = Math.max(criticalThreshold + 0.01, Math.min(warningThreshold, 0.98));
        lowThreshold = Math.max(warningThreshold + 0.01, Math.min(lowThreshold, 1.0));
    }

    /**
     * Each tier's slider setter reads the other tiers through pendingValue, the state shown on
     * screen, rather than the stored fields, so its limits follow edits that are not yet saved.
     */
    public class_437 createConfigScreen(class_437 parent) {
        // Arrays let the lambdas refer to options that are built later
        final Option<Float>[] lowOpt = new Option[1];
        final Option<Float>[] warningOpt = new Option[1];
        final Option<Float>[] criticalOpt = new Option[1];
        final Option<Boolean>[] lowEnabledOpt = new Option[1];
        final Option<Boolean>[] warningEnabledOpt = new Option[1];
        final Option<Boolean>[] criticalEnabledOpt = new Option[1];

        // Low's floor comes from warning if that tier is switched on, else from critical if on,
        // else 0.01; the binding's first argument is the reset default. Example: warning on at
        // 0.10 and a low slider at 0.05 store 0.11.
        lowOpt[0] = Option.<Float>createBuilder()
                .name(class_2561.method_43471("option.elytradurabilitywarning.lowThreshold"))
                .description(OptionDescription.of(class_2561.method_43471("tooltip.elytradurabilitywarning.lowThreshold")))
                .binding(0.20f, () -> (float) lowThreshold, val -> {
                    float minAllowed = 0.01f;
                    if (warningEnabledOpt[0] != null && warningEnabledOpt[0].pendingValue()) {
                        minAllowed = warningOpt[0].pendingValue() + 0.01f;
                    } else if (criticalEnabledOpt[0] != null && criticalEnabledOpt[0].pendingValue()) {
                        minAllowed = criticalOpt[0].pendingValue() + 0.01f;
                    }
                    lowThreshold = Math.max(val, minAllowed);
                })
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.01f, 1.0f)
                        .step(0.01f)
                        .valueFormatter(v -> class_2561.method_43470(Math.round(v * 100) + "%")))
                .build();

        // Warning is kept between critical plus 0.01 and low minus 0.01, counting only tiers
        // switched on. Example: low 0.20, critical 0.05 and a slider at 0.30 store 0.19.
        warningOpt[0] = Option.<Float>createBuilder()
                .name(class_2561.method_43471("option.elytradurabilitywarning.warningThreshold"))
                .description(OptionDescription.of(class_2561.method_43471("tooltip.elytradurabilitywarning.warningThreshold")))
                .binding(0.10f, () -> (float) warningThreshold, val -> {
                    float maxAllowed = 0.99f;
                    float minAllowed = 0.01f;
                    if (lowEnabledOpt[0] != null && lowEnabledOpt[0].pendingValue()) {
                        maxAllowed = lowOpt[0].pendingValue() - 0.01f;
                    }
                    if (criticalEnabledOpt[0] != null && criticalEnabledOpt[0].pendingValue()) {
                        minAllowed = criticalOpt[0].pendingValue() + 0.01f;
                    }
                    warningThreshold = Math.min(Math.max(val, minAllowed), maxAllowed);
                })
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.01f, 0.99f)
                        .step(0.01f)
                        .valueFormatter(v -> class_2561.method_43470(Math.round(v * 100) + "%")))
                .build();

        // Critical is capped under warning when warning is on, or under low when only low is on,
        // with no floor beyond the slider's 0.01. Example: warning 0.30 and low 0.20 both on give
        // a cap of 0.18, so 0.25 stores 0.18.
        criticalOpt[0] = Option.<Float>createBuilder()
                .name(class_2561.method_43471("option.elytradurabilitywarning.criticalThreshold"))
                .description(OptionDescription.of(class_2561.method_43471("tooltip.elytradurabilitywarning.criticalThreshold")))
                .binding(0.05f, () -> (float) criticalThreshold, val -> {
                    float maxAllowed = 0.98f;
                    if (warningEnabledOpt[0] != null && warningEnabledOpt[0].pendingValue()) {
                        float warningValue = warningOpt[0].pendingValue();
                        // Warning's setter caps it below an enabled low tier, so critical stays
                        // below that cap too when the warning slider was set above low.
                        if (lowEnabledOpt[0].pendingValue()) {
                            warningValue = Math.min(warningValue, lowOpt[0].pendingValue() - 0.01f);
                        }
                        maxAllowed = warningValue - 0.01f;
                    } else if (lowEnabledOpt[0] != null && lowEnabledOpt[0].pendingValue()) {
                        maxAllowed = lowOpt[0].pendingValue() - 0.01f;
                    }
                    criticalThreshold = Math.min(val, maxAllowed);
                })
                .controller(opt -> FloatSliderControllerBuilder.create(opt)
                        .range(0.01f, 0.98f)
                        .step(0.01f)
                        .valueFormatter(v -> class_2561.method_43470(Math.round(v * 100) + "%")))
                .build();

        // Individual enable/disable switches for each tier
        lowEnabledOpt[0] = Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("option.elytradurabilitywarning.lowEnabled"))
                .description(OptionDescription.of(class_2561.method_43471("tooltip.elytradurabilitywarning.lowEnabled")))
                .binding(true, () -> lowThresholdEnabled, val -> {
                    // The low slider is greyed out or restored together with its switch.
                    lowThresholdEnabled = val;
                    lowOpt[0].setAvailable(val);
                })
                .controller(opt -> BooleanControllerBuilder.create(opt).coloured(true))
                .build();

        warningEnabledOpt[0] = Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("option.elytradurabilitywarning.warningEnabled"))
                .description(OptionDescription.of(class_2561.method_43471("tooltip.elytradurabilitywarning.warningEnabled")))
                .binding(true, () -> warningThresholdEnabled, val -> {
                    warningThresholdEnabled = val;
                    warningOpt[0].setAvailable(val);
                })
                .controller(opt -> BooleanControllerBuilder.create(opt).coloured(true))
                .build();

        criticalEnabledOpt[0] = Option.<Boolean>createBuilder()
                .name(class_2561.method_43471("option.elytradurabilitywarning.criticalEnabled"))
                .description(OptionDescription.of(class_2561.method_43471("tooltip.elytradurabilitywarning.criticalEnabled")))
                .binding(true, () -> criticalThresholdEnabled, val -> {
                    criticalThresholdEnabled = val;
                    criticalOpt[0].setAvailable(val);
                })
                .controller(opt -> BooleanControllerBuilder.create(opt).coloured(true))
                .build();

        // Availability is set from the stored flags here so the sliders open in the matching state
        // before any switch is touched.
        lowOpt[0].setAvailable(lowThresholdEnabled);
        warningOpt[0].setAvailable(warningThresholdEnabled);
        criticalOpt[0].setAvailable(criticalThresholdEnabled);

        // Each threshold group lists its switch before its slider; the sound category adds the
        // sound switch, the repeat switch and a cooldown slider of 1 to 60 seconds, which the tick
        // handler turns into 20 to 1200 ticks. The save action writes the JSON file once the
        // screen's values are applied.
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43471("title.elytradurabilitywarning.config"))
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43471("category.elytradurabilitywarning.thresholds"))
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43471("group.elytradurabilitywarning.low"))
                                .option(lowEnabledOpt[0])
                                .option(lowOpt[0])
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43471("group.elytradurabilitywarning.warning"))
                                .option(warningEnabledOpt[0])
                                .option(warningOpt[0])
                                .build())
                        .group(OptionGroup.createBuilder()
                                .name(class_2561.method_43471("group.elytradurabilitywarning.critical"))
                                .option(criticalEnabledOpt[0])
                                .option(criticalOpt[0])
                                .build())
                        .build())
                .category(ConfigCategory.createBuilder()
                        .name(class_2561.method_43471("category.elytradurabilitywarning.sound"))
                        .option(Option.<Boolean>createBuilder()
                                .name(class_2561.method_43471("option.elytradurabilitywarning.playSounds"))
                                .description(OptionDescription.of(class_2561.method_43471("tooltip.elytradurabilitywarning.playSounds")))
                                .binding(true, () -> playSounds, val -> playSounds = val)
                                .controller(opt -> BooleanControllerBuilder.create(opt).coloured(true))
                                .build())
                        .option(Option.<Boolean>createBuilder()
                                .name(class_2561.method_43471("option.elytradurabilitywarning.repeatWarnings"))
                                .description(OptionDescription.of(class_2561.method_43471("tooltip.elytradurabilitywarning.repeatWarnings")))
                                .binding(false, () -> repeatWarnings, val -> repeatWarnings = val)
                                .controller(opt -> BooleanControllerBuilder.create(opt).coloured(true))
                                .build())
                        .option(Option.<Integer>createBuilder()
                                .name(class_2561.method_43471("option.elytradurabilitywarning.warningCooldown"))
                                .description(OptionDescription.of(class_2561.method_43471("tooltip.elytradurabilitywarning.warningCooldown")))
                                .binding(10, () -> warningCooldownSeconds, val -> warningCooldownSeconds = val)
                                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                                        .range(1, 60)
                                        .step(1)
                                        .valueFormatter(v -> class_2561.method_43470(v + " s")))
                                .build())
                        .build())
                .save(this::save)
                .build()
                .generateScreen(parent);
    }
}
