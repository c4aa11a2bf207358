package welsara;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

@PlatformId(value = 0)
abstract class BukkitCommandExecutor extends CommandRegistry implements CommandExecutor {
    public BukkitCommandExecutor(PluginHost plugin) {
        super(plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        dispatch(plugin.wrapSender(sender), command.getName(), args);
        return true;
    }
}
