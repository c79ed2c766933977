// Stand-in for YACL's slider: it keeps its range, step and value formatter, and holds a value set
// by the user within the range and on a step.
package dev.isxander.yacl3.api.controller;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.Function;

import net.minecraft.class_2561;

public abstract class SliderControllerBuilder<T extends Number> implements ControllerBuilder<T> {
    private T min;
    private T max;
    private T step;
    private Function<T, class_2561> formatter;

    public SliderControllerBuilder<T> range(T min, T max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public SliderControllerBuilder<T> step(T step) {
        this.step = step;
        return this;
    }

    public SliderControllerBuilder<T> valueFormatter(Function<T, class_2561> formatter) {
        this.formatter = formatter;
        return this;
    }

    @Override
    public class_2561 format(T value) {
        return formatter.apply(value);
    }

    @Override
    public T clamp(T value) {
        // Decimal arithmetic keeps 0.3 on a 0.01 step at 0.3.
        BigDecimal inRange = decimal(value).max(decimal(min)).min(decimal(max));
        return of(inRange.divide(decimal(step), 0, RoundingMode.HALF_UP).multiply(decimal(step)).doubleValue());
    }

    private static BigDecimal decimal(Number number) {
        return new BigDecimal(number.toString());
    }

    protected abstract T of(double value);
}
