package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

abstract class CommandRegistry extends PluginComponent {
    private final List<SubCommand> modules = new ArrayList<>();

    public CommandRegistry(PluginHost plugin) {
        super(plugin);
    }

    public Collection loadModules() {
        return this.plugin.getModuleLoader().newInstances(SubCommand.class, new Class[]{PluginHost.class}, new Object[]{this.plugin});
    }

    public final Collection getModules() {
        return this.modules;
    }

    public final SubCommand getModule(String name) {
        for (SubCommand module : this.modules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }

    @Override
    public void onEnable() {
        this.modules.clear();
        this.modules.addAll(this.loadModules());
    }

    public void runCommand(SubCommand command, PlayerData sender, String[] args) {
        this.dispatch(sender, command.getName(), args);
    }

    public void dispatch(PlayerData sender, String name, String[] args) {
        SubCommand command = this.getModule(name);
        if (command != null && (command.getPermission() == null || sender.hasPermission(command.getPermission()))) {
            command.execute(sender, args);
        }
    }

    public abstract List suggestArguments(SubCommand command, String label, PlayerData sender, String[] args);
}
