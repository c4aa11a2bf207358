// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.command;

import java.util.concurrent.CompletableFuture;

public interface CommandManager {

    @Deprecated
    void register(String alias, Command command, String... otherAliases);

    CompletableFuture<Boolean> executeAsync(CommandSource source, String cmdLine);
}
