// Stand-in for YACL's on/off toggle.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import net.minecraft.class_2561;

public final class BooleanControllerBuilder implements ControllerBuilder<Boolean> {
    public static BooleanControllerBuilder create(Option<Boolean> option) {
        return new BooleanControllerBuilder();
    }

    /** Colour is drawing, and nothing is drawn here. */
    public BooleanControllerBuilder coloured(boolean coloured) {
        return this;
    }

    @Override
    public class_2561 format(Boolean value) {
        return class_2561.method_43470(value ? "On" : "Off");
    }
}
