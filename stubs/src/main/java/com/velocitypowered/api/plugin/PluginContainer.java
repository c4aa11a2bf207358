// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.plugin;

public interface PluginContainer {

    PluginDescription getDescription();
}
