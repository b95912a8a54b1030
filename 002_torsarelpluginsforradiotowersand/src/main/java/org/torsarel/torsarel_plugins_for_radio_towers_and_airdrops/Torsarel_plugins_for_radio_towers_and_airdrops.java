/*
 * Supplies generated world data for an airdrop and three radio tower structures to the
 * torsarel_api mod. The constructor finds that API by reflection, reads its language, builds a
 * config of spacing, separation and biome settings, and registers this class under radiotowers.
 * The static methods getResources, handleResource, isResourceListened and getJson map resource
 * directories and paths to JSON text. Structure and structure-set JSON is rebuilt on each call
 * from config values read through getValueMethod, while template pools, loot tables and the
 * Russian lang file come from static fields that the setters at the end can replace. The builders
 * that read config therefore need the constructor to have resolved the API first.
 */
package org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.datafix.fixes.BlockEntitySignTextStrictJsonFix;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.torsarel.torsarel_api.Torsarel_api;
import org.torsarel.torsarel_api.torsarel_api_main;
import org.slf4j.Logger;

/**
 * Forge loads this class as the mod whose id is MODID; every member besides the constructor,
 * onConfigLoad, createConfig and registerMod is static, so state is shared across the whole class.
 */
@Mod(Torsarel_plugins_for_radio_towers_and_airdrops.MODID)
public class Torsarel_plugins_for_radio_towers_and_airdrops {
    public static final String MODID= "torsarel_plugins_for_radio_towers_and_airdrops";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * API object returned by Torsarel_api.getAPI(); the Method fields below are looked up on its
     * runtime class.
     */
    public static Object TorsarelAPInstance = null;
    public static Method getVersion = null;
    /**
     * Both Method fields are set together in the constructor and stay null when no API object is
     * found; getValueMethod calls getValue with a single String key.
     */
    public static Method getValue = null;

    /**
     * Starts true, so info logging is active during construction, including the parameter dump in
     * createConfig; onConfigLoad later replaces it with the API's debug flag.
     */
    public static boolean debugMode = true;
    /**
     * Overwritten from the API in the constructor before createConfig runs, so config descriptions
     * come from the API's language; stays en_us without the API.
     */
    public static String language = "en_us";

    /**
     * Maps a language code to its table of description texts; filled in the constructor and read
     * by getText, which falls back to enTranslations for a code that is not present.
     */
    public static final Map<String, Map<String, String>> translations = new HashMap<>();
    public static final Map<String, String> enTranslations = new HashMap<>();
    public static final Map<String, String> ruTranslations = new HashMap<>();
    public static final Map<String, String> itTranslations = new HashMap<>();

    /**
     * Template locations written into the template pool elements; they are read at each getJson
     * call, so the Set... methods at the end only affect JSON built after they run.
     */
    public static String airDropStructureName = "radiotowers:airdrop";
    public static String  radioTowerStructureName = "radiotowers:tower";
    public static String  radioTower2StructureName = "radiotowers:tower_2";
    public static String radioTowerOverrunStructureName = "radiotowers:tower_overrun";

    /**
     * Returned as-is for loot_tables/chests/airdrop_loot.json and replaced by SetAirDropLootJson.
     * One pool rolls 4 to 6 times over six entries of weight 1, so each roll picks any entry with
     * chance 1/6; entries whose count range starts at 0 can add nothing on a roll.
     */
    public static String airDropLootTable = """
            {
              "type": "minecraft:chest",
              "pools": [
                {
                  "rolls": {
                    "min": 4,
                    "max": 6
                  },
                  "entries": [
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:iron_ingot",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 7,
                            "max": 26
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:iron_sword",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 0,
                            "max": 3
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:copper_ingot",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 3,
                            "max": 12
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:diamond",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 0,
                            "max": 6
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:cooked_porkchop",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 8,
                            "max": 12
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:apple",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 1,
                            "max": 5
                          }
                        }
                      ]
                    }
                  ]
                }
              ],
              "random_sequence": "radiotowers:chests/airdrop_loot"
            }
    """;

