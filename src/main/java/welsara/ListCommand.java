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

    public ListCommand(@NotNull PluginHost h1) {
        super(queries[2], h1);
    }
    
    @Override
    public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
        try {
            final String canonicalName = CommandUtils.resolveProvidedName(this, (String) ArraysKt.first(args));
            final int intOrDefault = StringArrays.getIntOrDefault(args, 1, 10);
            final BanDatabase d = this.getBanDatabase();
            try {
                final Database sql = d.openSession(false);
                final Closeable closeable = (Closeable) sql;
                Throwable t = null;
                try {
                    final List entries = sql.getHistory(canonicalName);
                    if (entries.isEmpty()) {
                        BaseTask.messageSender.throwWrapped(Messages.noEntries);
                        throw new UncheckedException();
                    }
                    CommandUtils.logMessage(this, sql.expandText(MessageBuilder.replace(Messages.listHeader.replace(ListCommand.queries[0], canonicalName), ListCommand.queries[1], Integer.valueOf(intOrDefault))));
                    final Iterable page = CollectionsKt.take((Iterable) entries, intOrDefault);
                    for (final HistoryEntry query : (Iterable<HistoryEntry>) page) {
                        CommandUtils.logMessage(this, PunishmentUtilsKt.applyTemplate(sql, Messages.listEntry, query, false, 2, null));
                    }
                }
                catch (Throwable t2) {
                    t = t2;
                    throw t2;
                }
                finally {
                    CloseableKt.closeFinally(closeable, t);
                }
            }
            catch (SQLException ex) {
                if (!d.isIgnorableError((Throwable) ex)) {
                    throw ex;
                }
            }
        }
        catch (Throwable undeclared) {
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
        throw (T) thrown;
    }
}
