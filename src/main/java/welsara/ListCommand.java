/*
 * Shows a player's punishment history. It resolves the name from the first argument, opens a
 * database session, fails with a "no entries" message when the history is empty, then replies with
 * a header and at most limit entries, each formatted from a template.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import org.jetbrains.annotations.NotNull;

public final class ListCommand extends AbstractCommand
{
    private static String[] queries;

    static {
        initQueries();
    }

    public ListCommand(@NotNull PluginHost plugin) {
        super(queries[2], plugin);
    }
    
    @Override
    public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
        try {
            // Kotlin's first throws on an empty array, but runChecked already rejects empty
            // arguments because requiresArguments is true.
            final String canonicalName = CommandUtils.resolveProvidedName(this, (String) ArraysKt.first(args));
            // The optional second argument sets the page size. For example, arguments "Steve 5"
            // give limit 5, and "Steve" alone gives 10.
            final int limit = StringArrays.getIntOrDefault(args, 1, 10);
            final BanDatabase database = this.getBanDatabase();
            try {
                final Database session = database.openSession(false);
                final Closeable closeable = (Closeable) session;
                Throwable failure = null;
                try {
                    final List entries = session.getHistory(canonicalName);
                    if (entries.isEmpty()) {
                        BaseTask.messageSender.throwWrapped(Messages.noEntries);
                        throw new UncheckedException();
                    }
                    CommandUtils.reply(this, session.expandText(MessageBuilder.replace(Messages.listHeader.replace(ListCommand.queries[0], canonicalName), ListCommand.queries[1], Integer.valueOf(limit))));
                    // take keeps only the first limit entries and returns all of them when fewer
                    // exist. Kotlin's take throws IllegalArgumentException for a negative limit.
                    final Iterable page = CollectionsKt.take((Iterable) entries, limit);
                    for (final HistoryEntry entry : (Iterable<HistoryEntry>) page) {
                        CommandUtils.reply(this, PunishmentUtilsKt.applyTemplate(session, Messages.listEntry, entry, false, 2, null));
                    }
                }
                catch (Throwable thrown) {
                    failure = thrown;
                    throw thrown;
                }
                finally {
                    CloseableKt.closeFinally(closeable, failure);
                }
            }
            catch (SQLException ex) {
                // SQL errors the database marks as ignorable end the command silently. All other
                // SQL errors go on to runChecked, which replies with the generic error.
                if (!database.isIgnorableError(ex)) {
                    throw ex;
                }
            }
        }
        catch (Throwable undeclared) {
            // Every throwable, including checked SQLException, leaves execute unchanged through
            // rethrow, so execute needs no throws clause.
            throw rethrow(undeclared);
        }
    }
    
    private static void initQueries() {
        queries = new String[] {
                StringDecoder.decode("", -489753157),
                StringDecoder.decode("", -198245815),
                StringDecoder.decode("", -1233454004) };
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and does nothing at run time. The RuntimeException return type
        // only lets callers write throw rethrow(e), which satisfies the compiler.
        throw (T) thrown;
    }
}
