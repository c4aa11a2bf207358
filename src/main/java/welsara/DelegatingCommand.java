/*
 * A subcommand that forwards execution to a CommandRegistry under its own name and uses a
 * permission given by the caller, instead of the name-based default.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ManagedComponent
public final class DelegatingCommand extends AbstractCommand
{
    private final String permission;
    private final CommandRegistry delegate;
    
    @Override
    public String getPermission() {
        // The permission may be null because the constructor accepts a nullable value, and it is
        // returned unchanged.
        return this.permission;
    }
    
    @Override
    public void execute(@NotNull final PlayerData sender, @NotNull final String[] args) {
        this.delegate.dispatch(sender, this.getName(), args);
    }
    
    public DelegatingCommand(@NotNull final String name, @Nullable final String permission, @NotNull final CommandRegistry delegate) {
        super(name, delegate.plugin);
        this.permission = permission;
        this.delegate = delegate;
    }
}
