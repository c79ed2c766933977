// Stand-in for the game's sound list: field_14622 is a registry entry, field_14627 a sound.
package net.minecraft;

public final class class_3417 {
    public static final Entry field_14622 = new Entry(new Sound("field_14622"));
    public static final Sound field_14627 = new Sound("field_14627");

    public record Sound(String name) {
        @Override
        public String toString() {
            return name;
        }
    }

    public record Entry(Sound comp_349) {
    }
}
