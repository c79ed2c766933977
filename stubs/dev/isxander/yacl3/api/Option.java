// Stand-in for YACL's option: a name, a description, a binding (default, getter, setter), a pending
// value that starts from the getter, its availability and its controller. No drawing.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public final class Option<T> {
    private class_2561 name;
    private OptionDescription description;
    /**
     * The default is stored but never read in this stub, which has no reset, unlike YACL, which
     * can set an option back to its default.
     */
    private T defaultValue;
    private Supplier<T> getter;
    private Consumer<T> setter;
    private ControllerBuilder<T> controller;
    private T pendingValue;
    private boolean available = true;

    public static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    public class_2561 name() {
        return name;
    }

    public ControllerBuilder<T> controller() {
        return controller;
    }

    public T pendingValue() {
        return pendingValue;
    }

    /** What the screen's user does: the controller keeps the value within what it allows. */
    public void requestSet(T value) {
        pendingValue = controller.clamp(value);
    }

    public boolean available() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    boolean changed() {
        return !Objects.equals(pendingValue, getter.get());
    }

    void applyValue() {
        setter.accept(pendingValue);
    }

    void forgetPendingValue() {
        pendingValue = getter.get();
    }

    public static final class Builder<T> {
        private final Option<T> option = new Option<>();
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) {
            option.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            option.description = description;
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            option.defaultValue = defaultValue;
            option.getter = getter;
            option.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            option.controller = controller.apply(option);
            option.forgetPendingValue();
            return option;
        }
    }
}
