// Stand-in for the Torsarel API's newer surface, torsarel_api_main: configs, language and the resource pack.
package org.torsarel.torsarel_api;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

public class torsarel_api_main {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final int VERSION = 2;

    /**
     * Loaded values by config id, then key.
     */
    private static final Map<String, Map<String, Object>> values = new HashMap<>();

    /**
     * Files kept through API.registerResourcePackData, by namespace, then path.
     */
    static final Map<String, Map<String, String>> resourcePackData = new LinkedHashMap<>();

    /**
     * Classes that serve their files on request, by namespace.
     */
    private static final Map<String, Class<?>> resourceProviders = new LinkedHashMap<>();

    public static int getVersion() {
        return VERSION;
    }

    /**
     * The game's language, from the "lang:" line of options.txt; en_us when there is none.
     */
    public static String getLanguage() {
        try (Stream<String> lines = Files.lines(Path.of("options.txt"))) {
            return lines.filter(line -> line.startsWith("lang:")).map(line -> line.substring(5).trim()).findFirst().orElse("en_us");
        } catch (IOException e) {
            return "en_us";
        }
    }

    /**
     * Each params entry is [type, description, default, min, max]; min and max may be null.
     */
    public static void createConfig(String id, String fileName, FMLJavaModLoadingContext context, Map<String, List<Object>> params) {
        context.registerConfig(new ModConfig(context.getModId(), fileName, file -> correct(id, params, file)));
    }

    /**
     * Puts back the default of each key that is missing, of the wrong type or out of its bounds,
     * writes each description as comment and keeps the values for getValue.
     */
    private static void correct(String id, Map<String, List<Object>> params, CommentedConfig file) {
        Map<String, Object> loaded = new HashMap<>();
        params.forEach((key, param) -> {
            Object value = file.get(key);
            if (!isValid(value, param)) {
                LOGGER.info("config {}: {} = {} is missing or not valid, set to its default {}", id, key, value, param.get(2));
                value = param.get(2);
                file.set(key, value);
            }
            file.setComment(key, " " + param.get(1));
            loaded.put(key, value);
        });
        values.put(id, loaded);
    }

    @SuppressWarnings("unchecked")
    private static boolean isValid(Object value, List<Object> param) {
        if (!((Class<?>) param.get(0)).isInstance(value)) {
            return false;
        }
        return (param.get(3) == null || ((Comparable<Object>) value).compareTo(param.get(3)) >= 0)
                && (param.get(4) == null || ((Comparable<Object>) value).compareTo(param.get(4)) <= 0);
    }

    /**
     * The loaded value of "configId:key"; null for an unknown key.
     */
    public static Object getValue(String key) {
        int colon = key.indexOf(':');
        Map<String, Object> config = colon < 0 ? null : values.get(key.substring(0, colon));
        return config == null ? null : config.get(key.substring(colon + 1));
    }

    public static boolean isDebugMode() {
        return Boolean.TRUE.equals(getValue("torsarel_api:debugMode"));
    }

    /**
     * From now on the class is asked, at every read, for the files of the namespace.
     */
    public static void registerMod(String namespace, String className) {
        try {
            resourceProviders.put(namespace, Class.forName(className));
        } catch (ClassNotFoundException e) {
            LOGGER.error("class {} for namespace {} is not found", className, namespace);
        }
    }

    public static Set<String> getNamespaces() {
        Set<String> namespaces = new LinkedHashSet<>(resourcePackData.keySet());
        namespaces.addAll(resourceProviders.keySet());
        return namespaces;
    }

    /**
     * The paths of the files in a folder of the namespace.
     */
    @SuppressWarnings("unchecked")
    public static List<String> listResources(String namespace, String folder) {
        List<String> paths = new ArrayList<>();
        resourcePackData.getOrDefault(namespace, Map.of()).keySet().stream().filter(path -> path.startsWith(folder + "/")).forEach(paths::add);
        Class<?> provider = resourceProviders.get(namespace);
        if (provider != null && ((List<String>) ask(provider, "getResources", null)).contains(folder)) {
            paths.addAll((List<String>) ask(provider, "handleResource", folder));
        }
        return paths;
    }

    /**
     * The JSON text of a file of the namespace; null when nothing serves it.
     */
    public static String getResource(String namespace, String path) {
        String json = resourcePackData.getOrDefault(namespace, Map.of()).get(path);
        Class<?> provider = resourceProviders.get(namespace);
        if (json == null && provider != null && (Boolean) ask(provider, "isResourceListened", path)) {
            json = (String) ask(provider, "getJson", path);
        }
        return json;
    }

    private static Object ask(Class<?> provider, String method, String argument) {
        try {
            return argument == null ? provider.getMethod(method).invoke(null) : provider.getMethod(method, String.class).invoke(null, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(provider.getName() + "." + method + " failed", e);
        }
    }
}
