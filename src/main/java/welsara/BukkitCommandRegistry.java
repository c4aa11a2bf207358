/*
 * Routes commands declared in the plugin description to registered sub-command modules, and sets
 * up their tab completion and permission messages on the server. On enable it loads config,
 * registers itself as the host's command registry, takes over tab completion and sets denial
 * messages; reload only refreshes those messages. Each command call goes through dispatch.
 * Dispatch drops blank arguments and looks up a module by command name, or falls back to a default
 * module with rewritten arguments. It then checks permission and hands off to runCommand, which
 * runs the module inline or on the host's async runner.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PlatformId(
   value = 0
)
public final class BukkitCommandRegistry extends BukkitCommandExecutor {
   /**
    * Lookup table of fixed texts, filled once by initStrings in the static initializer. Indices
    * are referenced throughout the class, so entries must keep their order.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void onEnable() {
      ((ConfigManager)this.plugin.getPluginByClass(ConfigManager.class)).load();
      // ConfigManager is loaded just above, before registerTabCompleters logs through it; the
      // registry is published before the superclass enable runs.
      this.plugin.setCommandRegistry(this);
      this.registerTabCompleters();
      this.setPermissionMessages();
      super.onEnable();
   }

   @Override
   public void onReload() {
      // Tab completers are left as they are on reload; only the permission text is reformatted
      // from the current NO_PERMISSION message.
      this.setPermissionMessages();
   }

   /**
    * Sets the platform plugin object as tab completer for every command in the plugin description,
    * skipping names the server cannot resolve. It logs at level 1 when an existing completer is
    * replaced, or when the name resolved to a command owned by another plugin; the completer is
    * still replaced in that case.
    */
   private final void registerTabCompleters() {
      ConfigManager configManager = (ConfigManager)this.plugin.getPluginByClass(ConfigManager.class);
      Platform storage = PlatformFactory.create(this.plugin);
      Plugin spigotPlugin = BukkitPlatform.pluginOrDefault((BukkitPlatform)storage, null, 1, null);
      Map<String, Map<String, Object>> commands = spigotPlugin.getDescription().getCommands();

      for (Map.Entry<String, Map<String, Object>> it : commands.entrySet()) {
         String commandName = it.getKey();
         PluginCommand pluginCommand = spigotPlugin.getServer().getPluginCommand(commandName);
         if (pluginCommand != null) {
            // warn when another tab completer gets replaced
            if (pluginCommand.getTabCompleter() != null) {
               configManager.log(1, strings[1] + commandName + strings[2] + pluginCommand.getTabCompleter() + '!');
            }

            pluginCommand.setTabCompleter((TabCompleter)spigotPlugin);
            if (!Intrinsics.areEqual(pluginCommand.getPlugin(), this.plugin)) {
               configManager.log(1, strings[3] + commandName + strings[4] + pluginCommand.getPlugin().getDescription().getName() + '!');
            }
         }
      }
   }

   /**
    * Only commands that resolve to this plugin get the message, so a name held by another plugin
    * keeps that plugin's permission text.
    */
   private final void setPermissionMessages() {
      Platform storage = PlatformFactory.create(this.plugin);
      Plugin spigotPlugin = BukkitPlatform.pluginOrDefault((BukkitPlatform)storage, null, 1, null);
      Map<String, Map<String, Object>> commands = spigotPlugin.getDescription().getCommands();

      for (Map.Entry<String, Map<String, Object>> it : commands.entrySet()) {
         String commandName = it.getKey();
         PluginCommand pluginCommand = spigotPlugin.getServer().getPluginCommand(commandName);
         if (pluginCommand != null && Intrinsics.areEqual(pluginCommand.getPlugin(), this.plugin)) {
            pluginCommand.setPermissionMessage(TextComponentParser.fallbackFormatter.format(Messages.NO_PERMISSION.toString()));
         }
      }
   }

   @Override
   public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
      return this.dispatch(sender, command, label, args);
   }

   /**
    * Every path returns true, so the server never falls back to printing the command's usage text.
    * Command may be null, in which case the label serves as the command name.
    */
   public final boolean dispatch(@NotNull CommandSender sender, @Nullable Command command, @NotNull String label, @NotNull String[] args) {
      CommandCompleter completers = AbstractCommand.completer;
      // The first pass only detects blanks, so the common case reuses args without copying. For
      // example, {"a", " ", "b"} becomes {"a", "b"}, while {"a", "b"} is passed on as the same
      // array.
      boolean allPresent = true;

      for (String arg : args) {
         if (StringsKt.isBlank(arg)) {
            allPresent = false;
            break;
         }
      }

      // blank arguments are dropped
      String[] cleanArgs;
      if (allPresent) {
         cleanArgs = args;
      } else {
         Collection<String> nonBlank = new ArrayList<>();

         for (String arg : args) {
            if (!StringsKt.isBlank(arg)) {
               nonBlank.add(arg);
            }
         }

         cleanArgs = nonBlank.toArray(new String[0]);
      }

      PlayerData wrappedSender = this.plugin.wrapSender(sender);
      String commandName;
      if (command == null || (commandName = command.getName()) == null) {
         commandName = label;
      }

      String subLabel = commandName;
      // When the name starts with a table prefix, subLabel drops as many leading characters as a
      // second table entry is long; otherwise subLabel is the full name.
      if (StringsKt.startsWith(commandName, strings[7], false)) {
         subLabel = commandName.substring(strings[8].length());
      }

      SubCommand subCommand = this.getModule(commandName);
      // A module without a permission is open to every sender. A denied sender gets the
      // NO_PERMISSION message, and the command still counts as handled.
      if (subCommand != null) {
         String perm = subCommand.getPermission();
         if (perm != null) {
            if (!wrappedSender.hasPermission(perm)) {
               BaseTask.messageSender.sendMessage(wrappedSender, Messages.NO_PERMISSION);
               return true;
            }
         }

         this.runCommand(wrappedSender, cleanArgs, subCommand, subLabel);
         return true;
      } else {
         // Unmatched names go to the default module, with the arguments first rewritten by the
         // shared completer using the command name.
         String[] rewrittenArgs = CommandUtils.rewriteArgs(AbstractCommand.completer, commandName, cleanArgs);
         SubCommand defaultCommand = this.getModule(strings[11]);
         if (defaultCommand == null) {
            BaseTask.messageSender.sendMessage(wrappedSender, Messages.UNKNOWN_COMMAND);
            return true;
         } else {
            this.runCommand(wrappedSender, rewrittenArgs, defaultCommand, subLabel);
            return true;
         }
      }
   }

   @Override
   public List suggestArguments(@Nullable SubCommand command, @NotNull String label, @NotNull PlayerData sender, @NotNull String[] args) {
      // No suggestions come back for an empty argument array or for senders lacking the table's
      // completion permission; otherwise the shared completer decides.
      if (args.length != 0) {
         if (sender.hasPermission(strings[13])) {
            return AbstractCommand.completer.complete(command, label, sender, this.plugin, args);
         }
      }

      return CollectionsKt.emptyList();
   }

   /**
    * Async modules go to the host's async runner, and dispatch returns before they finish; other
    * modules run to completion on the calling thread.
    */
   private final void runCommand(PlayerData sender, String[] args, SubCommand command, String label) {
      if (command.isAsync()) {
         this.plugin.runAsync(new CommandRunner(sender, args, command, label));
      } else {
         (new CommandRunner(sender, args, command, label)).run();
      }

   }

   public BukkitCommandRegistry(@NotNull PluginHost plugin) {
      super(plugin);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -10802969),
            StringDecoder.decode("", 1131149802),
            StringDecoder.decode("", 985301050),
            StringDecoder.decode("", 1970079015),
            StringDecoder.decode("", 1461505668),
            StringDecoder.decode("", -1922058476),
            StringDecoder.decode("", -449717792),
            StringDecoder.decode("", 220767296),
            StringDecoder.decode("", -743335437),
            StringDecoder.decode("", -2004134888),
            StringDecoder.decode("", -1437674549),
            StringDecoder.decode("", -170426137),
            StringDecoder.decode("", 604411341),
            StringDecoder.decode("", -1675707086)};
   }
}
