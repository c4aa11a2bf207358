// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.event;

public interface EventManager {

    void register(Object plugin, Object listener);

    void unregisterListener(Object plugin, Object listener);

    void unregisterListeners(Object plugin);
}
