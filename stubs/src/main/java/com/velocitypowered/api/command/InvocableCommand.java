// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.command;

import java.util.Collections;
import java.util.List;

public interface InvocableCommand<I extends CommandInvocation<?>> extends Command {

    void execute(I invocation);

    default List<String> suggest(I invocation) {
        return Collections.emptyList();
    }

    default boolean hasPermission(I invocation) {
        return true;
    }
}
