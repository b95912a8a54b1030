/*
 * Serves as the Forge mod entry point; it wires translations and config handling together around
 * TorsarelAPI. The constructor fills the translation maps first, then registers the config
 * listeners and calls Config.create(), whose descriptions are looked up through getText. On each
 * config Loading or Reloading event, the handlers call Config.updateConfig() and then refresh
 * language and debugMode from the API. getValueMethod reads prefixed config values, and
 * createElement builds template-pool element JSON. Public static fields and setters hold the
 * loot-table JSON and structure names, so other code can replace them before updateConfig reads
 * them.
 */
package org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.torsarel.torsarel_api.API;
import org.torsarel.torsarel_api.LoaderCompat;
import org.torsarel.torsarel_api.torsarel_api_main;
import org.slf4j.Logger;

@Mod(Torsarel_plugins_for_radio_towers_and_airdrops.MODID)
public class Torsarel_plugins_for_radio_towers_and_airdrops {
    public static final String MODID = "torsarel_plugins_for_radio_towers_and_airdrops";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Starts true and is overwritten with API.isDebugMode() on every config load or reload.
     */
    public static boolean debugMode = true;

    /**
     * Overwritten from torsarel_api_main.getLanguage on config events; descriptions built before
     * that use the value already here.
     */
    public static String language = "en_us";

    /**
     * Maps a language code to its key→text map. The constructor fills only en_us, ru_ru and it_it;
     * any other code falls back to English in getText.
     */
    public static final Map<String, Map<String, String>> translations = new HashMap<>();
    public static final Map<String, String> enTranslations = new HashMap<>();
    public static final Map<String, String> ruTranslations = new HashMap<>();
    public static final Map<String, String> itTranslations = new HashMap<>();

    /**
     * These are mutable namespaced structure ids, replaceable through the matching Set...Structure
     * methods.
     */
    public static String airDropStructureName = "radiotowers:airdrop";
    public static String radioTowerStructureName = "radiotowers:tower";
    public static String radioTower2StructureName = "radiotowers:tower_2";
    public static String radioTowerOverrunStructureName = "radiotowers:tower_overrun";

    /**
     * A single pool rolls 4 to 6 times over six entries of weight 1 each, so each roll picks any
     * one item with probability 1/6. The sword and diamond counts can be 0, which yields nothing
     * for that roll.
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
     * Two pools each roll once. In the first pool the weights sum to 25+30+7+20+22+20 = 124, so
     * the totem is picked with probability 7/124, about 5.6%, and arrows with 30/124. The second
     * pool has five entries of weight 1, so each has a 1/5 chance.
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

    // Конструктор мода
    public Torsarel_plugins_for_radio_towers_and_airdrops() {
        // Gets the mod-specific event bus, where the config Loading and Reloading listeners are
        // attached below.
        IEventBus bus = LoaderCompat.getModEventBus();

        // Английский (по умолчанию)
        enTranslations.put("description1", "Average distance between two neighboring generation attempts.");
        enTranslations.put("description2", "Minimum distance between two neighboring attempts.");
        enTranslations.put("description3", "Defines the list of biomes where this structure can spawn.");

        // Русский
        ruTranslations.put("description1", "Среднее расстояние между двумя соседними попытками генерации.");
        ruTranslations.put("description2", "Минимальное расстояние между двумя соседними попытками.");
        ruTranslations.put("description3", "Биомы в которых будут появляться эта структура.");

        // Итальянский
        itTranslations.put("description1", "Distanza media tra due tentativi di generazione ravvicinati.");
        itTranslations.put("description2", "Distanza minima tra due tentativi di generazione ravvicinati.");
        itTranslations.put("description3", "Definisce la lista di biomi dove puo generarsi questa struttura.");

        // The translations must be filled before Config.create() at the end of the constructor.
        // Otherwise getText would return the raw keys as descriptions.
        translations.put("en_us", enTranslations);
        translations.put("ru_ru", ruTranslations);
        translations.put("it_it", itTranslations);

        // Registers this instance on the global Forge game bus, which is separate from the mod bus
        // used for config events.
        MinecraftForge.EVENT_BUS.register(this);
        // Only logs whether torsarel_api is present; the constructor still goes on and calls API
        // and Config either way.
        if(ModList.get().isLoaded("torsarel_api")) LOGGER.info("[Radio Towers] mod torsarel_api is founded. access to API...");
        else LOGGER.error("mod torsarel_api is not loaded.");

        // Both listeners run identical steps, so first load and reload produce the same
        // registrations.
        bus.addListener(this::onConfigLoad);
        bus.addListener(this::onConfigReLoad);
        // Runs while language still holds its current value (initially "en_us"). The config
        // descriptions are therefore built in that language, and the later language updates do not
        // rebuild them.
        Config.create();
    }

    public void onConfigLoad(ModConfigEvent.Loading event) {
        LOGGER.info("[Radio Towers] getting values from config.....");
        // Resource data is registered before language and debugMode are refreshed. This order is
        // harmless here because updateConfig does not call getText.
        Config.updateConfig();
        language = torsarel_api_main.getLanguage();
        debugMode = API.isDebugMode();
    }

    public void onConfigReLoad(ModConfigEvent.Reloading event) {
        LOGGER.info("[Radio Towers] getting values from config.....");
        Config.updateConfig();
        language = torsarel_api_main.getLanguage();
        debugMode = API.isDebugMode();
    }

    /**
     * Uses a two-level fallback. An unknown language selects the English map, and an unknown key
     * returns the key itself. For example, with language "de_de", "description2" gives "Minimum
     * distance between two neighboring attempts.", while "description9" gives "description9".
     */
    public static String getText(String key) {
        Map<String, String> selectedTranslations = translations.getOrDefault(language, enTranslations);
        return selectedTranslations.getOrDefault(key, key);
    }

