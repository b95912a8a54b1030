/*
 * Runs the plug-in through ModLoader, with and without the Torsarel API mod, and checks the config
 * it declares in the game language and the worldgen, loot and lang files it serves. Served files
 * are expected to follow config reloads and setter calls without a new load, because readPack asks
 * for them again at each read. Further tests cover the filter on config events and the getText
 * fallbacks. As in the other test class, config/ and options.txt are real files in the working
 * directory and are cleared before each test.
 */
package org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.torsarel.torsarel_api.Torsarel_api;
import org.torsarel.torsarel_api.torsarel_api_main;

/**
 * Starts the part through the stand-in host, in the game folder target/game.
 */
class Torsarel_plugins_for_radio_towers_and_airdropsTest {
    /**
     * The class name handed to ModLoader.start; tests that need the API list Torsarel_api before
     * it.
     */
    private static final String PART = Torsarel_plugins_for_radio_towers_and_airdrops.class.getName();
    private static final Path CONFIG = Path.of("config", "RadioTowersAndAirDrops.toml");

    @BeforeEach
    void newGameFolder() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.deleteIfExists(CONFIG);
        Files.deleteIfExists(Path.of("config", "torsarel_api.toml"));
        Files.deleteIfExists(Path.of("options.txt"));
    }

    @AfterEach
    void resetStaticState() {
        // Only the language, the debug flag and the one structure setter used here need undoing;
        // the loot JSON is restored in its own test's finally.
        Torsarel_plugins_for_radio_towers_and_airdrops.language = "en_us";
        Torsarel_plugins_for_radio_towers_and_airdrops.debugMode = true;
        Torsarel_plugins_for_radio_towers_and_airdrops.SetRadioTower2Structure("radiotowers:tower_2");
    }

    /**
     * The mod list is a parameter so that a test can run the plug-in alone. The test without the
     * API calls ModLoader directly because this helper would write CONFIG first.
     */
    private static Map<String, JsonElement> start(String config, String... mods) throws Exception {
        Files.writeString(CONFIG, config);
        ModLoader.start(mods);
        ModLoader.loadConfigs(false);
        return ModLoader.readPack();
    }

    private static JsonObject file(Map<String, JsonElement> pack, String path) {
        return pack.get("radiotowers:" + path).getAsJsonObject();
    }

    @Test
    void startWithTheApiDeclaresTheConfigInTheGameLanguageAndRegistersTheClass() throws Exception {
        // The version line comes first, which shows that getLanguage looks past it to the first
        // line starting with "lang:".
        Files.writeString(Path.of("options.txt"), "version:3465\nlang:ru_ru\n");
        Map<String, JsonElement> pack = start("", Torsarel_api.class.getName(), PART);
        // Here the config id is radiotowers, the same as the pack namespace.
        assertEquals(170, torsarel_api_main.getValue("radiotowers:AirDropSpacing"));
        assertEquals(List.of("plains", "snowy_plains", "sunflower_plains"), torsarel_api_main.getValue("radiotowers:RadioTowerOverrunBiomes"));
        assertTrue(Files.readString(CONFIG).contains("# Минимальное расстояние между двумя соседними попытками.\nAirDropSeparation = 110"));
        assertEquals(15, pack.size(), pack.keySet().toString());
    }

    @Test
    void startWithoutTheApiDeclaresAndServesNothing() throws Exception {
        // Clears the plug-in's static API field so that no object from an earlier test stays in
        // it.
        Torsarel_plugins_for_radio_towers_and_airdrops.TorsarelAPInstance = null;
        ModLoader.start(PART);
        ModLoader.loadConfigs(false);
        // readPack returns an empty map as soon as torsarel_api is missing from ModList, whatever
        // earlier tests left in the API's static maps.
        assertTrue(ModLoader.readPack().isEmpty());
        // loadConfigs only writes the files of declared configs, so no file means the plug-in
        // declared none.
        assertFalse(Files.exists(CONFIG));
    }

    @Test
    void resourceProviderServesTheListedFilesWithLiveConfigValues() throws Exception {
        Files.writeString(Path.of("options.txt"), "lang:ru_ru\n");
        Map<String, JsonElement> pack = start("AirDropSpacing = 300\nRadioTowerBiomes = [\"desert\", \"badlands\"]\n", Torsarel_api.class.getName(), PART);
        assertEquals(300, file(pack, "worldgen/structure_set/airdrop.json").getAsJsonObject("placement").get("spacing").getAsInt());
        assertEquals("minecraft:random_spread", file(pack, "worldgen/structure_set/radiotower.json").getAsJsonObject("placement").get("type").getAsString());
        assertEquals("[\"desert\",\"badlands\"]", file(pack, "worldgen/structure/radiotower.json").get("biomes").toString());
        assertEquals("minecraft:jigsaw", file(pack, "worldgen/structure/radiotoweroverrun.json").get("type").getAsString());
        assertEquals("radiotowers:radiotower_2", file(pack, "worldgen/template_pool/radiotower_2.json").get("name").getAsString());
        assertEquals("minecraft:chest", file(pack, "loot_tables/radio_tower_overrun_loot.json").get("type").getAsString());
        assertEquals("Радио панель", file(pack, "lang/ru_ru.json").get("block.radiotowers.radio_panel").getAsString());
        // getResource returns null for a path the plug-in does not listen for, and readPack skips
        // such paths.
        assertNull(torsarel_api_main.getResource("radiotowers", "worldgen/structure/unknown.json"));

        // After the edit and a reload, the next readPack already shows 500.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("AirDropSpacing = 300", "AirDropSpacing = 500"));
        ModLoader.loadConfigs(true);
        assertEquals(500, file(ModLoader.readPack(), "worldgen/structure_set/airdrop.json").getAsJsonObject("placement").get("spacing").getAsInt());
    }

    @Test
    void configLoadTakesDebugModeOnlyForItsOwnConfig() throws Exception {
        Files.writeString(Path.of("config", "torsarel_api.toml"), "debugMode = false\n");
        start("", Torsarel_api.class.getName(), PART);
        assertFalse(Torsarel_plugins_for_radio_towers_and_airdrops.debugMode);

        Torsarel_plugins_for_radio_towers_and_airdrops.debugMode = true;
        // FMLJavaModLoadingContext.get() returns the context constructed last, which is the
        // plug-in's, so this Loading event for other_mod reaches the plug-in's listener. debugMode
        // staying true shows the listener ignores a config it does not own. The empty spec is
        // never run, because load is not called.
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(new ModConfig("other_mod", "other", config -> { })));
        assertTrue(Torsarel_plugins_for_radio_towers_and_airdrops.debugMode);
    }

    @Test
    void settersShowInLaterGetJsonResults() throws Exception {
        String airDropLoot = Torsarel_plugins_for_radio_towers_and_airdrops.airDropLootTable;
        try {
            start("", Torsarel_api.class.getName(), PART);
            // The setters run after start with no reload, yet the next readPack shows their
            // values, so the JSON is built when it is read.
            Torsarel_plugins_for_radio_towers_and_airdrops.SetAirDropLootJson("{\"pools\": [], \"random_sequence\": \"test:air\"}");
            Torsarel_plugins_for_radio_towers_and_airdrops.SetRadioTower2Structure("test:tower_2");
            Map<String, JsonElement> pack = ModLoader.readPack();
            assertEquals("test:air", file(pack, "loot_tables/chests/airdrop_loot.json").get("random_sequence").getAsString());
            assertEquals("test:tower_2", file(pack, "worldgen/template_pool/radiotower_2.json").getAsJsonArray("elements").get(0)
                    .getAsJsonObject().getAsJsonObject("element").get("location").getAsString());
        } finally {
            Torsarel_plugins_for_radio_towers_and_airdrops.SetAirDropLootJson(airDropLoot);
        }
    }

    @Test
    void getTextFollowsTheGameLanguageAndFallsBack() throws Exception {
        Files.writeString(Path.of("options.txt"), "lang:it_it\n");
        start("", Torsarel_api.class.getName(), PART);
        // The it_it line in options.txt selects the Italian text.
        assertEquals("Distanza media tra due tentativi di generazione ravvicinati.", Torsarel_plugins_for_radio_towers_and_airdrops.getText("description1"));
        // An unknown language falls back to English, and an unknown key comes back as itself.
        Torsarel_plugins_for_radio_towers_and_airdrops.language = "xx_xx";
        assertEquals("Minimum distance between two neighboring attempts.", Torsarel_plugins_for_radio_towers_and_airdrops.getText("description2"));
        assertEquals("description9", Torsarel_plugins_for_radio_towers_and_airdrops.getText("description9"));
    }
}
