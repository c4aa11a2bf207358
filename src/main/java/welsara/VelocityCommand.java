/*
 * Adapts a SubCommand to Velocity's SimpleCommand. The invocation-based methods convert the source
 * with plugin.wrapSender and pass it, with the arguments, to the PlayerData overloads. Those
 * overloads forward to the plugin's command registry. The name comes from the delegate, while
 * permission and aliases are fixed at construction.
 */
package welsara;

import com.velocitypowered.api.command.SimpleCommand;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ManagedComponent
@PlatformId(2)
public class VelocityCommand implements SubCommand, SimpleCommand {

    private final SubCommand delegate;
    private final String permission;
    private final PluginHost plugin;
    private final String[] aliases;

    public VelocityCommand(SubCommand delegate, String permission, PluginHost plugin, String[] aliases) {
        this.delegate = delegate;
        this.permission = permission;
        this.plugin = plugin;
        this.aliases = aliases;
    }

    @Override public List<String> suggest(Invocation invocation) {
        return suggest(plugin.wrapSender(invocation.source()), invocation.arguments());
    }

    @Override public void execute(Invocation invocation) {
        execute(plugin.wrapSender(invocation.source()), invocation.arguments());
    }

    @Override public void execute(@NotNull PlayerData sender, String[] args) {
        // Any Throwable from the command is printed and swallowed, so it never propagates out of
        // execute.
        try {
            plugin.getCommandRegistry().runCommand(delegate, sender, args);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override public String getName() {
        return delegate.getName();
    }

    @Override public @Nullable String getPermission() {
        return permission;
    }

    @Override public @NotNull List<String> suggest(@NotNull PlayerData sender, String[] args) {
        // Passes this wrapper rather than the delegate, together with the delegate's name.
        return plugin.getCommandRegistry().suggestArguments(this, getName(), sender, args);
    }

    @Override public boolean hasPermission(Invocation invocation) {
        final String permission = getPermission();
        // A null permission means every source may run the command.
        if (permission == null) { return true; }
        return invocation.source().hasPermission(permission);
    }

    @Override public String[] getAliases() {
        return aliases;
    }
}
