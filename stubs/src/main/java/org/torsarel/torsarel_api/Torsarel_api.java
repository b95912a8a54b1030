// Stand-in for the Torsarel API mod's main class: declares the API's own config and hands out the API object.
package org.torsarel.torsarel_api;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("torsarel_api")
public class Torsarel_api {
    public Torsarel_api() {
        Map<String, List<Object>> params = Map.of("debugMode", Arrays.asList(Boolean.class, "Logs what the plug-ins generate.", false, null, null));
        torsarel_api_main.createConfig("torsarel_api", "torsarel_api", FMLJavaModLoadingContext.get(), params);
    }

    /**
     * Its class has getVersion(), the static getValue(String) and getLanguage().
     */
    public static Object getAPI() {
        return new torsarel_api_main();
    }
}
