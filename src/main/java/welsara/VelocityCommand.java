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
    private final PluginHost resolver;
    private final String[] aliases;

    public VelocityCommand(SubCommand delegate, String permission, PluginHost resolver, String[] aliases) {
        this.delegate = delegate;
        this.permission = permission;
        this.resolver = resolver;
        this.aliases = aliases;
    }

    @Override public List<String> suggest(Invocation invocation) {
        return suggest(resolver.wrapSender(invocation.source()), invocation.arguments());
    }

    @Override public void execute(Invocation invocation) {
        execute(resolver.wrapSender(invocation.source()), invocation.arguments());
    }

    @Override public void execute(@NotNull PlayerData sender, String[] args) {
        try {
            resolver.getCommandRegistry().runCommand(delegate, sender, args);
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
        return resolver.getCommandRegistry().suggestArguments(this, getName(), sender, args);
    }

    @Override public boolean hasPermission(Invocation invocation) {
        final String permission = getPermission();
        if (permission == null) { return true; }
        return invocation.source().hasPermission(permission);
    }

    @Override public String[] getAliases() {
        return aliases;
    }
}
