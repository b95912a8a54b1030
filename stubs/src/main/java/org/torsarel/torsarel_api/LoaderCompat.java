// Stand-in for the Torsarel API's LoaderCompat: the loader's members the older surface passes on.
package org.torsarel.torsarel_api;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class LoaderCompat {
    /**
     * The event bus of the mod being constructed.
     */
    public static IEventBus getModEventBus() {
        return FMLJavaModLoadingContext.get().getModEventBus();
    }
}
