package welsara;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

// The main admin command, named after the plug-in. Unknown labels and shortcuts are routed to it with a
// sub-command name in front (CommandUtils.rewriteArgs); those names are not in the repo, so every call
// shows the status page.
final class WelsaRaCommand extends AbstractCommand {
    protected final Map properties = new HashMap();

    @Override
    public void execute2(@NotNull PlayerData sender, @NotNull String[] args) {
        new StatusReporter(this.getPlugin()).run();
    }

    public final void logInfo(@NotNull String text) {
        this.getPlugin().getLogger().info(text);
    }

    // The import sub-command: the configured source is read off the server thread.
    public final void startImport(@NotNull PlayerData sender) {
        ConfigManager configManager = this.getLogger2();
        this.getPlugin().runAsync(new ConnectTask(this, configManager.getConfig(), this.getDiagnostics(), sender, this.getPlugin(), configManager));
    }

    // BanDatabase.handleError runs this once, for the errors it takes for missing tables.
    public final void syncDatabase(@NotNull PlayerData sender) {
        BanDatabase database = this.getDiagnostics();
        this.getPlugin().runAsync(() -> {
            try {
                importBans(database, sender, true);
            } catch (Exception e) {
                database.handleError(e);
            }
        });
    }

    // Creates the missing tables, as BanListCallback does after its bulk change of them.
    public static final void importBans(@NotNull BanDatabase database, @NotNull PlayerData sender, boolean syncTables) throws IOException, SQLException {
        BanDatabase.initializeTablesDefault(database, 0L, true, true, syncTables, 1, null);
    }

    public WelsaRaCommand(@NotNull PluginHost plugin) {
        super(plugin.getName(), plugin);
    }
}
