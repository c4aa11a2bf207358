package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;

// The components of one host, made through its ModuleLoader. A component that fails to enable or
// disable is handed to the host's report and the others go on.
final class ComponentList {
    private final PluginHost host;
    private final Class lastType;
    private final BiConsumer<String, Exception> report;
    private PluginComponent[] components = PluginHost.NO_PLUGINS;
    private final List<PluginComponent> enabled = new ArrayList<>();

    ComponentList(PluginHost host, Class lastType, BiConsumer<String, Exception> report) {
        this.host = host;
        this.lastType = lastType;
        this.report = report;
    }

    public void enableAll() {
        List<PluginComponent> components = this.host.getModuleLoader().newInstances(PluginComponent.class, new Class[]{PluginHost.class}, new Object[]{this.host});
        components.sort(Comparator.comparingInt(this::enableOrder));
        this.components = components.toArray(PluginHost.NO_PLUGINS);
        for (PluginComponent component : this.components) {
            try {
                if (component.isEnabled()) {
                    component.onEnable();
                    this.enabled.add(component);
                }
            } catch (Exception e) {
                this.report.accept(component.getClass().getName(), e);
            }
        }
    }

    // config first, then the player list that the others read, the components that let players in (the host's
    // listener type, commands) last
    private int enableOrder(PluginComponent component) {
        if (component instanceof ConfigManager) {
            return 0;
        }
        if (component instanceof OnlinePlayerList) {
            return 1;
        }
        return this.lastType.isInstance(component) || component instanceof CommandRegistry ? 3 : 2;
    }

    public void reloadAll() {
        for (PluginComponent component : this.enabled) {
            try {
                component.onReload();
            } catch (Exception e) {
                this.report.accept(component.getClass().getName(), e);
            }
        }
    }

    public void disableAll() {
        for (int i = this.enabled.size() - 1; i >= 0; i--) {
            try {
                this.enabled.get(i).onDisable();
            } catch (Exception e) {
                this.report.accept(this.enabled.get(i).getClass().getName(), e);
            }
        }
        this.enabled.clear();
        this.components = PluginHost.NO_PLUGINS;
    }

    public PluginComponent[] toArray() {
        return this.components;
    }

    public boolean contains(PluginComponent component) {
        return Arrays.asList(this.components).contains(component);
    }

    public PluginComponent getByClass(Class clazz) {
        for (PluginComponent component : this.components) {
            if (clazz.isInstance(component)) {
                return component;
            }
        }
        return null;
    }
}
