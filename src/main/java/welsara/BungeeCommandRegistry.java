/*
 * Registers and dispatches the plug-in's proxy commands, and filters which of them get registered
 * using the configuration manager. On enable, the configuration is loaded and each loaded module
 * is wrapped in a PermissionCommand with aliases. Extra DelegatingCommand entries are then built
 * from the completer's filtered options and wrapped the same way. Every wrapper goes through the
 * overridden registerCommand, which drops anything the configuration does not allow. At run time,
 * dispatch strips blank arguments and resolves the module from the label's first part. It then
 * either checks the module's permission and runs it in the plugin pool, or hands the call to a
 * fallback module with rewritten arguments.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@PlatformId(1)
final class BungeeCommandRegistry extends BungeeCommandRegistrar {
    /**
     * Lookup table that the static initializer fills once, before any instance method can read it.
     * Code elsewhere picks entries by fixed position, so inserting, removing or reordering entries
     * changes which value every index refers to.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Collection loadModules() {
        // Drops every entry matched by the CommandPredicates.UNNAMED predicate from the
        // superclass's collection, in place, before returning it.
        Collection commands = super.loadModules();
        commands.removeIf(CommandPredicates.UNNAMED);
        Intrinsics.checkNotNullParameter(commands, strings[1]);
        return commands;
    }

    @Override
    public void runCommand(@NotNull SubCommand command, @NotNull PlayerData sender, @NotNull String[] args) {
        // Forwards to dispatch with the command's own name as the label, so direct runs take the
        // same permission, fallback and threading path as typed commands.
        dispatch(sender, command.getName(), args);
    }

    @Override
    public void dispatch(@NotNull PlayerData sender, @NotNull String label, @NotNull String[] args) {
        // First pass only detects a blank argument, so in the common case the caller's array is
        // passed on untouched and no list is allocated.
        boolean noneBlank = true;
        for (String param : args) {
            if (StringsKt.isBlank(param)) {
                noneBlank = false;
                break;
            }
        }
        if (!noneBlank) {
            // Keeps only non-blank arguments in their original order. For example, ["a", "  ", "",
            // "b"] becomes ["a", "b"], because isBlank is true for empty and whitespace-only
            // strings.
            List<String> kept = new ArrayList<>();
            for (String param : args) {
                if (!StringsKt.isBlank(param)) {
                    kept.add(param);
                }
            }
            args = kept.toArray(new String[0]);
        }

        // Takes the part of the label before the first occurrence of the delimiter entry, or the
        // whole label when the delimiter is absent. That part is the name used both to look up the
        // module and to label the runner.
        final String name = StringsKt.substringBefore(label, strings[3], label);
        @Nullable final AbstractCommand command = (AbstractCommand) getModule(name);
        if (command != null) {
            String permission = command.getPermission();
            // A null permission means no check is made. A sender lacking a non-null permission
            // gets the no-permission message, and the command is not scheduled at all.
            if (permission != null && !sender.hasPermission(permission)) {
                BaseTask.messageSender.sendMessage(sender, Messages.NO_PERMISSION);
                return;
            }
            // Execution is handed to the plugin's pool, so dispatch returns before the command
            // finishes.
            this.plugin.runInPool(new CommandRunner(sender, args, command, name));
            return;
        }
        // The argument rewrite runs only for names with no matching module. It uses the shared
        // completer with the unmatched name, and its result goes only to the fallback.
        final String[] rewritten = CommandUtils.rewriteArgs(AbstractCommand.completer, name, args);

        // Unknown names are handed to the fallback command, which must exist
        @Nullable final AbstractCommand fallback = (AbstractCommand) getModule(strings[4]);
        if (fallback != null) {
            this.plugin.runInPool(new CommandRunner(sender, rewritten, fallback, name));
            return;
        }
        // Reached only when the fallback module is missing; this throws NullPointerException. The
        // following throw only satisfies the compiler, since throwNpe never returns normally.
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onEnable() {
        // The configuration is loaded before super.onEnable and before any registerCommand call
        // below reads isAllowed from the same manager.
        ConfigManager configManager = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
        configManager.load();
        super.onEnable();

        // Publishes this registry to the host, so anything fetching the host's registry from now
        // on gets this instance.
        this.plugin.setCommandRegistry(this);

        Iterable modules = getModules();
        // collectionSizeOrDefault gives the real size when the modules are a Collection and 10
        // otherwise; it is only an initial capacity.
        final List<SubCommand> commands = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modules, 10));
        for (SubCommand module : (Iterable<SubCommand>) modules) {
            String name = module.getName();
            final String[] aliases;
            // Three specific module names get fixed alias lists of five, two and two entries.
            // Every other module gets one alias made of a shared prefix entry followed by its
            // name.
            if (name.equals(strings[5])) {
                aliases = new String[] {strings[8], strings[9], strings[10], strings[11], strings[12]};
            } else if (name.equals(strings[6])) {
                aliases = new String[] { strings[15], strings[16] };
            } else if (name.equals(strings[7])) {
                aliases = new String[] { strings[13], strings[14] };
            } else {
                aliases = new String[] { strings[17] + name };
            }
            // Each module is wrapped with its own permission and a copy of the alias array. Only
            // PermissionCommand instances pass the registerCommand filter, so registering the raw
            // module would be dropped.
            commands.add(new PermissionCommand(module, this.plugin, module.getPermission(), Arrays.copyOf(aliases, aliases.length)));
        }

        // All wrappers are built first and registered afterwards in list order, each still subject
        // to the configuration filter.
        for (final SubCommand command : commands) {
            registerCommand(command);
        }

        Intrinsics.checkNotNullParameter(configManager, strings[18]);
        // Only the options that filterOptions returns for this configuration become extra
        // commands.
        for (final String option : AbstractCommand.completer.filterOptions(configManager)) {
            final String suffix;
            // Maps each known option to a suffix entry, and several options share one suffix. For
            // example, the options at positions 20, 24, 23 and 29 all map to entry 34. An option
            // not in the chain is used unchanged as its own suffix.
            if (option.equals(strings[20])) {
                suffix = strings[34];
            } else if (option.equals(strings[25])) {
                suffix = strings[33];
            } else if (option.equals(strings[26])) {
                suffix = strings[31];
            } else if (option.equals(strings[22])) {
                suffix = strings[32];
            } else if (option.equals(strings[24])) {
                suffix = strings[34];
            } else if (option.equals(strings[21])) {
                suffix = strings[30];
            } else if (option.equals(strings[28])) {
                suffix = strings[33];
            } else if (option.equals(strings[27])) {
                suffix = strings[33];
            } else if (option.equals(strings[23])) {
                suffix = strings[34];
            } else if (option.equals(strings[29])) {
                suffix = strings[34];
            } else {
                suffix = option;
            }
            // The delegating command keeps the option as given, plus the prefix entry joined to
            // the mapped suffix, and a reference back to this registry.
            final SubCommand subCommand = new DelegatingCommand(option, strings[19] + suffix, this);
            final String name = subCommand.getName();
            final String[] aliases;
            // Same alias scheme as the module loop, but drawn from a separate block of entries, so
            // these commands can get different aliases from modules with the same name.
            if (name.equals(strings[35])) {
                aliases = new String[] {strings[38], strings[39], strings[40], strings[41], strings[42]};
            } else if (name.equals(strings[36])) {
                aliases = new String[] { strings[45], strings[46] };
            } else if (name.equals(strings[37])) {
                aliases = new String[] { strings[43], strings[44] };
            } else {
                aliases = new String[] { strings[47] + name };
            }
            registerCommand(new PermissionCommand(subCommand, this.plugin, subCommand.getPermission(), Arrays.copyOf(aliases, aliases.length)));
        }
    }

    @Override
    public void onReload() {
        Iterable modules = getModules();
        final List<SubCommand> commands = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modules, 10));
        for (SubCommand module : (Iterable<SubCommand>) modules) {
            String name = module.getName();
            final String[] aliases;
            // Third alias block, separate from both blocks used in onEnable.
            if (name.equals(strings[48])) {
                aliases = new String[] {strings[51], strings[52], strings[53], strings[54], strings[55]};
            } else if (name.equals(strings[49])) {
                aliases = new String[] { strings[58], strings[59] };
            } else if (name.equals(strings[50])) {
                aliases = new String[] { strings[56], strings[57] };
            } else {
                aliases = new String[] { strings[60] + name };
            }
            commands.add(new PermissionCommand(module, this.plugin, module.getPermission(), Arrays.copyOf(aliases, aliases.length)));
        }

        for (final SubCommand command : commands) {
            registerCommand(command);
        }
    }

    @Override
    public void registerCommand(@Nullable final SubCommand command) {
        ConfigManager manager = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
        // Anything that is not a PermissionCommand, including null, is ignored silently, as is a
        // wrapper whose name the configuration does not allow. No error is reported either way.
        if ((command instanceof PermissionCommand) && manager.isAllowed(((PermissionCommand) command).getName())) {
            super.registerCommand(command);
        }
    }

    @Override
    public List suggestArguments(@Nullable SubCommand command, @NotNull String label, @NotNull PlayerData sender, @NotNull String[] args) {
        // Suggestions are offered only when at least one argument is present and the sender holds
        // the permission at entry 132. Otherwise an empty list is returned.
        if (args.length != 0 && sender.hasPermission(strings[132])) {
            return AbstractCommand.completer.complete(command, label, sender, this.plugin, args);
        }
        return CollectionsKt.emptyList();
    }

    public BungeeCommandRegistry(@NotNull PluginHost plugin) {
        // The superclass keeps the host; the plugin field used throughout this class comes from
        // there.
        super(plugin);
    }

    private static final void initStrings() {
        // Each entry is produced once by StringDecoder at class initialization, and every later
        // lookup reads these stored results.
        strings = new String[]{
                StringDecoder.decode("", 1614196572),
                StringDecoder.decode("", -2077997642),
                StringDecoder.decode("", -1504310273),
                StringDecoder.decode("", -1975481764),
                StringDecoder.decode("", 445257870),
                StringDecoder.decode("", -1200591403),
                StringDecoder.decode("", 1370583414),
                StringDecoder.decode("", -596105916),
                StringDecoder.decode("", 204236882),
                StringDecoder.decode("", -1439959141),
                StringDecoder.decode("", 1884094960),
                StringDecoder.decode("", 1979426202),
                StringDecoder.decode("", -124535904),
                StringDecoder.decode("", 699395353),
                StringDecoder.decode("", 1128713180),
                StringDecoder.decode("", 1114770320),
                StringDecoder.decode("", -832073595),
                StringDecoder.decode("", -2028325707),
                StringDecoder.decode("", -506490811),
                StringDecoder.decode("", 376823095),
                StringDecoder.decode("", -232484155),
                StringDecoder.decode("", -1623595675),
                StringDecoder.decode("", -1666643549),
                StringDecoder.decode("", -1964410912),
                StringDecoder.decode("", 1444459987),
                StringDecoder.decode("", -868924026),
                StringDecoder.decode("", 1104825885),
                StringDecoder.decode("", 119653980),
                StringDecoder.decode("", -2126951701),
                StringDecoder.decode("", -1634948460),
                StringDecoder.decode("", 740923388),
                StringDecoder.decode("", 75037797),
                StringDecoder.decode("", -345502480),
                StringDecoder.decode("", -1161709564),
                StringDecoder.decode("", 1415743611),
                StringDecoder.decode("", -314038225),
                StringDecoder.decode("", 1450703177),
                StringDecoder.decode("", 755603621),
                StringDecoder.decode("", -224079757),
                StringDecoder.decode("", 1534441393),
                StringDecoder.decode("", 1021692352),
                StringDecoder.decode("", -1704744771),
                StringDecoder.decode("", -884818484),
                StringDecoder.decode("", -747318308),
                StringDecoder.decode("", -1079743656),
                StringDecoder.decode("", -2027907459),
                StringDecoder.decode("", -2106212046),
                StringDecoder.decode("", -1707041939),
                StringDecoder.decode("", 914092109),
                StringDecoder.decode("", -1926580897),
                StringDecoder.decode("", 552821057),
                StringDecoder.decode("", 1637461702),
                StringDecoder.decode("", -1178494122),
                StringDecoder.decode("", 1421754347),
                StringDecoder.decode("", -1647500245),
                StringDecoder.decode("", 1794936995),
                StringDecoder.decode("", -2063452564),
                StringDecoder.decode("", 2081967451),
                StringDecoder.decode("", -907528808),
                StringDecoder.decode("", 113600449),
                StringDecoder.decode("", 990730408),
                StringDecoder.decode("", 501191891),
                StringDecoder.decode("", -468567624),
                StringDecoder.decode("", 1185979020),
                StringDecoder.decode("", -828171271),
                StringDecoder.decode("", 1187410077),
                StringDecoder.decode("", 1933834107),
                StringDecoder.decode("", -1000146658),
                StringDecoder.decode("", 1436129915),
                StringDecoder.decode("", 96515125),
                StringDecoder.decode("", 2094734498),
                StringDecoder.decode("", -302614689),
                StringDecoder.decode("", -188212955),
                StringDecoder.decode("", -245269563),
                StringDecoder.decode("", -349059400),
                StringDecoder.decode("", -6074126),
                StringDecoder.decode("", 222959634),
                StringDecoder.decode("", -1683693944),
                StringDecoder.decode("", 1629421582),
                StringDecoder.decode("", -1450133328),
                StringDecoder.decode("", 1240528566),
                StringDecoder.decode("", 509038751),
                StringDecoder.decode("", -1383410816),
                StringDecoder.decode("", 1315820159),
                StringDecoder.decode("", -1197126184),
                StringDecoder.decode("", -2080830929),
                StringDecoder.decode("", 292249318),
                StringDecoder.decode("", -74100466),
                StringDecoder.decode("", -1925402267),
                StringDecoder.decode("", 324373824),
                StringDecoder.decode("", 245478642),
                StringDecoder.decode("", 1041623009),
                StringDecoder.decode("", 1737596887),
                StringDecoder.decode("", 4941673),
                StringDecoder.decode("", 1887694413),
                StringDecoder.decode("", -1112785953),
                StringDecoder.decode("", 1695400340),
                StringDecoder.decode("", -249051634),
                StringDecoder.decode("", 1682891864),
                StringDecoder.decode("", -421308414),
                StringDecoder.decode("", 358372621),
                StringDecoder.decode("", -299673446),
                StringDecoder.decode("", -1057116783),
                StringDecoder.decode("", 1712243779),
                StringDecoder.decode("", 1889431696),
                StringDecoder.decode("", 1996159082),
                StringDecoder.decode("", 1204731796),
                StringDecoder.decode("", 545874273),
                StringDecoder.decode("", 299680206),
                StringDecoder.decode("", -374068002),
                StringDecoder.decode("", 1029520477),
                StringDecoder.decode("", -1866477098),
                StringDecoder.decode("", 1624517568),
                StringDecoder.decode("", -2097381403),
                StringDecoder.decode("", 1892941223),
                StringDecoder.decode("", -1308196687),
                StringDecoder.decode("", 859747391),
                StringDecoder.decode("", -370568909),
                StringDecoder.decode("", -1480222068),
                StringDecoder.decode("", 120387636),
                StringDecoder.decode("", 1853621227),
                StringDecoder.decode("", 1930697889),
                StringDecoder.decode("", -210973546),
                StringDecoder.decode("", -136865672),
                StringDecoder.decode("", -931758584),
                StringDecoder.decode("", 1595759164),
                StringDecoder.decode("", -1250810982),
                StringDecoder.decode("", 2144879975),
                StringDecoder.decode("", 2088666547),
                StringDecoder.decode("", -1505964012),
                StringDecoder.decode("", 837950690),
                StringDecoder.decode("", 602921487),
                StringDecoder.decode("", -215263140)};
    }
}
