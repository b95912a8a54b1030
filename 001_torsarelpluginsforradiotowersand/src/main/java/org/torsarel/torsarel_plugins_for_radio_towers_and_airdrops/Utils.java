/*
 * Builds the JSON text for four worldgen structure kinds: an air drop, a radio tower, a second
 * radio tower and an overrun radio tower. Each kind gets three builders: a structure definition
 * limited to given biomes, a structure set with spacing and separation values from getValueMethod,
 * and a template pool with one element from createElement. The three outputs are tied together
 * only by shared id strings: the structure's start_pool, the pool's name and the set's structure
 * entry all use the same "radiotowers:..." id. The methods share no state apart from the imported
 * debugMode flag and the names passed to createElement, so they can be called in any order.
 */
package org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops;

import static org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops.Torsarel_plugins_for_radio_towers_and_airdrops.airDropStructureName;
import static org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops.Torsarel_plugins_for_radio_towers_and_airdrops.createElement;
import static org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops.Torsarel_plugins_for_radio_towers_and_airdrops.debugMode;
import static org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops.Torsarel_plugins_for_radio_towers_and_airdrops.getValueMethod;
import static org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops.Torsarel_plugins_for_radio_towers_and_airdrops.radioTower2StructureName;
import static org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops.Torsarel_plugins_for_radio_towers_and_airdrops.radioTowerOverrunStructureName;
import static org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops.Torsarel_plugins_for_radio_towers_and_airdrops.radioTowerStructureName;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.util.datafix.fixes.BlockEntitySignTextStrictJsonFix;

import org.slf4j.Logger;

/**
 * Holds only static builders; each call returns a fresh String and keeps nothing between calls.
 */
public class Utils {

    /**
     * Writes only when debugMode is on, to show the biome list each structure was built with.
     */
    private static final Logger LOGGER = LogUtils.getLogger(); // Логгер для отладки

