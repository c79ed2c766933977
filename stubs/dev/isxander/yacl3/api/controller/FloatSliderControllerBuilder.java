// Stand-in for YACL's float slider.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class FloatSliderControllerBuilder extends SliderControllerBuilder<Float> {
    /**
     * Ignores the option, unlike YACL, which binds the controller to it.
     */
    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder();
    }

    @Override
    protected Float of(double value) {
        return (float) value;
    }
}
