// Stand-in for Minecraft's Language: en_us strings read from each loaded mod's assets/<modid>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    /**
     * Not in Minecraft's Language: reads only each mod's en_us file via context class loader,
     * skipping mods without one; later mods overwrite duplicate keys.
     */
    public static void loadFor(Collection<String> modIds) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String modId : modIds) {
            InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json");
            if (in == null) {
                continue;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Map<String, String> map = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
                INSTANCE.entries.putAll(map);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
