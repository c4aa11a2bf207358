// Stand-in proxy, not a real one: the command manager (simple commands by lower-case alias, CommandExecuteEvent first).
package com.velocitypowered.standin;

import com.velocitypowered.api.command.Command;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.event.command.CommandExecuteEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.logging.Logger;

final class StandInCommandManager implements CommandManager {
    private final StandInProxy proxy;
    private final Map<String, SimpleCommand> commands = new ConcurrentSkipListMap<>();

    private record Call(CommandSource source, String[] arguments) implements SimpleCommand.Invocation {
    }

    StandInCommandManager(StandInProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void register(String alias, Command command, String... otherAliases) {
        StringBuilder names = new StringBuilder("\"" + alias + '"');
        commands.put(alias.toLowerCase(Locale.ROOT), (SimpleCommand) command);
        for (String name : otherAliases) {
            commands.putIfAbsent(name.toLowerCase(Locale.ROOT), (SimpleCommand) command);
            names.append(", \"").append(name).append('"');
        }
        proxy.print("[command registered] " + names);
    }

    @Override
    public CompletableFuture<Boolean> executeAsync(CommandSource source, String cmdLine) {
        return CompletableFuture.supplyAsync(() -> execute(source, cmdLine), proxy.scheduler.async);
    }

    // false when no command that the source may use has the line's alias
    boolean execute(CommandSource source, String line) {
        CommandExecuteEvent event = new CommandExecuteEvent(source, line);
        proxy.events.fire(event);
        if (!event.getResult().isAllowed()) {
            proxy.print("[command cancelled] <" + StandInProxy.name(source) + "> /" + line);
            return true;
        }
        String[] parts = line.split(" ");
        SimpleCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        Call call = new Call(source, Arrays.copyOfRange(parts, 1, parts.length));
        if (command == null || !command.hasPermission(call)) {
            return false;
        }
        try {
            command.execute(call);
        } catch (Throwable e) {
            Logger.getLogger("Proxy").log(Level.SEVERE, "Exception while executing the command '" + line + "'", e);
        }
        return true;
    }

    List<String> suggest(CommandSource source, String line) {
        String[] parts = line.split(" ", -1);
        if (parts.length == 1) {
            List<String> names = new ArrayList<>();
            for (Map.Entry<String, SimpleCommand> entry : commands.entrySet()) {
                if (entry.getKey().startsWith(parts[0].toLowerCase(Locale.ROOT)) && entry.getValue().hasPermission(new Call(source, new String[0]))) {
                    names.add(entry.getKey());
                }
            }
            return names;
        }
        SimpleCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        Call call = new Call(source, Arrays.copyOfRange(parts, 1, parts.length));
        return command == null || !command.hasPermission(call) ? List.of() : command.suggest(call);
    }
}