    /**
     * Returned as-is for loot_tables/radio_tower_overrun_loot.json and replaced by
     * SetRadioTowerLootJson. Two pools roll once each: the first pool's weights sum to
     * 25+30+7+20+22+20 = 124, so the totem entry is chosen with chance 7/124, about 5.6%, while
     * the second pool picks one of five equal-weight entries, 1/5 each.
     */
    public static String radioOverrunTowerLootTableJson = """
            {
              "type": "minecraft:chest",
              "pools": [
                {
                  "rolls": 1,
                  "entries": [
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:crossbow",
                      "weight": 25,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 0,
                            "max": 2
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:arrow",
                      "weight": 30,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 3,
                            "max": 50
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:totem_of_undying",
                      "weight": 7,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 0,
                            "max": 1
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:bundle",
                      "weight": 20,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 0,
                            "max": 1
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:string",
                      "weight": 22,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 0,
                            "max": 16
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:emerald",
                      "weight": 20,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 3,
                            "max": 8
                          }
                        }
                      ]
                    }
                  ]
                },
                {
                  "rolls": 1,
                  "entries": [
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:iron_ingot",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 7,
                            "max": 26
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:iron_sword",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 0,
                            "max": 3
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:copper_ingot",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 3,
                            "max": 12
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:cooked_porkchop",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 8,
                            "max": 12
                          }
                        }
                      ]
                    },
                    {
                      "type": "minecraft:item",
                      "name": "minecraft:apple",
                      "weight": 1,
                      "functions": [
                        {
                          "function": "set_count",
                          "count": {
                            "min": 1,
                            "max": 5
                          }
                        }
                      ]
                    }
                  ]
                }
              ],
              "random_sequence": "radiotowers:radio_tower_overrun_loot"
            }
            """;

    /**
     * Russian language file text returned unchanged by getJson for lang/ru_ru.json; its keys name
     * blocks, the item group, subtitles and a GUI label under the radiotowers namespace.
     */
    public static String ruTranslationJson = """
            {
              "block.radiotowers.radio_panel": "Радио панель",
              "block.radiotowers.metal_bars": "Металлические решётки",
              "block.radiotowers.airdrop_crate": "Ящик с авиапоставкой",
              "subtitles.fall_on_trash": "Падение на мусор",
              "subtitles.radio_switch": "переключение радиостанций",
              "subtitles.radio_tuning": "Настройка радио",
              "item_group.radiotowers.radiotowers": "Радио вышки",
              "subtitles.fall_in_trash": "Падение в мусор",
              "subtitles.trash_walking": "Ходьба по мусору",
              "gui.radiotowers.airdrop_crategui.label_airfrop_crate": "Ящик с авиапоставкой",
              "block.radiotowers.trashblock": "Мусорный блок"
            }
            """;


    /**
     * Directory roots handed out by getResources. handleResource expands the first four into file
     * paths and returns an empty list for lang.
     */
    public static List<String> listOfResources = List.of(
            "worldgen/structure",
            "worldgen/structure_set",
            "worldgen/template_pool",
            "loot_tables",
            "lang"
    );

    /**
     * Exact paths this class answers for: structure, structure set and template pool files for
     * each of four structures, two loot tables and the Russian lang file, fifteen in all. Each
     * entry has a matching case in getJson.
     */
    public static List<String> listOfResourcesToReturn = List.of(
            "worldgen/structure/airdrop.json",
            "worldgen/structure_set/airdrop.json",
            "worldgen/template_pool/airdrop.json",
            "worldgen/structure/radiotower.json",
            "worldgen/structure_set/radiotower.json",
            "worldgen/template_pool/radiotower.json",
            "worldgen/structure/radiotower_2.json",
            "worldgen/structure_set/radiotower_2.json",
            "worldgen/template_pool/radiotower_2.json",
            "worldgen/structure/radiotoweroverrun.json",
            "worldgen/structure_set/radiotoweroverrun.json",
            "worldgen/template_pool/radiotoweroverrun.json",
            "loot_tables/chests/airdrop_loot.json",
            "loot_tables/radio_tower_overrun_loot.json",
            "lang/ru_ru.json"
    );


