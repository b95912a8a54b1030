// Stand-in for Forge's mod loader and the game: constructs the mods, loads their configs and reads
// the Torsarel API's resource pack the way the game reads data packs.
package net.minecraftforge.fml;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.torsarel.torsarel_api.torsarel_api_main;

public class ModLoader {
    private static final List<String> PACK_FOLDERS = List.of("worldgen/structure_set", "worldgen/structure", "worldgen/template_pool", "loot_tables");
    private static final List<FMLJavaModLoadingContext> mods = new ArrayList<>();

    /**
     * The arguments are @Mod class names in load order; the working directory is the game folder.
     */
    public static void main(String[] args) throws Exception {
        start(args);
        loadConfigs(false);
        printPack();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            if (line.trim().equals("reload")) {
                loadConfigs(true);
                printPack();
            } else if (!line.isBlank()) {
                System.out.println("Unknown command; use reload or stop.");
            }
        }
    }

    /**
     * Constructs each mod with its own context and bus, forgetting the mods of an earlier start.
     */
    public static void start(String... modClassNames) throws ReflectiveOperationException {
        // Forge loads mods once per game; this clears them so each start stands alone.
        mods.clear();
        ModList.get().loaded.clear();
        for (String name : modClassNames) {
            Class<?> modClass = Class.forName(name);
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modClass.getAnnotation(Mod.class).value());
            ModList.get().loaded.add(context.getModId());
            mods.add(context);
            context.constructMod(modClass);
        }
    }

    /**
     * Reads every declared config file and posts Loading, or Reloading, on its mod's bus.
     */
    public static void loadConfigs(boolean reload) {
        for (FMLJavaModLoadingContext mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                config.load();
                mod.getModEventBus().post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
            }
        }
    }

    /**
     * Every file that the Torsarel API's pack serves, as "namespace:path", parsed with Gson.
     */
    public static Map<String, JsonElement> readPack() {
        Map<String, JsonElement> files = new LinkedHashMap<>();
        if (!ModList.get().isLoaded("torsarel_api")) {
            return files;
        }
        String language = torsarel_api_main.getLanguage();
        for (String namespace : torsarel_api_main.getNamespaces()) {
            List<String> paths = new ArrayList<>();
            PACK_FOLDERS.forEach(folder -> paths.addAll(torsarel_api_main.listResources(namespace, folder)));
            paths.add("lang/" + language + ".json");
            for (String path : paths) {
                String json = torsarel_api_main.getResource(namespace, path);
                if (json != null) {
                    files.put(namespace + ":" + path, JsonParser.parseString(json));
                }
            }
        }
        return files;
    }

    private static void printPack() {
        Map<String, JsonElement> files = readPack();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        files.forEach((path, json) -> System.out.println(path + "\n" + gson.toJson(json)));
        System.out.println("The pack serves " + files.size() + " files.");
    }
}
