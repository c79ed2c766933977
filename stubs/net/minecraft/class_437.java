// Stand-in for the game's screen; nothing is drawn.
package net.minecraft;

public class class_437 {
}
