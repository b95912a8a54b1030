/*
 * Runs the radio tower and airdrop plug-in together with the Torsarel API mod through ModLoader,
 * then checks its twelve config parameters, the worldgen and loot JSON it serves, its static
 * setters and its translated texts. Each test goes through start, which writes the plug-in's TOML
 * file, constructs both mods in order, posts Loading for every declared config and reads the pack
 * back as a map keyed "namespace:path". The working directory is the game folder, so config/ and
 * options.txt are real shared files, and the plug-in's static fields outlive a test unless the
 * reset after it puts them back.
 */
package org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.torsarel.torsarel_api.API;
import org.torsarel.torsarel_api.Torsarel_api;

/**
 * Starts the part with the Torsarel API through the stand-in host, in the game folder target/game.
 */
class Torsarel_plugins_for_radio_towers_and_airdropsTest {
    /**
     * The plug-in's own config file, relative to the working directory; start overwrites it and
     * the reload test edits it in place.
     */
    private static final Path CONFIG = Path.of("config", "RadioTowersAndAirDrops.toml");

    /**
     * Removing both config files and options.txt makes every test start from defaults: each
     * missing parameter gets its default written back, and with no options.txt getLanguage answers
     * en_us. The directory is created first because start writes CONFIG before any ModConfig.load
     * has made config/.
     */
    @BeforeEach
    void newGameFolder() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(Path.of("config", "torsarel_api.toml"));
        Files.deleteIfExists(Path.of("options.txt"));
    }

    /**
     * The plug-in keeps the language, debugMode and the four structure ids in static fields that
     * the next test would otherwise see. The values put back here are the ones other tests expect,
     * for example radiotowers:tower_2 in the config load test.
     */
    @AfterEach
    void resetStaticState() {
        Torsarel_plugins_for_radio_towers_and_airdrops.language = "en_us";
        Torsarel_plugins_for_radio_towers_and_airdrops.debugMode = true;
        Torsarel_plugins_for_radio_towers_and_airdrops.SetAirdropStructure("radiotowers:airdrop");
        Torsarel_plugins_for_radio_towers_and_airdrops.SetRadioTowerStructure("radiotowers:tower");
        Torsarel_plugins_for_radio_towers_and_airdrops.SetRadioTower2Structure("radiotowers:tower_2");
        Torsarel_plugins_for_radio_towers_and_airdrops.SetOverrunRadioTowerStructure("radiotowers:tower_overrun");
    }

    /**
     * The order of the class names matters: ModLoader.start constructs them in turn and
     * loadConfigs walks the mods in the same order, so the API's config is loaded before the
     * plug-in's. Passing false posts Loading rather than Reloading.
     */
    private static Map<String, JsonElement> start(String config) throws Exception {
        Files.writeString(CONFIG, config);
        ModLoader.start(Torsarel_api.class.getName(), Torsarel_plugins_for_radio_towers_and_airdrops.class.getName());
        ModLoader.loadConfigs(false);
        return ModLoader.readPack();
    }

    /**
     * Every file the plug-in serves sits in the radiotowers namespace; a path that is not served
     * makes get return null, and the call then throws, which fails the test.
     */
    private static JsonObject file(Map<String, JsonElement> pack, String path) {
        return pack.get("radiotowers:" + path).getAsJsonObject();
    }

    /**
     * Reads elements[0].element.location of a template pool, which holds the structure id that the
     * matching Set...Structure call sets.
     */
    private static String location(Map<String, JsonElement> pack, String pool) {
        return file(pack, "worldgen/template_pool/" + pool + ".json").getAsJsonArray("elements").get(0).getAsJsonObject()
                .getAsJsonObject("element").get("location").getAsString();
    }

    @Test
    void startDeclaresTheTwelveParametersWithTheirDefaults() throws Exception {
        start("");
        Map<String, Object> defaults = Map.ofEntries(Map.entry("AirDropSpacing", 170), Map.entry("AirDropSeparation", 110),
                Map.entry("RadioTowerSpacing", 65), Map.entry("RadioTowerSeparation", 40),
                Map.entry("RadioTower2Spacing", 110), Map.entry("RadioTower2Separation", 70),
                Map.entry("RadioTowerOverrunSpacing", 230), Map.entry("RadioTowerOverrunSeparation", 100),
                Map.entry("AirDropBiomes", List.of("plains", "snowy_plains", "sunflower_plains")),
                Map.entry("RadioTowerBiomes", List.of("plains", "snowy_plains", "sunflower_plains")),
                Map.entry("RadioTower2Biomes", List.of("plains", "snowy_plains", "sunflower_plains")),
                Map.entry("RadioTowerOverrunBiomes", List.of("plains", "snowy_plains", "sunflower_plains")));
        // These values are kept under the config id radiotowers_extended, while the pack files use
        // the radiotowers namespace.
        defaults.forEach((key, value) -> assertEquals(value, API.getValue("radiotowers_extended:" + key), key));
        String written = Files.readString(CONFIG);
        // With an empty file every key is filled in, and correct writes each description as a
        // comment with a leading space, which lands on the line above the key.
        assertTrue(written.contains("# Average distance between two neighboring generation attempts.\nAirDropSpacing = 170"), written);
    }

    @Test
    void valuesOutOfBoundsOrOfTheWrongTypeFallBackToTheirDefault() throws Exception {
        // The bounds are inclusive, since isValid compares with >= min and <= max: 4096 and 0 are
        // kept, 4097 and -1 are not. A string where an integer or a list is declared fails the
        // isInstance check, so "far" and "desert" give way to their defaults as well.
        start("AirDropSpacing = 4096\nAirDropSeparation = 0\nRadioTowerSpacing = 4097\nRadioTowerSeparation = -1\n"
                + "RadioTower2Spacing = \"far\"\nRadioTowerBiomes = \"desert\"\n");
        assertEquals(4096, API.getValue("radiotowers_extended:AirDropSpacing"));
        assertEquals(0, API.getValue("radiotowers_extended:AirDropSeparation"));
        assertEquals(65, API.getValue("radiotowers_extended:RadioTowerSpacing"));
        assertEquals(40, API.getValue("radiotowers_extended:RadioTowerSeparation"));
        assertEquals(110, API.getValue("radiotowers_extended:RadioTower2Spacing"));
        assertEquals(List.of("plains", "snowy_plains", "sunflower_plains"), API.getValue("radiotowers_extended:RadioTowerBiomes"));
    }

    @Test
    void configLoadRegistersTheWorldgenDataAndLootTables() throws Exception {
        // Turns on debugMode in the API's own file; the last assertion checks the plug-in's copy
        // of the flag.
        Files.writeString(Path.of("config", "torsarel_api.toml"), "debugMode = true\n");
        Map<String, JsonElement> pack = start("AirDropSpacing = 300\nRadioTower2Separation = 20\nRadioTowerBiomes = [\"desert\", \"badlands\"]\n");
        // The key set is passed as the failure message, so a changed count shows which files came
        // or went.
        assertEquals(14, pack.size(), pack.keySet().toString());
        assertEquals(300, file(pack, "worldgen/structure_set/airdrop.json").getAsJsonObject("placement").get("spacing").getAsInt());
        assertEquals(20, file(pack, "worldgen/structure_set/radiotower_2.json").getAsJsonObject("placement").get("separation").getAsInt());
        // toString of a JSON array has no spaces, so the TOML list comes out as
        // ["desert","badlands"].
        assertEquals("[\"desert\",\"badlands\"]", file(pack, "worldgen/structure/radiotower.json").get("biomes").toString());
        assertEquals("radiotowers:radiotower_2", file(pack, "worldgen/template_pool/radiotower_2.json").get("name").getAsString());
        assertEquals("radiotowers:tower_2", location(pack, "radiotower_2"));
        assertEquals("minecraft:chest", file(pack, "loot_tables/chests/radio_tower_overrun_loot.json").get("type").getAsString());
        assertTrue(Torsarel_plugins_for_radio_towers_and_airdrops.debugMode);
    }

    @Test
    void reloadRegeneratesTheDataWithTheEditedValues() throws Exception {
        start("AirDropSpacing = 300\n");
        // Replacing the line text keeps the comments and keys that start wrote. loadConfigs(true)
        // reads the file again and posts Reloading, and the test expects the plug-in to rebuild
        // its data from the new value.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("AirDropSpacing = 300", "AirDropSpacing = 500"));
        ModLoader.loadConfigs(true);
        assertEquals(500, file(ModLoader.readPack(), "worldgen/structure_set/airdrop.json").getAsJsonObject("placement").get("spacing").getAsInt());
    }

    @Test
    void settersShowInTheDataOfTheNextLoad() throws Exception {
        // The two loot JSON texts are saved here and put back in finally, because the reset after
        // each test does not cover them; the structure ids are reset there instead.
        String airDropLoot = Torsarel_plugins_for_radio_towers_and_airdrops.airDropLootTable;
        String towerLoot = Torsarel_plugins_for_radio_towers_and_airdrops.radioOverrunTowerLootTableJson;
        try {
            Torsarel_plugins_for_radio_towers_and_airdrops.SetAirDropLootJson("{\"pools\": [], \"random_sequence\": \"test:air\"}");
            Torsarel_plugins_for_radio_towers_and_airdrops.SetRadioTowerLootJson("{\"pools\": [], \"random_sequence\": \"test:tower\"}");
            Torsarel_plugins_for_radio_towers_and_airdrops.SetAirdropStructure("test:airdrop");
            Torsarel_plugins_for_radio_towers_and_airdrops.SetRadioTowerStructure("test:tower");
            Torsarel_plugins_for_radio_towers_and_airdrops.SetRadioTower2Structure("test:tower_2");
            Torsarel_plugins_for_radio_towers_and_airdrops.SetOverrunRadioTowerStructure("test:tower_overrun");
            // The setters run before start, so the data built on this config load already carries
            // the test values.
            Map<String, JsonElement> pack = start("");
            assertEquals("test:air", file(pack, "loot_tables/chests/airdrop_loot.json").get("random_sequence").getAsString());
            assertEquals("test:tower", file(pack, "loot_tables/chests/radio_tower_overrun_loot.json").get("random_sequence").getAsString());
            assertEquals("test:airdrop", location(pack, "airdrop"));
            assertEquals("test:tower", location(pack, "radiotower"));
            assertEquals("test:tower_2", location(pack, "radiotower_2"));
            assertEquals("test:tower_overrun", location(pack, "radiotoweroverrun"));
        } finally {
            Torsarel_plugins_for_radio_towers_and_airdrops.SetAirDropLootJson(airDropLoot);
            Torsarel_plugins_for_radio_towers_and_airdrops.SetRadioTowerLootJson(towerLoot);
        }
    }

    @Test
    void getTextFollowsTheGameLanguageAndFallsBack() throws Exception {
        // getLanguage takes the first "lang:" line, so the plug-in starts in ru_ru.
        Files.writeString(Path.of("options.txt"), "lang:ru_ru\n");
        start("");
        assertEquals("Среднее расстояние между двумя соседними попытками генерации.", Torsarel_plugins_for_radio_towers_and_airdrops.getText("description1"));
        // Setting the static language field directly changes the next getText without another
        // load.
        Torsarel_plugins_for_radio_towers_and_airdrops.language = "it_it";
        assertEquals("Distanza minima tra due tentativi di generazione ravvicinati.", Torsarel_plugins_for_radio_towers_and_airdrops.getText("description2"));
        // An unknown language falls back to the English text, and an unknown key such as
        // description9 comes back unchanged.
        Torsarel_plugins_for_radio_towers_and_airdrops.language = "xx_xx";
        assertEquals("Defines the list of biomes where this structure can spawn.", Torsarel_plugins_for_radio_towers_and_airdrops.getText("description3"));
        assertEquals("description9", Torsarel_plugins_for_radio_towers_and_airdrops.getText("description9"));
    }
}
