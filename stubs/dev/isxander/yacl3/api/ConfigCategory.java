// Stand-in for YACL's config category: a name and its groups; options added to the category itself
// go in its first, unnamed group.
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public final class ConfigCategory {
    public class_2561 name;
    public final List<OptionGroup> groups = new ArrayList<>(List.of(new OptionGroup()));

    public static Builder createBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ConfigCategory category = new ConfigCategory();

        public Builder name(class_2561 name) {
            category.name = name;
            return this;
        }

        public Builder group(OptionGroup group) {
            category.groups.add(group);
            return this;
        }

        public Builder option(Option<?> option) {
            category.groups.get(0).options.add(option);
            return this;
        }

        public ConfigCategory build() {
            return category;
        }
    }
}
