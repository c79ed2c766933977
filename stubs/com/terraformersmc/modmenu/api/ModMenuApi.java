// Stand-in for Mod Menu's entrypoint type, read under the "modmenu" key.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
