// Stand-in for Forge's IEventBus: the members the parts call, and post for the host.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * Attaches the @SubscribeEvent methods of the target; no part has any.
     */
    void register(Object target);

    /**
     * The listener gets every posted event of the type it takes.
     */
    <T> void addListener(Consumer<T> listener);

    /**
     * Returns nothing, unlike Forge's post, which returns whether the event was cancelled.
     */
    void post(Object event);
}
