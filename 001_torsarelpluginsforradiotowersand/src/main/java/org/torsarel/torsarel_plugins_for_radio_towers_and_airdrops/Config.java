/*
 * Declares the mod's config entries with TorsarelAPI and turns the stored values into
 * world-generation data. create() registers a spacing, a separation and a biome-list entry for
 * each of four structures under the "radiotowers_extended" config. updateConfig() later reads the
 * biome lists back from that config, builds structure_set, structure and template_pool JSON
 * through Utils, and registers it as resource-pack data in the "radiotowers" namespace. It also
 * registers two chest loot tables. create() must run before updateConfig(), because the latter's
 * getValueMethod reads depend on the entries existing.
 */
package org.torsarel.torsarel_plugins_for_radio_towers_and_airdrops;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.torsarel.torsarel_api.API;
import org.torsarel.torsarel_api.data.ConfigParam;

public class Config {
    public static void create() {
        // LinkedHashMap keeps insertion order, so createConfig receives the entries grouped
        // exactly as they are written below.
        Map<String, ConfigParam> configParams = new LinkedHashMap<>();

        // AirDrop
        configParams.put("AirDropSpacing", new ConfigParam(Integer.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description1"), 170, 0, 4096));
        configParams.put("AirDropSeparation", new ConfigParam(Integer.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description2"), 110, 0, 4096));
        // List entries pass null for the last two arguments, where the Integer entries pass 0 and
        // 4096.
        configParams.put("AirDropBiomes", new ConfigParam(List.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description3"), List.of("plains", "snowy_plains", "sunflower_plains"), null, null));

        // RadioTower
        configParams.put("RadioTowerSpacing", new ConfigParam(Integer.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description1"), 65, 0, 4096));
        configParams.put("RadioTowerSeparation", new ConfigParam(Integer.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description2"), 40, 0, 4096));
        configParams.put("RadioTowerBiomes", new ConfigParam(List.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description3"), List.of("plains", "snowy_plains", "sunflower_plains"), null, null));

        // RadioTower 2
        configParams.put("RadioTower2Spacing", new ConfigParam(Integer.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description1"), 110, 0, 4096));
        configParams.put("RadioTower2Separation", new ConfigParam(Integer.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description2"), 70, 0, 4096));
        configParams.put("RadioTower2Biomes", new ConfigParam(List.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description3"), List.of("plains", "snowy_plains", "sunflower_plains"), null, null));

        // RadioTower Overrun
        configParams.put("RadioTowerOverrunSpacing", new ConfigParam(Integer.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description1"), 230, 0, 4096));
        configParams.put("RadioTowerOverrunSeparation", new ConfigParam(Integer.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description2"), 100, 0, 4096));
        configParams.put("RadioTowerOverrunBiomes", new ConfigParam(List.class, Torsarel_plugins_for_radio_towers_and_airdrops.getText("description3"), List.of("plains", "snowy_plains", "sunflower_plains"), null, null));

        // регистрация конфига через TorsarelAPI
        API.createConfig("radiotowers_extended","RadioTowersAndAirDrops", configParams);
    }

    /**
     * Runs on both config load and reload, and every call re-registers all ten resources. Biome
     * lists are re-read each time, so edited biomes take effect on reload. The structure_set
     * builders take no arguments here.
     */
    public static void updateConfig() {
        // --- AirDrop ---
        API.registerResourcePackData("radiotowers", "worldgen/structure_set", "airdrop.json", Utils.createAirDropStructureSetJson());
        // This is an unchecked cast that assumes the stored value is a list of strings. A value of
        // another type fails here or inside the Utils builder.
        List<String> airDropBiomes = (List<String>)Torsarel_plugins_for_radio_towers_and_airdrops.getValueMethod("AirDropBiomes");
        API.registerResourcePackData("radiotowers", "worldgen/structure", "airdrop.json", Utils.createAirDropStructureJson(airDropBiomes));

        API.registerResourcePackData("radiotowers", "worldgen/template_pool", "airdrop.json",  Utils.createAirDropTemplatePoolJson());

        // --- RadioTower ---
        API.registerResourcePackData("radiotowers", "worldgen/structure_set", "radiotower.json", Utils.createRadioTowerStructureSetJson());
        List<String> radioTowerBiomes = (List<String>)Torsarel_plugins_for_radio_towers_and_airdrops.getValueMethod("RadioTowerBiomes");
        API.registerResourcePackData("radiotowers", "worldgen/structure", "radiotower.json", Utils.createRadioTowerStructureJson(radioTowerBiomes));

        API.registerResourcePackData("radiotowers", "worldgen/template_pool", "radiotower.json", Utils.createRadioTowerTemplatePoolJson());

        // --- RadioTower2 ---
        API.registerResourcePackData("radiotowers", "worldgen/structure_set", "radiotower_2.json", Utils.createRadioTower2StructureSetJson());
        List<String> radioTower2Biomes = (List<String>)Torsarel_plugins_for_radio_towers_and_airdrops.getValueMethod("RadioTower2Biomes");
        API.registerResourcePackData("radiotowers", "worldgen/structure", "radiotower_2.json", Utils.createRadioTower2StructureJson(radioTower2Biomes));

        API.registerResourcePackData("radiotowers", "worldgen/template_pool", "radiotower_2.json", Utils.createRadioTower2TemplatePoolJson());

        // --- RadioTower Overrun ---
        API.registerResourcePackData("radiotowers", "worldgen/structure_set", "radiotoweroverrun.json", Utils.createRadioTowerOverrunStructureSetJson());
        List<String> radioTowerOverrunBiomes = (List<String>)Torsarel_plugins_for_radio_towers_and_airdrops.getValueMethod("RadioTowerOverrunBiomes");
        API.registerResourcePackData("radiotowers", "worldgen/structure", "radiotoweroverrun.json", Utils.createRadioTowerOverrunStructureJson(radioTowerOverrunBiomes));

        API.registerResourcePackData("radiotowers", "worldgen/template_pool", "radiotoweroverrun.json", Utils.createRadioTowerOverrunTemplatePoolJson());

        // The loot tables are taken from mutable static fields at call time. A replacement made
        // through the Set...Json setters is therefore registered on the next updateConfig() call.
        API.registerResourcePackData("radiotowers", "loot_tables", "chests/airdrop_loot.json", Torsarel_plugins_for_radio_towers_and_airdrops.airDropLootTable);
        API.registerResourcePackData("radiotowers", "loot_tables", "chests/radio_tower_overrun_loot.json", Torsarel_plugins_for_radio_towers_and_airdrops.radioOverrunTowerLootTableJson);
    }
}
