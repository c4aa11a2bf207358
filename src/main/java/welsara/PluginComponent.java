/*
 * Base for components bound to a plugin host. A null host is rejected at construction and onEnable
 * must be implemented. onDisable and onReload do nothing by default, and isEnabled reports true
 * unless a subclass overrides it.
 */
package welsara;

@ManagedComponent
abstract class PluginComponent {
    protected final PluginHost plugin;

    public PluginComponent(PluginHost pluginHost) {
        if (pluginHost == null) {
            throw new NullPointerException();
        }
        this.plugin = pluginHost;
    }

    public abstract void onEnable();

    public void onDisable() {
    }

    public void onReload() {
    }

    public boolean isEnabled() {
        return true;
    }
}
