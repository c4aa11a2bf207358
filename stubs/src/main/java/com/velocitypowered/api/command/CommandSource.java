// Stand-in for the Velocity API (not served by any registry): only the members this plug-in calls.
package com.velocitypowered.api.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSource extends Audience {

    boolean hasPermission(String permission);
}