    /**
     * Fills the translation tables and registers on the Forge event bus, then, only when
     * torsarel_api is loaded and an API object comes back, resolves the reflective methods, reads
     * the language, attaches onConfigLoad, creates the config and registers the mod. The order
     * matters: language must be set before createConfig so getText picks the right table, and
     * getValue must be resolved before any getValueMethod call.
     */
    public Torsarel_plugins_for_radio_towers_and_airdrops() {
        FMLJavaModLoadingContext context = FMLJavaModLoadingContext.get();

        // All three tables use the same three keys, which createConfig passes to getText for the
        // spacing, separation and biome descriptions.
        enTranslations.put("description1","Average distance between two neighboring generation attempts.");
        enTranslations.put("description2","Minimum distance between two neighboring attempts.");
        enTranslations.put("description3","Defines the list of biomes where this structure can spawn.");

        ruTranslations.put("description1", "Среднее расстояние между двумя соседними попытками генерации.");
        ruTranslations.put("description2", "Минимальное расстояние между двумя соседними попытками.");
        ruTranslations.put("description3", "Биомы в которых будут появляться эта структура.");

        itTranslations.put("description1","Distanza media tra due tentativi di generazione ravvicinati.");
        itTranslations.put("description2","Distanza minima tra due tentativi di generazione ravvicinati.");
        itTranslations.put("description3","Definisce la lista di biomi dove puo generarsi questa struttura.");

        // Language codes use the same form as the value from torsarel_api_main.getLanguage(), for
        // example "ru_ru".
        translations.put("en_us", enTranslations);
        translations.put("ru_ru", ruTranslations);
        translations.put("it_it", itTranslations);


        // Done before the API check, so this registration happens whether or not torsarel_api is
        // present.
        MinecraftForge.EVENT_BUS.register( this);

        // TorsarelAPInstance stays null when torsarel_api is absent. In that case no config is
        // created and the mod is not registered, so getValue stays null and getValueMethod cannot
        // be used.
        if(ModList.get().isLoaded("torsarel_api")) {
            LOGGER.info("[Radio Towers and Aidrops Torsarel API] mod torsarel_api is founded. access to API...");
            TorsarelAPInstance = Torsarel_api.getAPI();
        } else
        {
            LOGGER.error("mod torsarel_api is not loaded.");
        }

        // This guard covers both the missing-mod branch and a null result from getAPI.
        if(TorsarelAPInstance != null) {
            try {
                // getMethod only finds public methods, so each one must be public on the API's
                // runtime class; getValue must take exactly one String parameter.
                getVersion = TorsarelAPInstance.getClass().getMethod("getVersion");
                getValue = TorsarelAPInstance.getClass().getMethod("getValue", String.class);
                // The result is discarded. The call only verifies that getLanguage exists before
                // the static torsarel_api_main.getLanguage() is used.
                TorsarelAPInstance.getClass().getMethod("getLanguage");
                language = torsarel_api_main.getLanguage();
                LOGGER.info("[Radio Towers and Aidrops Torsarel API] API version is " + torsarel_api_main.getVersion());
            } catch (NoSuchMethodException e) {
                // A missing method stops mod construction by wrapping the checked
                // NoSuchMethodException in an unchecked RuntimeException whose message names the
                // lookup that failed.
                throw new RuntimeException("Error: " + e);
            }
            // Added to this mod's lifecycle bus before the config is created, so a loading event
            // for that config can reach the listener.
            context.getModEventBus().addListener(this::onConfigLoad);

            // createConfig depends on language, assigned above; registerMod runs after the config
            // has been described.
            createConfig();
            registerMod(context);
        }


    }

    /**
     * Receives every config loading event on the mod bus; only one whose mod id equals MODID
     * copies the API's debug flag into debugMode, which gates the info logs in handleResource,
     * getJson and the structure builders.
     */
    public void onConfigLoad(ModConfigEvent.Loading event) {
        if (event.getConfig().getModId().equals(MODID)) {
            debugMode = torsarel_api_main.isDebugMode();
        }
    }

    /**
     * Describes twelve settings, three per structure: spacing, separation and a biome list. Each
     * is a list holding a type, a localized description, a default value and two further values (0
     * and 4096 for integers, null for lists), and the whole map goes to the API under radiotowers
     * and RadioTowersAndAirDrops. The keys must match the names later passed to getValueMethod,
     * for example AirDropSpacing in createAirDropStructureSetJson.
     */
    public void createConfig() {
        FMLJavaModLoadingContext context = FMLJavaModLoadingContext.get();

        // LinkedHashMap keeps insertion order, so the settings reach the API grouped per structure
        // in the order written here.
        Map<String, List<Object>> configParams = new LinkedHashMap<>();
        // Airdrop defaults are spacing 170 and separation 110; the three towers below use 65/40,
        // 110/70 and 230/100.
        configParams.put("AirDropSpacing", Arrays.asList(Integer.class, getText("description1"), 170,0,4096));
        configParams.put("AirDropSeparation", Arrays.asList(Integer.class, getText("description2"), 110,0,4096));
        // Arrays.asList is used because List.of rejects null elements, and the list settings carry
        // nulls in their last two slots.
        configParams.put("AirDropBiomes", Arrays.asList(List.class, getText("description3"), List.of("plains","snowy_plains","sunflower_plains"), null,null));

        configParams.put("RadioTowerSpacing", Arrays.asList(Integer.class, getText("description1"), 65,0,4096));
        configParams.put("RadioTowerSeparation", Arrays.asList(Integer.class, getText("description2"), 40,0,4096));
        configParams.put("RadioTowerBiomes", Arrays.asList(List.class, getText("description3"), List.of("plains","snowy_plains","sunflower_plains"), null,null));

        configParams.put("RadioTower2Spacing", Arrays.asList(Integer.class, getText("description1"), 110,0,4096));
        configParams.put("RadioTower2Separation", Arrays.asList(Integer.class, getText("description2"), 70,0,4096));
        configParams.put("RadioTower2Biomes", Arrays.asList(List.class, getText("description3"), List.of("plains","snowy_plains","sunflower_plains"), null,null));

        configParams.put("RadioTowerOverrunSpacing", Arrays.asList(Integer.class, getText("description1"), 230,0,4096));
        configParams.put("RadioTowerOverrunSeparation", Arrays.asList(Integer.class, getText("description2"), 100,0,4096));
        configParams.put("RadioTowerOverrunBiomes", Arrays.asList(List.class, getText("description3"), List.of("plains","snowy_plains","sunflower_plains"), null,null));

        // During construction debugMode still holds its initial true unless onConfigLoad has
        // already changed it, so this normally logs the full map.
        if(debugMode) LOGGER.info("[Radio Towers and Aidrops Torsarel API] param list: " + configParams);

        torsarel_api_main.createConfig(
                "radiotowers",
                "RadioTowersAndAirDrops",
                context,
               configParams);
    }

