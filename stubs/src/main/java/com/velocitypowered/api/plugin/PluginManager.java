// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.plugin;

import java.util.Collection;
import java.util.Optional;

public interface PluginManager {

    Optional<PluginContainer> getPlugin(String id);

    Collection<PluginContainer> getPlugins();
}
