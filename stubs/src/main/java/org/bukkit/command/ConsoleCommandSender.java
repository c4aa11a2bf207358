// Stand-in for the Bukkit API (not served by any registry): only the members this plug-in calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
