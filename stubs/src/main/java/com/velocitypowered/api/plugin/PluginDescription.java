// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.plugin;

import com.velocitypowered.api.plugin.meta.PluginDependency;

import java.util.Optional;

public interface PluginDescription {

    String getId();

    Optional<String> getName();

    Optional<PluginDependency> getDependency(String id);
}
