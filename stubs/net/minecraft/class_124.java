// Stand-in for the game's text formatting codes that the mod uses; printed by their field names.
package net.minecraft;

public enum class_124 {
    field_1054, field_1061, field_1079, field_1067
}