    /**
     * Prepends the config id used in Config.create, so "RadioTowerBiomes" becomes
     * "radiotowers_extended:RadioTowerBiomes". The result is an untyped Object that callers cast.
     */
    public static Object getValueMethod(String varName) {
        return API.getValue("radiotowers_extended:" + varName);
    }

    /**
     * Builds one template-pool element with weight 100 and a rigid single_pool_element at the
     * given location. Its block_ignore processor drops structure blocks and wet sponges when the
     * piece is placed. Each call creates fresh objects, so callers can add the result to separate
     * arrays without shared state.
     */
    public static JsonObject createElement(String location) {
        JsonObject element = new JsonObject();
        element.addProperty("weight", 100);

        // Создаем детали элемента
        JsonObject elementDetails = new JsonObject();
        elementDetails.addProperty("element_type", "minecraft:single_pool_element");
        elementDetails.addProperty("location", location);
        elementDetails.addProperty("projection", "rigid");

        // Создаем блоки данных
        JsonArray blocks = new JsonArray();

        JsonObject structureBlock = new JsonObject();
        structureBlock.addProperty("Name", "minecraft:structure_block");
        blocks.add(structureBlock);

        JsonObject wetSponge = new JsonObject();
        wetSponge.addProperty("Name", "minecraft:wet_sponge");
        blocks.add(wetSponge);

        // Создаем массив процессоров
        JsonArray processorArray = new JsonArray();
        JsonObject processor = new JsonObject();
        processor.addProperty("processor_type", "minecraft:block_ignore");
        processor.add("blocks", blocks);
        processorArray.add(processor);

        // Устанавливаем процессоры в объект processors
        JsonObject processors = new JsonObject();
        // The processor array is wrapped in an object under "processors" instead of being attached
        // as a bare array. The element's "processors" field therefore holds {"processors":[...]}.
        processors.add("processors", processorArray);

        // Добавляем processors в детали элемента
        elementDetails.add("processors", processors);

        // Добавляем детали элемента в основной объект
        element.add("element", elementDetails);

        return element;
    }

    /**
     * Same construction as the one-argument overload, except that the projection string comes from
     * the caller, for example "terrain_matching" instead of "rigid".
     */
    public static JsonObject createElement(String location, String projection) {
        JsonObject element = new JsonObject();
        element.addProperty("weight", 100);

        // Создаем детали элемента
        JsonObject elementDetails = new JsonObject();
        elementDetails.addProperty("element_type", "minecraft:single_pool_element");
        elementDetails.addProperty("location", location);
        elementDetails.addProperty("projection", projection);

        // Создаем блоки данных
        JsonArray blocks = new JsonArray();

        JsonObject structureBlock = new JsonObject();
        structureBlock.addProperty("Name", "minecraft:structure_block");
        blocks.add(structureBlock);

        JsonObject wetSponge = new JsonObject();
        wetSponge.addProperty("Name", "minecraft:wet_sponge");
        blocks.add(wetSponge);

        // Создаем массив процессоров
        JsonArray processorArray = new JsonArray();
        JsonObject processor = new JsonObject();
        processor.addProperty("processor_type", "minecraft:block_ignore");
        processor.add("blocks", blocks);
        processorArray.add(processor);

        // Устанавливаем процессоры в объект processors
        JsonObject processors = new JsonObject();
        processors.add("processors", processorArray);

        // Добавляем processors в детали элемента
        elementDetails.add("processors", processors);

        // Добавляем детали элемента в основной объект
        element.add("element", elementDetails);

        return element;
    }

    /**
     * This only replaces the stored string. The new JSON reaches the resource pack the next time
     * Config.updateConfig() runs.
     */
    public static void SetAirDropLootJson(String json) {
        airDropLootTable = json;
    }

    public static void SetRadioTowerLootJson(String json) {
        radioOverrunTowerLootTableJson = json;
    }

    /**
     * This and the other structure setters replace the public name fields that hold the namespaced
     * structure ids.
     */
    public static void SetRadioTowerStructure(String name) {
        radioTowerStructureName = name;
    }

    public static void SetRadioTower2Structure(String name) {
        radioTower2StructureName = name;
    }

    public static void SetOverrunRadioTowerStructure(String name) {
        radioTowerOverrunStructureName = name;
    }

    public static void SetAirdropStructure(String name) {
        airDropStructureName = name;
    }
}
