// Stand-in for YACL's option group: a name, or none for a category's own options, and its options.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public final class OptionGroup {
    public class_2561 name;
    public final List<Option<?>> options = new ArrayList<>();

    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final OptionGroup group = new OptionGroup();

        public Builder name(class_2561 name) {
            group.name = name;
            return this;
        }

        public Builder option(Option<?> option) {
            group.options.add(option);
            return this;
        }

        public OptionGroup build() {
            return group;
        }
    }
}