    /**
     * Registers this plugin with the API under radiotowers, the same prefix that getValueMethod
     * adds to config keys.
     */
    public void registerMod(FMLJavaModLoadingContext context)
    {
        // The second argument is this class's fully qualified name written as a literal, so it
        // does not follow a rename or move of the class.
        torsarel_api_main.registerMod("radiotowers","org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops.Torsarel_plugins_for_radio_towers_and_airdrops");
    }

    /**
     * Looks up key in the table for language. It falls back to English when the language code has
     * no table, and to the key itself when the table lacks the key: with language de_de,
     * description1 gives the English sentence, and an unknown key such as description9 comes back
     * unchanged.
     */
    public static String getText(String key) {
        Map<String, String> selectedTranslations = translations.getOrDefault(language, enTranslations);
        return selectedTranslations.getOrDefault(key, key);
    }

    /**
     * Reads a setting of the radiotowers config, e.g. getValueMethod("AirDropSpacing") asks the
     * API for radiotowers:AirDropSpacing.
     */
    public static Object getValueMethod(String varName)
    {
        return getValueMethod(varName, "radiotowers");
    }
    /**
     * Calls the API's getValue reflectively with the key modID:varName and returns its result as
     * an Object for the caller to cast. Access failures and exceptions thrown inside getValue are
     * logged as a missing variable and rethrown unchecked, so getJson stops instead of emitting
     * JSON with a missing value.
     */
    public static Object getValueMethod(String varName, String modID)
    {
        try {
            return getValue.invoke("torsarel_api",  modID + ":" +varName);
        } catch (IllegalAccessException | InvocationTargetException e) {
            LOGGER.error("variable: "+ varName + " is not found");
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the shared List.of instance itself, which is immutable, so callers cannot add to it.
     */
    public static List<String> getResources() {
        return listOfResources;
    }

    /**
     * Builds one template pool entry of weight 100 whose single_pool_element places the template
     * at location with rigid projection. A block_ignore processor leaves structure_block and
     * wet_sponge blocks out of the placed template. The body repeats the two-argument overload
     * with the projection fixed, so a change to the processor list must be made in both.
     */
    public static JsonObject createElement(String location) {
        JsonObject element = new JsonObject();
        element.addProperty("weight", 100);
        JsonObject elementDetails = new JsonObject();
        elementDetails.addProperty("element_type", "minecraft:single_pool_element");
        elementDetails.addProperty("location", location);
        elementDetails.addProperty("projection", "rigid");
        JsonArray blocks = new JsonArray();
        JsonObject structureBlock = new JsonObject();
        structureBlock.addProperty("Name", "minecraft:structure_block");
        blocks.add(structureBlock);
        JsonObject wetSponge = new JsonObject();
        wetSponge.addProperty("Name", "minecraft:wet_sponge");
        blocks.add(wetSponge);
        // Resulting shape: element.processors is an object whose processors array holds one
        // block_ignore processor with the two-block list.
        JsonArray processorArray = new JsonArray();
        JsonObject processor = new JsonObject();
        processor.addProperty("processor_type", "minecraft:block_ignore");
        processor.add("blocks", blocks);
        processorArray.add(processor);
        JsonObject processors = new JsonObject();
        processors.add("processors", processorArray);
        elementDetails.add("processors", processors);
        element.add("element", elementDetails);
        return element;
    }

    /**
     * Same JSON as the one-argument overload but with a caller-chosen projection; in this class
     * only the airdrop pool uses it, passing terrain_matching.
     */
    public static JsonObject createElement(String location, String projection) {
        JsonObject element = new JsonObject();
        element.addProperty("weight", 100);
        JsonObject elementDetails = new JsonObject();
        elementDetails.addProperty("element_type", "minecraft:single_pool_element");
        elementDetails.addProperty("location", location);
        elementDetails.addProperty("projection", projection);
        JsonArray blocks = new JsonArray();
        JsonObject structureBlock = new JsonObject();
        structureBlock.addProperty("Name", "minecraft:structure_block");
        blocks.add(structureBlock);
        JsonObject wetSponge = new JsonObject();
        wetSponge.addProperty("Name", "minecraft:wet_sponge");
        blocks.add(wetSponge);
        JsonArray processorArray = new JsonArray();
        JsonObject processor = new JsonObject();
        processor.addProperty("processor_type", "minecraft:block_ignore");
        processor.add("blocks", blocks);
        processorArray.add(processor);
        JsonObject processors = new JsonObject();
        processors.add("processors", processorArray);
        elementDetails.add("processors", processors);
        element.add("element", elementDetails);
        return element;
    }

    /**
     * Exact, case-sensitive match against listOfResourcesToReturn; a directory such as
     * worldgen/structure gives false because only file paths are listed.
     */
    public static boolean isResourceListened(String path)
    {
        return listOfResourcesToReturn.contains(path);
    }

    /**
     * Expands a directory from getResources into the file paths this class provides under it: four
     * files for each worldgen directory and two for loot_tables. Any other input, including lang,
     * yields an empty list rather than null. Every path returned here has a getJson case.
     */
    public static List<String> handleResource(String path)
    {
        List<String> data = new ArrayList<>();

        if(path.equals("worldgen/structure_set"))
        {
            data.add("worldgen/structure_set/airdrop.json");
            data.add("worldgen/structure_set/radiotower.json");
            data.add("worldgen/structure_set/radiotower_2.json");
            data.add("worldgen/structure_set/radiotoweroverrun.json");
        }else if(path.equals("worldgen/structure"))
        {
            data.add("worldgen/structure/airdrop.json");
            data.add("worldgen/structure/radiotower.json");
            data.add("worldgen/structure/radiotower_2.json");
            data.add("worldgen/structure/radiotoweroverrun.json");
        }else if(path.equals("worldgen/template_pool"))
        {
            data.add("worldgen/template_pool/airdrop.json");
            data.add("worldgen/template_pool/radiotower.json");
            data.add("worldgen/template_pool/radiotower_2.json");
            data.add("worldgen/template_pool/radiotoweroverrun.json");
        }else if(path.equals("loot_tables"))
        {
            data.add("loot_tables/chests/airdrop_loot.json");
            data.add("loot_tables/radio_tower_overrun_loot.json");
        }

        // Logged after the branches, so empty results also show up when debugging.
        if(debugMode) LOGGER.info("[Radio Towers and Aidrops Torsarel API] handle resource: input: " + path + ", output: " + data + " (mod: torsarel_plugins_for_radio_towers_and_airdrops )");

        return data;
    }

    /**
     * Returns the text for one path from listOfResourcesToReturn, or null for any other path.
     * Structure files read the biome setting, and structure sets read spacing and separation,
     * through getValueMethod on every call, so the output follows the config's current values;
     * those paths need the API set up first. Template pools and loot read the fields that the
     * setters change.
     */
    public static String getJson(String jsonFileName){
        if(debugMode) LOGGER.info("[Radio Towers and Aidrops Torsarel API] getJsonMethod: " + jsonFileName + " from: " + MODID);
        switch (jsonFileName) {
            case "worldgen/structure_set/airdrop.json":
                return createAirDropStructureSetJson();
            case "worldgen/structure/airdrop.json": {
                // The cast is unchecked: a value that is not a List throws ClassCastException
                // here, while a list with non-string elements fails later inside the builder, when
                // an element is appended as a String.
                var biomes = (List<String>) getValueMethod("AirDropBiomes");
                return createAirDropStructureJson(biomes);
            }
            case "worldgen/template_pool/airdrop.json":
                return createAirDropTemplatePoolJson();

            case "worldgen/structure_set/radiotower.json":
                return createRadioTowerStructureSetJson();
            case "worldgen/structure/radiotower.json": {
                var biomes = (List<String>) getValueMethod("RadioTowerBiomes");
                return createRadioTowerStructureJson(biomes);
            }
            case "worldgen/template_pool/radiotower.json":
                return createRadioTowerTemplatePoolJson();

            case "worldgen/structure_set/radiotower_2.json":
                return createRadioTower2StructureSetJson();
            case "worldgen/structure/radiotower_2.json": {
                var biomes = (List<String>) getValueMethod("RadioTower2Biomes");
                return createRadioTower2StructureJson(biomes);
            }
            case "worldgen/template_pool/radiotower_2.json":
                return createRadioTower2TemplatePoolJson();

            case "worldgen/structure_set/radiotoweroverrun.json":
                return createRadioTowerOverrunStructureSetJson();
            case "worldgen/structure/radiotoweroverrun.json":
            {
                var biomes = (List<String>) getValueMethod("RadioTowerOverrunBiomes");
                return createRadioTowerOverrunStructureJson(biomes);
            }
            case "worldgen/template_pool/radiotoweroverrun.json":
                return createRadioTowerOverrunTemplatePoolJson();

            case "loot_tables/chests/airdrop_loot.json":
                // Loot and lang entries return the stored strings unchanged, so replacements made
                // by SetAirDropLootJson and SetRadioTowerLootJson show up here.
                return airDropLootTable;

            case "loot_tables/radio_tower_overrun_loot.json":
                return radioOverrunTowerLootTableJson;

            case "lang/ru_ru.json":
                return ruTranslationJson;



            // Unrecognised paths return null, so callers must check the result.
            default:
                return null;
        }
    }

    /**
     * Builds the jigsaw structure definition for the airdrop, starting from the
     * radiotowers:airdrop template pool with size 1. Its JSON differs from the three radio tower
     * builders only in the start pool, in beard_box terrain adaptation and in projecting the start
     * to OCEAN_FLOOR instead of MOTION_BLOCKING.
     */
    public static String createAirDropStructureJson(List<String> biomes)  {
        StringBuilder biomesJson = new StringBuilder();
        // Each biome name is written verbatim between quotes and joined with ", ": plains and
        // snowy_plains become "plains", "snowy_plains". An empty list gives an empty biomes array,
        // and a null list throws NullPointerException at size().
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", "); // Добавляем запятую и пробел между элементами
            }
        }

