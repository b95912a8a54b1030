// Stand-in for the Torsarel API's older surface, API: hands on to torsarel_api_main.
package org.torsarel.torsarel_api;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.torsarel.torsarel_api.data.ConfigParam;

public class API {
    /**
     * Declares a config owned by the mod being constructed.
     */
    public static void createConfig(String id, String fileName, Map<String, ConfigParam> params) {
        Map<String, List<Object>> lists = new LinkedHashMap<>();
        params.forEach((key, param) -> lists.put(key, Arrays.asList(param.type(), param.description(), param.defaultValue(), param.min(), param.max())));
        torsarel_api_main.createConfig(id, fileName, FMLJavaModLoadingContext.get(), lists);
    }

    public static Object getValue(String key) {
        return torsarel_api_main.getValue(key);
    }

    public static boolean isDebugMode() {
        return torsarel_api_main.isDebugMode();
    }

    /**
     * Keeps folder/file in the namespace, replacing what was kept there before.
     */
    public static void registerResourcePackData(String namespace, String folder, String file, String json) {
        torsarel_api_main.resourcePackData.computeIfAbsent(namespace, key -> new LinkedHashMap<>()).put(folder + "/" + file, json);
    }
}
