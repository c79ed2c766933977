// Stand-in for the game's item list: the elytra, with its 432 durability.
package net.minecraft;

public final class class_1802 {
    public static final Item field_8833 = new Item(432);

    public record Item(int maxDamage) {
    }
}
