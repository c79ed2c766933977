// Stand-in for YACL's integer slider.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

public final class IntegerSliderControllerBuilder extends SliderControllerBuilder<Integer> {
    /**
     * Ignores the option, unlike YACL, which binds the controller to it.
     */
    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder();
    }

    @Override
    protected Integer of(double value) {
        return (int) Math.round(value);
    }
}
