/*
 * Gives Mod Menu a factory that builds the settings screen from the shared ElytraConfig instance,
 * with the calling screen as its parent.
 */
package net.evbelix.elytradurabilitywarning.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.evbelix.elytradurabilitywarning.config.ElytraConfig;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> ElytraConfig.INSTANCE.createConfigScreen(parent);
    }
}
