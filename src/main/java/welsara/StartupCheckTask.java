/*
 * Runs a fail-fast sequence of startup self-checks. It first checks the command and importer
 * counts. Then, on one database session, it runs a timestamp query, an alt-account lookup, two
 * punishment queries, a wildcard scope check, and a console command, followed by a ban read-back.
 * A failed check throws IllegalArgumentException with a decoded message. SQL errors the database
 * deems ignorable end the run quietly, and other throwables propagate unwrapped through
 * sneakyThrow.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

final class StartupCheckTask implements Runnable {
    protected final ConfigManager configManager;
    protected final PluginHost host;

    // Runs a series of self-checks against the commands and the database
    @Override
    public final void run() {
        try {
            PunishmentManager punishmentManager = (PunishmentManager) this.host.getPluginByClass(PunishmentManager.class);
            // Requires more than eight registered command modules; exactly eight fails.
            if (!(this.host.getCommandRegistry().getModules().size() > 8)) {
                throw new IllegalArgumentException(messages[0].toString());
            }
            // Each AbstractImporter implementation is built with the host as its only constructor
            // argument, and at least two instances must result.
            if (!(this.host.getModuleLoader().newInstances(AbstractImporter.class, new Class[]{PluginHost.class}, new Object[]{this.host}).size() > 1)) {
                throw new IllegalArgumentException(messages[1].toString());
            }
            BanDatabase database = (BanDatabase) this.host.getPluginByClass(BanDatabase.class);
            try {
                Database connection = database.openSession(false);
                // Records the body's throwable so the finally block can hand it to
                // closeSuppressed; the session is closed on both success and failure paths.
                Throwable failure = null;
                try {
                    ResultSet result = QueryHelper.executeQuery(connection.prepare(messages[2]));
                    result.next();
                    Timestamp after = result.getTimestamp(messages[3]);
                    Intrinsics.checkNotNullExpressionValue(after, messages[5]);
                    // Logs the raw epoch milliseconds, then the formatted stored time beside the
                    // formatted current time.
                    this.configManager.plugin.getLogger().info(messages[4] + after.getTime());
                    this.configManager.plugin.getLogger().info(messages[6] + punishmentManager.formatTime(after.getTime(), true) + messages[7] + punishmentManager.formatNow(true));
                    // Built from three decoded strings; its key also scopes both punishment
                    // queries below.
                    AltAccountNoticeTask dispatcher = new AltAccountNoticeTask(this.host, messages[8], messages[9], messages[10]);
                    HistoryEntry entry = connection.lookupPlayer(messages[11]);
                    Intrinsics.checkNotNull(entry);
                    String name = entry.getName();
                    Intrinsics.checkNotNull(name);
                    // Formats the player's alt-account lookup and fails if the output contains the
                    // marker text, matched case-sensitively because ignoreCase is false.
                    boolean containsMarker = StringsKt.contains(
                            dispatcher.format(connection, entry,
                                    new AltAccountLookup(name, connection,
                                            null, false, 0, 28, null).load())
                            , messages[12], false);
                    if (containsMarker) {
                        throw new IllegalArgumentException(messages[13].toString());
                    }
                    // The two calls differ only in the pattern and flag arguments; their results
                    // are not used, so only a thrown error affects the run.
                    connection.getPunishments(entry.getName(), dispatcher.getKey(), BanType.BAN, messages[14], false, 1);
                    connection.getPunishments(entry.getName(), dispatcher.getKey(), BanType.BAN, messages[15], true, 1);
                    String wildcard = ScopeArgument.resolver.normalize(messages[16]);
                    // All three conditions must hold: the normalised scope equals the expected
                    // text, starts with '*', and is recognised as a wildcard.
                    boolean wildcardValid = Intrinsics.areEqual(wildcard, messages[17]) && ArraysKt.first(wildcard.toCharArray()) == '*' && ScopeArgument.resolver.isWildcard(wildcard);
                    if (!wildcardValid) {
                        throw new IllegalArgumentException(messages[19].toString());
                    }
                    SubCommand command = this.host.getCommandRegistry().getModule(messages[20]);
                    Intrinsics.checkNotNull(command);
                    CommandMessenger messenger = BaseTask.messageSender;
                    PlayerData playerData = this.host.getConsole();
                    // The console sits in the messenger's sender holder only while the command
                    // runs; the finally removes it even if execute throws.
                    try {
                        messenger.senderHolder().set(playerData);
                        command.execute(this.host.getConsole(), new String[]{messages[21], messages[22]});
                    }
                    finally {
                        messenger.senderHolder().remove();
                    }
                    HistoryEntry secondEntry = connection.lookupPlayer(messages[23]);
                    Intrinsics.checkNotNull(secondEntry);
                    String secondName = secondEntry.getName();
                    String asterisk = String.valueOf('*');
                    Punishment punishment = PunishmentUtilsKt.queryPunishment(connection, secondName, null, BanType.BAN, asterisk, false, false, 48, null);
                    // Passes only if a BAN is found for the second player and its reason is
                    // exactly "*".
                    if (!(punishment != null && Intrinsics.areEqual(punishment.getReason(), asterisk))) {
                        throw new IllegalArgumentException(messages[24].toString());
                    }
                }
                catch (Throwable thrown) {
                    failure = thrown;
                    throw thrown;
                }
                finally {
                    AutoCloseableHelper.closeSuppressed(connection, failure);
                }
            }
            catch (SQLException exception) {
                // SQL errors the database classes as ignorable end the checks with no further
                // action; any other SQLException propagates.
                if (!database.isIgnorableError(exception)) {
                    throw exception;
                }
            }
        }
        catch (Throwable undeclared) {
            // Checked exceptions such as SQLException leave run() unwrapped, although Runnable.run
            // cannot declare them.
            throw sneakyThrow(undeclared);
        }
    }

    StartupCheckTask(ConfigManager configManager, PluginHost host) {
        super();
        this.configManager = configManager;
        this.host = host;
    }

    /**
     * Checks address entries by position, so reordering the initialiser changes which text each
     * check uses.
     */
    private static String[] messages;

    static {
        messages = new String[]{
                StringDecoder.decode("", 1085902592),
                StringDecoder.decode("", -558682781),
                StringDecoder.decode("", 1760718188),
                StringDecoder.decode("", 1889150510),
                StringDecoder.decode("", -1960537262),
                StringDecoder.decode("", -486194384),
                StringDecoder.decode("", 1771555536),
                StringDecoder.decode("", 1073757261),
                StringDecoder.decode("", -1375225308),
                StringDecoder.decode("", 452348421),
                StringDecoder.decode("", -1312369968),
                StringDecoder.decode("", -298453633),
                StringDecoder.decode("", -1472264342),
                StringDecoder.decode("", -698128355),
                StringDecoder.decode("", -1393976776),
                StringDecoder.decode("", 947036152),
                StringDecoder.decode("", -605539001),
                StringDecoder.decode("", 18013313),
                StringDecoder.decode("", 672875424),
                StringDecoder.decode("", 1589168532),
                StringDecoder.decode("", 1099355792),
                StringDecoder.decode("", -855131743),
                StringDecoder.decode("", -124461979),
                StringDecoder.decode("", -478069895),
                StringDecoder.decode("", -74094281)};
    }

    // Rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
