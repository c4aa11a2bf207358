package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

// The main admin command, named after the plug-in. Unknown labels and shortcuts are routed to it with a
// sub-command name in front (CommandUtils.rewriteArgs, whose names are hidden). Its first argument picks the
// sub-command; the task made for it reads the whole argument list, the sub-command's name first. Where no
// sub-command matches, the status page answers.
final class WelsaRaCommand extends AbstractCommand {
    protected final Map properties = new HashMap();

    @Override
    public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
        PluginHost plugin = this.getPlugin();
        switch (args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT)) {
            case "setup" -> new SetupCommand(plugin).run();
            case "reset" -> new ResetCommand(plugin).run();
            case "generate" -> new GenerateCommand(args, plugin).run();
            case "message" -> new MessageCommand(args, plugin).run();
            case "broadcast" -> this.getBanDatabase().dispatch(new BroadcastHandler(Messages.format(String.join(" ", Arrays.copyOfRange(args, 1, args.length)), true)));
            case "record" -> new RecordCommand(args, plugin).run();
            case "delete" -> new DeleteCommand(args, plugin).run();
            case "clear" -> new ClearCommand(args, plugin).run();
            case "import" -> this.startImport(sender);
            case "check" -> plugin.runAsync(new StartupCheckTask(this.getConfigManager(), plugin));
            case "reload" -> plugin.reload();
            default -> new StatusReporter(plugin).run();
        }
    }

    public final void logInfo(@NotNull String text) {
        this.getPlugin().getLogger().info(text);
    }

    // The import sub-command: the configured source is read off the server thread.
    public final void startImport(@NotNull PlayerData sender) {
        ConfigManager configManager = this.getConfigManager();
        this.getPlugin().runAsync(new ImportTask(this, configManager.getConfig(), this.getBanDatabase(), sender, this.getPlugin(), configManager));
    }

    // BanDatabase.handleError runs this once, for the errors it takes for missing tables.
    public final void syncDatabase(@NotNull PlayerData sender) {
        BanDatabase database = this.getBanDatabase();
        this.getPlugin().runAsync(() -> {
            try {
                createMissingTables(database, sender, true);
            } catch (Exception e) {
                database.handleError(e);
            }
        });
    }

    // Creates the missing tables, as ClearTablesAction does after its bulk change of them.
    public static final void createMissingTables(@NotNull BanDatabase database, @NotNull PlayerData sender, boolean syncTables) throws IOException, SQLException {
        BanDatabase.initializeTablesDefault(database, 0L, true, true, syncTables, 1, null);
    }

    public WelsaRaCommand(@NotNull PluginHost plugin) {
        super(plugin.getName(), plugin);
    }
}
