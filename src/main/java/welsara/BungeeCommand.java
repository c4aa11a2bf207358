package welsara;

import java.util.List;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.TabExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PlatformId(value = 1)
class BungeeCommand extends Command implements SubCommand, TabExecutor {
    private final SubCommand delegate;
    private final PluginHost plugin;

    public BungeeCommand(@NotNull SubCommand delegate, @Nullable String permission, @NotNull PluginHost plugin, @NotNull String[] aliases) {
        super(delegate.getName(), permission, aliases);
        this.delegate = delegate;
        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        this.execute(this.plugin.wrapSender(sender), args);
    }

    @Override
    public Iterable<String> onTabComplete(CommandSender sender, String[] args) {
        return this.suggest(this.plugin.wrapSender(sender), args);
    }

    @Override
    public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
        this.plugin.getCommandRegistry().runCommand(this.delegate, sender, args);
    }

    @Override
    public @NotNull List suggest(@NotNull PlayerData sender, @NotNull String[] args) {
        return this.plugin.getCommandRegistry().suggestArguments(this, this.getName(), sender, args);
    }
}
