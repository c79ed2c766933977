// Stand-in for the game's text: a literal or a translation key, with formatting. A key reads as the
// entry of the loaded mods' assets/<id>/lang/en_us.json, and as the key where there is none.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class class_2561 {
    private static Map<String, String> language;
    /** The translation key, or null for a literal. */
    public final String key;
    private final String literal;
    private final List<class_124> formatting = new ArrayList<>();

    private class_2561(String key, String literal) {
        this.key = key;
        this.literal = literal;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(null, literal);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, null);
    }

    public class_2561 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        formatting.addAll(List.of(formats));
        return this;
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (String id : FabricLoader.getInstance().getModIds()) {
                InputStream in = class_2561.class.getResourceAsStream("/assets/" + id + "/lang/en_us.json");
                if (in == null) continue;
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return language;
    }

    @Override
    public String toString() {
        // Unlike the game's text, whose toString gives a debug form, this one resolves the key
        // against the mods' en_us files and puts the formatting list first.
        String text = key == null ? literal : language().getOrDefault(key, key);
        return formatting.isEmpty() ? text : formatting + " " + text;
    }
}