        // Дополнительно добавляем вывод в лог, если включен режим отладки
        if (debugMode) {
            LOGGER.info("[Radio Towers and Aidrops Torsarel API] biomes list for AirDrop: " + biomesJson);
        }

        // Возвращаем строку JSON
        return "{\n" +
                "      \"type\": \"minecraft:jigsaw\",\n" +
                "      \"start_pool\": \"radiotowers:airdrop\",\n" +
                "      \"size\": 1,\n" +
                "      \"max_distance_from_center\": 64,\n" +
                "      \"spawn_overrides\": {},\n" +
                "      \"step\": \"surface_structures\",\n" +
                "      \"terrain_adaptation\": \"beard_box\",\n" +
                "      \"start_height\": {\n" +
                "        \"absolute\": 0\n" +
                "      },\n" +
                "      \"project_start_to_heightmap\": \"OCEAN_FLOOR\",\n" +
                "      \"biomes\": [\n" + biomesJson + "      ],\n" +
                "      \"use_expansion_hack\": false\n" +
                "}\n";
    }

    /**
     * Builds the random_spread structure set for radiotowers:airdrop. Spacing and separation are
     * appended through the toString of whatever getValueMethod returns, so settings of 170 and 110
     * produce "spacing": 170 and "separation": 110. The salt is a fixed literal, different in each
     * of the four structure sets.
     */
    public static String createAirDropStructureSetJson() {
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\n");
        jsonBuilder.append("  \"structures\": [\n");
        jsonBuilder.append("    {\n");
        jsonBuilder.append("      \"structure\": \"radiotowers:airdrop\",\n");
        jsonBuilder.append("      \"weight\": 1\n");
        jsonBuilder.append("    }\n");
        jsonBuilder.append("  ],\n");
        jsonBuilder.append("  \"placement\": {\n");
        jsonBuilder.append("    \"type\": \"minecraft:random_spread\",\n");
        // Each getValueMethod call goes through reflection and throws if the API was not set up,
        // so no partial text is returned.
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("AirDropSpacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("AirDropSeparation")).append(",\n");
        jsonBuilder.append("    \"salt\": 839898102\n");
        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    /**
     * Builds the airdrop template pool: its name radiotowers:airdrop matches the start_pool of the
     * airdrop structure, it falls back to minecraft:empty, and it holds one terrain_matching
     * element for airDropStructureName. The tree is turned into text by the toJson method of
     * BlockEntitySignTextStrictJsonFix.f_14861_.
     */
    public static String createAirDropTemplatePoolJson() {
        JsonObject root = new JsonObject();
        root.addProperty("name", "radiotowers:airdrop");
        root.addProperty("fallback", "minecraft:empty");
        JsonArray elements = new JsonArray();
        elements.add(createElement(airDropStructureName, "terrain_matching"));
        root.add("elements", elements);
        return BlockEntitySignTextStrictJsonFix.f_14861_.toJson(root);
    }


    /**
     * Structure definition for radiotowers:radiotower, built like createAirDropStructureJson but
     * with beard_thin adaptation and a MOTION_BLOCKING start; the biome list comes from the
     * RadioTowerBiomes setting.
     */
    public static String createRadioTowerStructureJson(List<String> biomes) {
        StringBuilder biomesJson = new StringBuilder();
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", "); // Добавляем запятую и пробел между элементами
            }
        }

        if (debugMode) {
            LOGGER.info("[Radio Towers and Aidrops Torsarel API] biomes list for RadioTower: " + biomesJson);
        }

        return "{\n" +
                "      \"type\": \"minecraft:jigsaw\",\n" +
                "      \"start_pool\": \"radiotowers:radiotower\",\n" +
                "      \"size\": 1,\n" +
                "      \"max_distance_from_center\": 64,\n" +
                "      \"spawn_overrides\": {},\n" +
                "      \"step\": \"surface_structures\",\n" +
                "      \"terrain_adaptation\": \"beard_thin\",\n" +
                "      \"start_height\": {\n" +
                "        \"absolute\": 0\n" +
                "      },\n" +
                "      \"project_start_to_heightmap\": \"MOTION_BLOCKING\",\n" +
                "      \"biomes\": [\n" + biomesJson + "      ],\n" +
                "      \"use_expansion_hack\": false\n" +
                "}\n";
    }


    /**
     * Structure set for radiotowers:radiotower, reading RadioTowerSpacing and RadioTowerSeparation
     * (defaults 65 and 40) on every call.
     */
    public static String createRadioTowerStructureSetJson() {
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\n");
        jsonBuilder.append("  \"structures\": [\n");
        jsonBuilder.append("    {\n");
        jsonBuilder.append("      \"structure\": \"radiotowers:radiotower\",\n");
        jsonBuilder.append("      \"weight\": 1\n");
        jsonBuilder.append("    }\n");
        jsonBuilder.append("  ],\n");
        jsonBuilder.append("  \"placement\": {\n");
        jsonBuilder.append("    \"type\": \"minecraft:random_spread\",\n");
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("RadioTowerSpacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("RadioTowerSeparation")).append(",\n");
        jsonBuilder.append("    \"salt\": 689686682\n");
        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    /**
     * Template pool radiotowers:radiotower with one rigid element for radioTowerStructureName, via
     * the one-argument createElement.
     */
    public static String createRadioTowerTemplatePoolJson() {
        JsonObject root = new JsonObject();
        root.addProperty("name", "radiotowers:radiotower");
        root.addProperty("fallback", "minecraft:empty");
        JsonArray elements = new JsonArray();
        elements.add(createElement(radioTowerStructureName));
        root.add("elements", elements);
        return BlockEntitySignTextStrictJsonFix.f_14861_.toJson(root);
    }


    /**
     * Structure definition for radiotowers:radiotower_2; identical in form to the first radio
     * tower apart from the start pool name and the log label.
     */
    public static String createRadioTower2StructureJson(List<String> biomes) {
        StringBuilder biomesJson = new StringBuilder();
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", "); // Добавляем запятую и пробел между элементами
            }
        }

        if (debugMode) {
            LOGGER.info("[Radio Towers and Aidrops Torsarel API] biomes list for RadioTower2: " + biomesJson);
        }

        return "{\n" +
                "      \"type\": \"minecraft:jigsaw\",\n" +
                "      \"start_pool\": \"radiotowers:radiotower_2\",\n" +
                "      \"size\": 1,\n" +
                "      \"max_distance_from_center\": 64,\n" +
                "      \"spawn_overrides\": {},\n" +
                "      \"step\": \"surface_structures\",\n" +
                "      \"terrain_adaptation\": \"beard_thin\",\n" +
                "      \"start_height\": {\n" +
                "        \"absolute\": 0\n" +
                "      },\n" +
                "      \"project_start_to_heightmap\": \"MOTION_BLOCKING\",\n" +
                "      \"biomes\": [\n" + biomesJson.toString() + "      ],\n" +
                "      \"use_expansion_hack\": false\n" +
                "}\n";
    }

    /**
     * Structure set for radiotowers:radiotower_2, reading RadioTower2Spacing and
     * RadioTower2Separation (defaults 110 and 70).
     */
    public static String createRadioTower2StructureSetJson() {
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\n");
        jsonBuilder.append("  \"structures\": [\n");
        jsonBuilder.append("    {\n");
        jsonBuilder.append("      \"structure\": \"radiotowers:radiotower_2\",\n");
        jsonBuilder.append("      \"weight\": 1\n");
        jsonBuilder.append("    }\n");
        jsonBuilder.append("  ],\n");
        jsonBuilder.append("  \"placement\": {\n");
        jsonBuilder.append("    \"type\": \"minecraft:random_spread\",\n");
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("RadioTower2Spacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("RadioTower2Separation")).append(",\n");
        jsonBuilder.append("    \"salt\": 1613832843\n");
        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    /**
     * Template pool radiotowers:radiotower_2 with one rigid element for radioTower2StructureName.
     */
    public static String createRadioTower2TemplatePoolJson() {
        JsonObject root = new JsonObject();
        root.addProperty("name", "radiotowers:radiotower_2");
        root.addProperty("fallback", "minecraft:empty");
        JsonArray elements = new JsonArray();
        elements.add(createElement(radioTower2StructureName));
        root.add("elements", elements);
        return BlockEntitySignTextStrictJsonFix.f_14861_.toJson(root);
    }

    /**
     * Structure definition for radiotowers:radiotoweroverrun, same form as the other radio towers,
     * with biomes from RadioTowerOverrunBiomes.
     */
    public static String createRadioTowerOverrunStructureJson(List<String> biomes) {
        StringBuilder biomesJson = new StringBuilder();
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", "); // Добавляем запятую и пробел между элементами
            }
        }

        if (debugMode) {
            LOGGER.info("[Radio Towers and Aidrops Torsarel API] biomes list for RadioTowerOverrun: " + biomesJson);
        }

        return "{\n" +
                "      \"type\": \"minecraft:jigsaw\",\n" +
                "      \"start_pool\": \"radiotowers:radiotoweroverrun\",\n" +
                "      \"size\": 1,\n" +
                "      \"max_distance_from_center\": 64,\n" +
                "      \"spawn_overrides\": {},\n" +
                "      \"step\": \"surface_structures\",\n" +
                "      \"terrain_adaptation\": \"beard_thin\",\n" +
                "      \"start_height\": {\n" +
                "        \"absolute\": 0\n" +
                "      },\n" +
                "      \"project_start_to_heightmap\": \"MOTION_BLOCKING\",\n" +
                "      \"biomes\": [\n" + biomesJson.toString() + "      ],\n" +
                "      \"use_expansion_hack\": false\n" +
                "}\n";
    }

    /**
     * Structure set for radiotowers:radiotoweroverrun, reading RadioTowerOverrunSpacing and
     * RadioTowerOverrunSeparation (defaults 230 and 100).
     */
    public static String createRadioTowerOverrunStructureSetJson() {
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{\n");
        jsonBuilder.append("  \"structures\": [\n");
        jsonBuilder.append("    {\n");
        jsonBuilder.append("      \"structure\": \"radiotowers:radiotoweroverrun\",\n");
        jsonBuilder.append("      \"weight\": 1\n");
        jsonBuilder.append("    }\n");
        jsonBuilder.append("  ],\n");
        jsonBuilder.append("  \"placement\": {\n");
        jsonBuilder.append("    \"type\": \"minecraft:random_spread\",\n");
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("RadioTowerOverrunSpacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("RadioTowerOverrunSeparation")).append(",\n");
        jsonBuilder.append("    \"salt\": 1898939115\n");
        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    /**
     * Template pool radiotowers:radiotoweroverrun with one rigid element for
     * radioTowerOverrunStructureName.
     */
    public static String createRadioTowerOverrunTemplatePoolJson() {
        JsonObject root = new JsonObject();
        root.addProperty("name", "radiotowers:radiotoweroverrun");
        root.addProperty("fallback", "minecraft:empty");
        JsonArray elements = new JsonArray();
        elements.add(createElement(radioTowerOverrunStructureName));
        root.add("elements", elements);
        return BlockEntitySignTextStrictJsonFix.f_14861_.toJson(root);
    }

    /**
     * Replaces the airdrop loot text that getJson returns; the string is stored as given, without
     * any JSON check.
     */
    public static void SetAirDropLootJson(String json)
    {
        airDropLootTable = json;
    }
    /**
     * Replaces radioOverrunTowerLootTableJson, the loot returned for
     * loot_tables/radio_tower_overrun_loot.json; this class has no other radio tower loot table.
     */
    public static void SetRadioTowerLootJson(String json)
    {
        radioOverrunTowerLootTableJson = json;
    }
    /**
     * Changes the template location for the first radio tower; only template pools built after
     * this call use it.
     */
    public static void SetRadioTowerStructure(String name)
    {
        radioTowerStructureName = name;
    }
    public static void SetRadioTower2Structure(String name)
    {
        radioTower2StructureName = name;
    }
    /**
     * Changes the overrun tower template location read by createRadioTowerOverrunTemplatePoolJson.
     */
    public static void SetOverrunRadioTowerStructure(String name)
    {
        radioTowerOverrunStructureName = name;
    }
    /**
     * Changes the airdrop template location read by createAirDropTemplatePoolJson.
     */
    public static void SetAirdropStructure(String name)
    {
        airDropStructureName = name;
    }

}
