// Stand-in for YACL's controller: how an option's value is shown, and what values it lets the user
// set. No drawing.
package dev.isxander.yacl3.api.controller;

import net.minecraft.class_2561;

public interface ControllerBuilder<T> {
    class_2561 format(T value);

    default T clamp(T value) {
        return value;
    }
}
