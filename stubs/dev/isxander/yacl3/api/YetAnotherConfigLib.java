// Stand-in for YACL's config and the screen it generates. The screen holds the categories and the
// screen to return to; saving applies each changed option through its setter, then calls the save
// callback. No drawing.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public final class YetAnotherConfigLib {
    public class_2561 title;
    public final List<ConfigCategory> categories = new ArrayList<>();
    private Runnable saveFunction;

    public static Builder createBuilder() {
        return new Builder();
    }

    public Screen generateScreen(class_437 parent) {
        return new Screen(parent);
    }

    public List<Option<?>> options() {
        List<Option<?>> options = new ArrayList<>();
        categories.forEach(category -> category.groups.forEach(group -> options.addAll(group.options)));
        return options;
    }

    public final class Screen extends class_437 {
        public final class_437 parent;

        private Screen(class_437 parent) {
            this.parent = parent;
        }

        public YetAnotherConfigLib config() {
            return YetAnotherConfigLib.this;
        }

        public void save() {
            // Every setter runs before any pending value is read anew, so each one sees the
            // pending values that the user left.
            options().stream().filter(Option::changed).toList().forEach(Option::applyValue);
            options().forEach(Option::forgetPendingValue);
            saveFunction.run();
        }
    }

    public static final class Builder {
        private final YetAnotherConfigLib config = new YetAnotherConfigLib();

        public Builder title(class_2561 title) {
            config.title = title;
            return this;
        }

        public Builder category(ConfigCategory category) {
            config.categories.add(category);
            return this;
        }

        public Builder save(Runnable saveFunction) {
            config.saveFunction = saveFunction;
            return this;
        }

        public YetAnotherConfigLib build() {
            return config;
        }
    }
}
