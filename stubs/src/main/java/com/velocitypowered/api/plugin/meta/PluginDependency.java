// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.plugin.meta;

public final class PluginDependency {

    private final String id;

    public PluginDependency(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
