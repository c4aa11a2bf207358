/*
 * Routes player commands to registered sub-command modules and registers those modules, with
 * aliases and permissions, when the plugin is enabled. onEnable loads the configuration, registers
 * this registry with the plugin, wraps every module in a CommandWrapper with its alias list, and
 * adds one DelegatingCommand per completer option, each with a built permission string.
 * registerCommand accepts only CommandWrapper instances whose name the configuration allows.
 * dispatch strips empty arguments, resolves the module by alias, checks its permission and runs it
 * on the plugin pool, falling back to the module at strings[4] for unknown aliases. Every literal
 * comes from the static strings table, which is filled when the class initializes.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PlatformId(value = 2)
final class VelocityCommandRegistry extends VelocityCommandRegistrar {
   /**
    * Filled once by initStrings during class initialization; the rest of the class reads it only
    * by fixed index, for example 3 to split the label, 4 for the fallback module, 5–17 and 35–47
    * for alias tables, 19–34 for permissions, and 119 for completion.
    */
   private static String[] strings;

   public VelocityCommandRegistry(@NotNull PluginHost host) {
      super(host);
   }

   @Override
   public Collection loadModules() {
      // removeIf changes the collection in place, so the collection from the superclass must
      // support removal; modules matched by CommandPredicates.UNNAMED are left out of the result.
      Collection modules = super.loadModules();
      modules.removeIf(CommandPredicates.UNNAMED);
      return modules;
   }

   @Override
   public void runCommand(@NotNull SubCommand command, @NotNull PlayerData sender, @NotNull String[] args) {
      // Uses the command's name as the label, so this entry point gets the same argument cleanup,
      // permission check and fallback as a typed command.
      this.dispatch(sender, command.getName(), args);
   }

   @Override
   public void dispatch(@NotNull PlayerData sender, @NotNull String label, @NotNull String[] args) {
      // A first scan finds out whether any argument is empty, so the common case reuses the array
      // without copying it; for example {"a","","b"} becomes {"a","b"}, while {"a","b"} is passed
      // on unchanged.
      boolean allNonEmpty = true;
      for (String arg : args) {
         if (arg.isEmpty()) {
            allNonEmpty = false;
            break;
         }
      }

      String[] sanitized;
      if (allNonEmpty) {
         sanitized = args;
      } else {
         // drop empty arguments
         Collection<String> filtered = new ArrayList<>();
         for (String arg : args) {
            if (!arg.isEmpty()) {
               filtered.add(arg);
            }
         }

         sanitized = filtered.toArray(new String[0]);
      }

      // If the label does not contain strings[3], the whole label becomes the alias; otherwise
      // only the text before its first occurrence is used.
      String alias = StringsKt.substringBefore(label, strings[3], label);
      // A null result means no module has this alias, and control goes to the fallback path below.
      AbstractCommand module = (AbstractCommand)this.getModule(alias);
      if (module != null) {
         String permission = module.getPermission();
         // A module with a null permission can be run by any sender.
         if (permission != null) {
            if (!sender.hasPermission(permission)) {
               // The sender is told they lack permission, and the command is not run.
               BaseTask.messageSender.sendMessage(sender, Messages.NO_PERMISSION);
               return;
            }
         }

         // The module is handed to the plugin's pool through runInPool instead of being called
         // inline here.
         this.plugin.runInPool(new CommandRunner(sender, sanitized, module, alias));
         return;
      }

      // For an unknown alias the arguments are first rewritten by the completer, using that alias,
      // and then given to the fallback module.
      sanitized = CommandUtils.rewriteArgs(AbstractCommand.completer, alias, sanitized);
      AbstractCommand help = (AbstractCommand)this.getModule(strings[4]);
      if (help == null) {
         // throwUnsupported never returns normally
         ExceptionsKt.throwUnsupported();
         throw null;
      }

      // The fallback module gets the alias the sender typed, not its own name, and no permission
      // check is made on this path.
      this.plugin.runInPool(new CommandRunner(sender, sanitized, help, alias));
   }

   @Override
   public void onEnable() {
      // The configuration is loaded before this method reaches any registerCommand call, because
      // registerCommand checks every name with config.isAllowed.
      ConfigManager config = (ConfigManager)this.plugin.getPluginByClass(ConfigManager.class);
      config.load();
      super.onEnable();
      this.plugin.setCommandRegistry(this);
      Iterable modules = this.getModules();
      // The initial capacity is the size of modules when it is a Collection, and 10 otherwise.
      Collection wrapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(modules, 10));

      // wrap every module together with its aliases
      for (SubCommand module : (Iterable<SubCommand>)modules) {
         String name = module.getName();
         String[] aliases;
         aliasLookup: {
            // The hash only narrows the match and equals confirms it, so a name that shares a hash
            // but differs in text still ends up with the default alias. Three names get fixed
            // alias lists.
            switch (name.hashCode()) {
               case -1320563219:
                  if (name.equals(strings[5])) {
                     aliases = new String[]{strings[8], strings[9], strings[10], strings[11], strings[12]};
                     break aliasLookup;
                  }
                  break;
               case 712910260:
                  if (name.equals(strings[6])) {
                     aliases = new String[]{strings[15], strings[16]};
                     break aliasLookup;
                  }
                  break;
               case 926934164:
                  if (name.equals(strings[7])) {
                     aliases = new String[]{strings[13], strings[14]};
                     break aliasLookup;
                  }
                  break;
               default:
                  break;
            }

            // Reached only when no case left the labeled block, so every other module gets a
            // single alias: strings[17] followed by its name.
            aliases = new String[]{strings[17] + name};
         }

         // Arrays.copyOf gives each wrapper its own alias array.
         wrapped.add(new CommandWrapper(module, this.plugin, module.getPermission(), Arrays.copyOf(aliases, aliases.length)));
      }

      // Registration starts only after every module is wrapped, and each call goes through the
      // registerCommand override, which can still skip a name the configuration does not allow.
      for (SubCommand command : (Iterable<SubCommand>)wrapped) {
         this.registerCommand(command);
      }

      // Each option the completer keeps for this configuration becomes one extra DelegatingCommand
      // below.
      String[] options = AbstractCommand.completer.filterOptions(config);

      for (String option : options) {
         StringBuilder builder = new StringBuilder().append(strings[19]);
         String suffix;
         // Ten specific options are mapped onto five shared suffixes (strings[30] to strings[34]),
         // and any other option is used as the suffix itself. For an unmatched option "x", the
         // permission is strings[19] + "x".
         switch (option.hashCode()) {
            case -1396405339:
               if (option.equals(strings[20])) {
                  suffix = strings[34];
                  break;
               }

               suffix = option;
               break;
            case -1062781696:
               if (option.equals(strings[25])) {
                  suffix = strings[33];
                  break;
               }

               suffix = option;
               break;
            case -840405966:
               if (option.equals(strings[26])) {
                  suffix = strings[31];
                  break;
               }

               suffix = option;
               break;
            case -840127329:
               if (option.equals(strings[22])) {
                  suffix = strings[32];
                  break;
               }

               suffix = option;
               break;
            case 93503862:
               if (option.equals(strings[24])) {
                  suffix = strings[34];
                  break;
               }

               suffix = option;
               break;
            case 111426262:
               if (option.equals(strings[21])) {
                  suffix = strings[30];
                  break;
               }

               suffix = option;
               break;
            case 1231784084:
               if (option.equals(strings[28])) {
                  suffix = strings[33];
                  break;
               }

               suffix = option;
               break;
            case 1351111124:
               if (option.equals(strings[27])) {
                  suffix = strings[33];
                  break;
               }

               suffix = option;
               break;
            case 1972486690:
               if (option.equals(strings[23])) {
                  suffix = strings[34];
                  break;
               }

               suffix = option;
               break;
            case 1979386420:
               if (option.equals(strings[29])) {
                  suffix = strings[34];
                  break;
               }

               suffix = option;
               break;
            default:
               suffix = option;
               break;
         }

         String permission = builder.append(suffix).toString();
         // The delegating command gets this registry, the option and the built permission, and its
         // own getName() result chooses the aliases below.
         SubCommand command = new DelegatingCommand(option, permission, this);
         String name = command.getName();
         String[] aliases;
         aliasLookup: {
            // This has the same shape as the module alias lookup, but reads its own entries, 35 to
            // 47, in the table.
            switch (name.hashCode()) {
               case -1320563219:
                  if (name.equals(strings[35])) {
                     aliases = new String[]{strings[38], strings[39], strings[40], strings[41], strings[42]};
                     break aliasLookup;
                  }
                  break;
               case 712910260:
                  if (name.equals(strings[36])) {
                     aliases = new String[]{strings[45], strings[46]};
                     break aliasLookup;
                  }
                  break;
               case 926934164:
                  if (name.equals(strings[37])) {
                     aliases = new String[]{strings[43], strings[44]};
                     break aliasLookup;
                  }
                  break;
               default:
                  break;
            }

            aliases = new String[]{strings[47] + name};
         }

         // It is wrapped in a CommandWrapper because registerCommand ignores anything else.
         this.registerCommand(new CommandWrapper(command, this.plugin, command.getPermission(), Arrays.copyOf(aliases, aliases.length)));
      }
   }

   @Override
   public void registerCommand(@Nullable SubCommand command) {
      // The configuration is fetched again on every call rather than kept in a field.
      ConfigManager config = (ConfigManager)this.plugin.getPluginByClass(ConfigManager.class);
      // A null command fails instanceof, so null, non-wrapper commands and names the configuration
      // rejects all return without registering anything.
      if (command instanceof CommandWrapper && config.isAllowed(((CommandWrapper)command).getName())) {
         super.registerCommand(command);
      }

   }

   @Override
   public List suggestArguments(@Nullable SubCommand command, @NotNull String label, @NotNull PlayerData sender, @NotNull String[] args) {
      // Suggestions come only when at least one argument exists and the sender holds the
      // strings[119] permission; otherwise an empty list is returned.
      if (args.length != 0 && sender.hasPermission(strings[119])) {
         return AbstractCommand.completer.complete(command, label, sender, this.plugin, args);
      }

      return CollectionsKt.emptyList();
   }

   private static final void initStrings() {
      // Each entry is decoded from a key by StringDecoder.decode, and every other member reads
      // entries by position, so changing the order or removing an entry shifts every lookup after
      // it.
      strings = new String[]{StringDecoder.decode("", -919842697), StringDecoder.decode("", -1800081671), StringDecoder.decode("", -167558232), StringDecoder.decode("", -1972841573), StringDecoder.decode("", 1232970535), StringDecoder.decode("", 1193326437), StringDecoder.decode("", -255288537), StringDecoder.decode("", -1601409409), StringDecoder.decode("", 2068907070), StringDecoder.decode("", -133308654), StringDecoder.decode("", -231728536), StringDecoder.decode("", 563091602), StringDecoder.decode("", -223784351), StringDecoder.decode("", 672325503), StringDecoder.decode("", -1053679485), StringDecoder.decode("", -2118467551), StringDecoder.decode("", 1012323802), StringDecoder.decode("", -1081987244), StringDecoder.decode("", 2070282824), StringDecoder.decode("", -1692925599), StringDecoder.decode("", -1015330927), StringDecoder.decode("", -1703785409), StringDecoder.decode("", -1939960802), StringDecoder.decode("", -2054532556), StringDecoder.decode("", -149604737), StringDecoder.decode("", 485576710), StringDecoder.decode("", -116878754), StringDecoder.decode("", -725392659), StringDecoder.decode("", -1071352879), StringDecoder.decode("", -1563146373), StringDecoder.decode("", 83331025), StringDecoder.decode("", -1021807802), StringDecoder.decode("", 2050173758), StringDecoder.decode("", 1984696338), StringDecoder.decode("", -1488736530), StringDecoder.decode("", -757139700), StringDecoder.decode("", 1318704324), StringDecoder.decode("", -95383500), StringDecoder.decode("", -2139975573), StringDecoder.decode("", 922322435), StringDecoder.decode("", 1771452374), StringDecoder.decode("", -1334598003), StringDecoder.decode("", 2144496549), StringDecoder.decode("", -2103994890), StringDecoder.decode("", -1166884409), StringDecoder.decode("", -67777592), StringDecoder.decode("", 788704116), StringDecoder.decode("", -488868606), StringDecoder.decode("", -273371272), StringDecoder.decode("", -1556706021), StringDecoder.decode("", 325167990), StringDecoder.decode("", 298540126), StringDecoder.decode("", -1152260421), StringDecoder.decode("", 762745824), StringDecoder.decode("", -395398328), StringDecoder.decode("", 332516365), StringDecoder.decode("", 788848341), StringDecoder.decode("", -133851495), StringDecoder.decode("", 2075962844), StringDecoder.decode("", 1782534843), StringDecoder.decode("", 1996102226), StringDecoder.decode("", 946117258), StringDecoder.decode("", 706631720), StringDecoder.decode("", -1358750989), StringDecoder.decode("", -568555883), StringDecoder.decode("", 32551482), StringDecoder.decode("", -719509008), StringDecoder.decode("", 895245166), StringDecoder.decode("", -54679364), StringDecoder.decode("", -1791912041), StringDecoder.decode("", 174777152), StringDecoder.decode("", -1374781808), StringDecoder.decode("", -564471522), StringDecoder.decode("", 352687272), StringDecoder.decode("", 1905526979), StringDecoder.decode("", 1604600150), StringDecoder.decode("", 1285774985), StringDecoder.decode("", -426847918), StringDecoder.decode("", -1756426589), StringDecoder.decode("", -298689974), StringDecoder.decode("", -440320677), StringDecoder.decode("", -1865694608), StringDecoder.decode("", -1229132681), StringDecoder.decode("", -455863884), StringDecoder.decode("", -930278775), StringDecoder.decode("", -214227711), StringDecoder.decode("", -861269893), StringDecoder.decode("", -262963530), StringDecoder.decode("", 2076513385), StringDecoder.decode("", 771430713), StringDecoder.decode("", 555352303), StringDecoder.decode("", 1909904750), StringDecoder.decode("", 1534262166), StringDecoder.decode("", -191653839), StringDecoder.decode("", -298822606), StringDecoder.decode("", -1707154891), StringDecoder.decode("", 1899670404), StringDecoder.decode("", 1062701839), StringDecoder.decode("", 132826790), StringDecoder.decode("", -417144274), StringDecoder.decode("", 1109094849), StringDecoder.decode("", 1031178263), StringDecoder.decode("", 2127657726), StringDecoder.decode("", -1217310041), StringDecoder.decode("", -465613998), StringDecoder.decode("", -896545049), StringDecoder.decode("", 1290445787), StringDecoder.decode("", 2046318052), StringDecoder.decode("", 392430330), StringDecoder.decode("", -1360987211), StringDecoder.decode("", 1854264169), StringDecoder.decode("", 2069545600), StringDecoder.decode("", -1490943606), StringDecoder.decode("", 867355611), StringDecoder.decode("", -615873089), StringDecoder.decode("", 1307447687), StringDecoder.decode("", -96419823), StringDecoder.decode("", 595254089), StringDecoder.decode("", 1859688286), StringDecoder.decode("", -1733333273)};
   }

   static {
      // This runs when the class initializes, so the table is filled before any constructor or
      // method can read it.
      initStrings();
   }
}
