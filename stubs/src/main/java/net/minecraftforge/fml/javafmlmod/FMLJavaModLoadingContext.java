// Stand-in for Forge's FMLJavaModLoadingContext: one mod's own event bus and configs.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final String modId;
    private final IEventBus modEventBus = new EventBus();
    private final List<ModConfig> configs = new ArrayList<>();

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    /**
     * The context of the mod being constructed.
     */
    public static FMLJavaModLoadingContext get() {
        return current;
    }

    /**
     * Constructs the mod's main class with this context as the current one.
     */
    public void constructMod(Class<?> modClass) throws ReflectiveOperationException {
        current = this;
        modClass.getConstructor().newInstance();
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public void registerConfig(ModConfig config) {
        configs.add(config);
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }
}
