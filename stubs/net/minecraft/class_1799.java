// Stand-in for the game's item stack: an item, or none, and the damage it has taken.
package net.minecraft;

public final class class_1799 {
    private final class_1802.Item item;
    private final int damage;

    public class_1799(class_1802.Item item, int damage) {
        this.item = item;
        this.damage = damage;
    }

    public boolean method_31574(class_1802.Item other) {
        return item == other;
    }

    public boolean method_7986() {
        return item != null && item.maxDamage() > 0;
    }

    public int method_7919() {
        return damage;
    }

    public int method_7936() {
        return item == null ? 0 : item.maxDamage();
    }
}
