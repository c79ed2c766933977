// Stand-in for the game's equipment slots; only the chest slot is used.
package net.minecraft;

public enum class_1304 {
    field_6174
}
