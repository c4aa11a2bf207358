package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.List;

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
    public void execute2(@NotNull PlayerData sender, @NotNull String[] args) {
        try {
            final String canonicalName = CommandUtils.resolveName(this, (String) Placeholder.first(args));
            final int intOrDefault = StringArrays.getIntOrDefault(args, 1, 10);
            final BanDatabase d = this.getDiagnostics();
            try {
                final Database2 sql = d.openSession(false);
                final Closeable closeable = (Closeable) sql;
                Throwable t = null;
                try {
                    final List entries = sql.getHistory(canonicalName);
                    if (entries.isEmpty()) {
                        BaseTask.messageSender.setMessage(Messages.noEntries);
                        throw new UncheckedException();
                    }
                    CommandUtils.send(this, sql.format(MessageBuilder.replace(Messages.listHeader.replacePlaceholder(ListCommand.queries[0], canonicalName), ListCommand.queries[1], Integer.valueOf(intOrDefault))));
                    final Iterable page = ListUtils.take((Iterable) entries, intOrDefault);
                    for (final Query query : (Iterable<Query>) page) {
                        CommandUtils.send(this, PunishmentUtilsKt.formatEntry(sql, Messages.listEntry, query, false, 2, null));
                    }
                }
                catch (Throwable t2) {
                    t = t2;
                    throw t2;
                }
                finally {
                    CloseableHelper.closeFinally(closeable, t);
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
