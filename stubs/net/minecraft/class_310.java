// Stand-in for the game client: it renders and plays nothing, and keeps in `received` what the
// player was sent, shown and played, so the start can print it and a test can read it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_310 {
    private static class_310 instance;
    public final List<String> received = new ArrayList<>();
    /** The player, null while there is none. */
    public Player field_1724;
    public final Hud field_1705 = new Hud();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public final class Player {
        /** What the chest slot holds. */
        public class_1799 chest = new class_1799(null, 0);

        /**
         * Unlike the game, any slot gives the chest stack here.
         */
        public class_1799 method_6118(class_1304 slot) {
            return chest;
        }

        public void method_7353(class_2561 message, boolean actionBar) {
            received.add((actionBar ? "action bar: " : "chat: ") + message);
        }

        public void method_5783(class_3417.Sound sound, float volume, float pitch) {
            received.add("sound: " + sound + " volume " + volume + " pitch " + pitch);
        }
    }

    public final class Hud {
        public void method_34004(class_2561 title) {
            received.add("title: " + title);
        }

        public void method_34002(class_2561 subtitle) {
            received.add("subtitle: " + subtitle);
        }
    }
}