    /**
     * Returns the air drop structure JSON, with the given biome ids placed in its "biomes" array.
     */
    public static String createAirDropStructureJson(List<String> biomes) {
        StringBuilder biomesJson = new StringBuilder();
        // Joins the ids as quoted strings separated by ", ", with no comma after the last one:
        // ["minecraft:plains", "minecraft:forest"] gives "minecraft:plains", "minecraft:forest"
        // with each id in double quotes. The ids are inserted as given, without escaping.
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", ");
            }
        }

        // An empty list leaves biomesJson empty, and the log shows nothing after the colon.
        if (debugMode) {
            LOGGER.info("[Radio Towers] biomes list for AirDrop: {}", biomesJson);
        }

        // With an empty list the result still parses, because "biomes" becomes an empty array. The
        // air drop is the only one of the four structures built with beard_box and OCEAN_FLOOR;
        // the towers use beard_thin and MOTION_BLOCKING.
        return "{\n" +
                "      \"type\": \"torsarel_api:torsarel_structures_extra\",\n" +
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
                "      \"biomes\": [\n" +
                biomesJson +
                "      ],\n" +
                "      \"use_expansion_hack\": false\n" +
                "}\n";
    }

    /**
     * Returns the air drop structure set: one weighted entry pointing at the same id used as the
     * structure's start_pool, plus a placement block.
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
        jsonBuilder.append("    \"type\": \"torsarel_api:berezkas_structure_placement\",\n");
        // Whatever getValueMethod returns is appended unquoted, so its string form ends up as the
        // JSON value. It must print as a number, or the set will not parse.
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("AirDropSpacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("AirDropSeparation")).append(",\n");
        // Each of the four structure sets in this class has its own salt constant.
        jsonBuilder.append("    \"salt\": 839898102\n");
        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    /**
     * Returns the air drop template pool, built as a Gson tree instead of by string concatenation.
     */
    public static String createAirDropTemplatePoolJson() {
        JsonObject poolJson = new JsonObject();
        poolJson.addProperty("name", "radiotowers:airdrop");
        poolJson.addProperty("fallback", "minecraft:empty");

        // The array holds exactly one element. For the air drop it is made with the two-argument
        // createElement and "terrain_matching"; each tower pool uses the one-argument form.
        JsonArray elementsArray = new JsonArray();

        // Создаём JSON для airDropStructureName
        elementsArray.add(createElement(airDropStructureName, "terrain_matching"));

        poolJson.add("elements", elementsArray);

        // Converts the tree to text through f_14861_.toJson, the same call each pool builder in
        // this class uses.
        return BlockEntitySignTextStrictJsonFix.f_14861_.toJson(poolJson);
    }

    /**
     * Same steps as the air drop builder. Only start_pool, terrain_adaptation, the heightmap and
     * the log label differ.
     */
    public static String createRadioTowerStructureJson(List<String> biomes) {
        StringBuilder biomesJson = new StringBuilder();
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", ");
            }
        }

        if (debugMode) {
            LOGGER.info("[Radio Towers] biomes list for RadioTower: " + biomesJson);
        }

        // For towers the start is projected onto MOTION_BLOCKING with beard_thin.
        return "{\n" +
                "      \"type\": \"torsarel_api:torsarel_structures_extra\",\n" +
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
                "      \"biomes\": [\n" +
                biomesJson +
                "      ],\n" +
                "      \"use_expansion_hack\": false\n" +
                "}\n";
    }

    /**
     * The tower set mirrors the air drop set but reads the RadioTower spacing and separation keys
     * and uses its own salt.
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
        jsonBuilder.append("    \"type\": \"torsarel_api:berezkas_structure_placement\",\n");
        // The key names passed to getValueMethod must match the ones the main class looks up. Each
        // structure kind reads its own Spacing and Separation pair.
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("RadioTowerSpacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("RadioTowerSeparation")).append(",\n");
        jsonBuilder.append("    \"salt\": 689686682\n");
        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    /**
     * Builds the one-element pool whose name equals the tower structure's start_pool
     * "radiotowers:radiotower".
     */
    public static String createRadioTowerTemplatePoolJson() {
        JsonObject poolJson = new JsonObject();
        poolJson.addProperty("name", "radiotowers:radiotower");
        poolJson.addProperty("fallback", "minecraft:empty");

        // The single element comes from the one-argument createElement with
        // radioTowerStructureName.
        JsonArray elementsArray = new JsonArray();

        // Создаём JSON для radioTowerStructureName
        elementsArray.add(createElement(radioTowerStructureName));

        poolJson.add("elements", elementsArray);

        return BlockEntitySignTextStrictJsonFix.f_14861_.toJson(poolJson);
    }

    /**
     * Builds the second tower's structure JSON. Its start_pool "radiotowers:radiotower_2" must
     * stay equal to the pool name in createRadioTower2TemplatePoolJson.
     */
    public static String createRadioTower2StructureJson(List<String> biomes) {
        StringBuilder biomesJson = new StringBuilder();
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", ");
            }
        }

        if (debugMode) {
            LOGGER.info("[Radio Towers] biomes list for RadioTower2: " + biomesJson);
        }

        // Calling biomesJson.toString() here gives the same text as appending the builder
        // directly, as the first two builders do.
        return "{\n" +
                "      \"type\": \"torsarel_api:torsarel_structures_extra\",\n" +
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
                "      \"biomes\": [\n" +
                biomesJson.toString() +
                "      ],\n" +
                "      \"use_expansion_hack\": false\n" +
                "}\n";
    }

    /**
     * The second tower set points at "radiotowers:radiotower_2" and reads the RadioTower2 spacing
     * and separation keys.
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
        jsonBuilder.append("    \"type\": \"torsarel_api:berezkas_structure_placement\",\n");
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("RadioTower2Spacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("RadioTower2Separation")).append(",\n");
        jsonBuilder.append("    \"salt\": 1613832843\n");
        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    /**
     * Builds the one-element pool for the second tower from radioTower2StructureName.
     */
    public static String createRadioTower2TemplatePoolJson() {
        JsonObject poolJson = new JsonObject();
        poolJson.addProperty("name", "radiotowers:radiotower_2");
        poolJson.addProperty("fallback", "minecraft:empty");

        JsonArray elementsArray = new JsonArray();

        // Создаём JSON для radioTower2StructureName
        elementsArray.add(createElement(radioTower2StructureName));

        poolJson.add("elements", elementsArray);

        return BlockEntitySignTextStrictJsonFix.f_14861_.toJson(poolJson);
    }

    /**
     * Builds the overrun tower structure JSON with the same tower settings. Its start_pool is
     * "radiotowers:radiotoweroverrun", with no underscore, and the set and pool ids must match it
     * exactly.
     */
    public static String createRadioTowerOverrunStructureJson(List<String> biomes) {
        StringBuilder biomesJson = new StringBuilder();
        for (int i = 0; i < biomes.size(); i++) {
            biomesJson.append("\"").append(biomes.get(i)).append("\"");
            if (i < biomes.size() - 1) {
                biomesJson.append(", ");
            }
        }

        if (debugMode) {
            LOGGER.info("[Radio Towers] biomes list for RadioTowerOverrun: " + biomesJson);
        }

        return "{\n" +
                "      \"type\": \"torsarel_api:torsarel_structures_extra\",\n" +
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
                "      \"biomes\": [\n" +
                biomesJson.toString() +
                "      ],\n" +
                "      \"use_expansion_hack\": false\n" +
                "}\n";
    }

    /**
     * The overrun set reads the RadioTowerOverrun spacing and separation keys and has its own
     * salt.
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
        jsonBuilder.append("    \"type\": \"torsarel_api:berezkas_structure_placement\",\n");
        jsonBuilder.append("    \"spacing\": ").append(getValueMethod("RadioTowerOverrunSpacing")).append(",\n");
        jsonBuilder.append("    \"separation\": ").append(getValueMethod("RadioTowerOverrunSeparation")).append(",\n");
        jsonBuilder.append("    \"salt\": 1898939115\n");
        jsonBuilder.append("  }\n");
        jsonBuilder.append("}");

        return jsonBuilder.toString();
    }

    /**
     * Builds the one-element pool for the overrun tower from radioTowerOverrunStructureName.
     */
    public static String createRadioTowerOverrunTemplatePoolJson() {
        JsonObject poolJson = new JsonObject();
        poolJson.addProperty("name", "radiotowers:radiotoweroverrun");
        poolJson.addProperty("fallback", "minecraft:empty");

        JsonArray elementsArray = new JsonArray();

        // Создаём JSON для radioTowerOverrunStructureName
        elementsArray.add(createElement(radioTowerOverrunStructureName));

        poolJson.add("elements", elementsArray);

        // Like the other pool builders, it returns serialized text, so callers get Strings from
        // all three builders of each kind.
        return BlockEntitySignTextStrictJsonFix.f_14861_.toJson(poolJson);
    }

}
