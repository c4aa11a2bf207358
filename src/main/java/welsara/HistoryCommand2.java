package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HistoryCommand2 extends CommandEntry implements Described {
    private static String[] strings45;

    @Override
    public String getPermission() {
        return strings45[0];
    }

    @Override
    public boolean requiresArguments() {
        return false;
    }

    @Override
    public CharSequence getUsageText() {
        return MessageKeys.HISTORY_TITLE;
    }

    @Override
    public void execute2(@NotNull CommandSender2 context, @NotNull String[] args) {
        try {
            String sender = context.getRawName();
            String username = (String) ArrayAccess.firstOrNull(args);
            if (username == null) {
                username = sender;
            }

            String singleArgValue = Arguments.resolveTarget(this, username);
            if (!StringUtils.textEquals(singleArgValue, context.getServerName(), true) && !StringUtils.textEquals(singleArgValue, sender, true)) {
                // Looking up someone else needs the wider permission
                if (!this.getSender().hasPermission(strings45[2])) {
                    CommandBase.FAILURE.fail((CharSequence) MessageKeys.NO_PERMISSION);
                    throw new CommandAbortException();
                }
            } else {
                if (!this.getSender().hasPermission(strings45[1])) {
                    CommandBase.FAILURE.fail((CharSequence) MessageKeys.NO_PERMISSION);
                    throw new CommandAbortException();
                }
                if (!context.isMuted()) {
                    CommandBase.FAILURE.fail((CharSequence) MessageKeys.NOT_ALLOWED_FOR_SENDER);
                    throw new CommandAbortException();
                }
            }

            final String arg = Arguments.parseFilter(this, context, args, null, 4, null);
            int limit = this.computeLimit(this.getPlugin(), args, (Collection) CollectionUtil.emptyList(), 512);
            BanDatabase database = this.getDatabase();
            boolean sessionFlag = false;

            try {
                if (false) {
                    throw (SQLException) null;
                }
                DatabaseTask session = database.openSession(sessionFlag);
                Throwable failure = (Throwable) null;

                try {
                    Row row = Arguments.lookupTarget(session, singleArgValue, false, 2, null);
                    List targets = CollectionUtil.toList((Iterable) session.findEntries(row, EntryType.WARNING, arg, true, limit));
                    Arguments.send(this,
                            (CharSequence) MessageBuilder.replace(TableSizer.formatHeader(session, this.getUsageText(), row, false, 2, null),
                            (CharSequence) strings45[3], Integer.valueOf(limit)));

                    for (Envelope it : (Iterable<Envelope>) targets) {
                        CharSequence line = MessageKeys.format(it.getDescription());
                        MessageKeys suffix = it.isMarked() ? MessageKeys.MARKED_ACTIVE_SUFFIX : MessageKeys.ACTIVE_SUFFIX;
                        if (session.isActive(it)) {
                            line = (CharSequence)(line.toString() + suffix);
                        }

                        Arguments.send(this, TableSizer.formatEntry(session, line, it, row, false, 4, null));
                    }
                    Unit formatter = Unit.INSTANCE;
                } catch (Throwable error) {
                    failure = error;
                    throw error;
                } finally {
                    ResourceCloser.closeFinally((Closeable) session, failure);
                }
            } catch (SQLException sqlError) {
                if (!database.isIgnorableError((Throwable) sqlError)) {
                    throw (Throwable) sqlError;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Row buildQuery(@NotNull DatabaseTask session, @NotNull HashMap filters, @Nullable String name) throws SQLException {
        return CommandDelegate.buildQuery(this, session, filters, name);
    }

    @Override
    public int computeLimit(@NotNull BukkitHost host, @Nullable String[] param, @NotNull Collection items, int maxLimit) {
        return CommandDelegate.computeLimit(this, host, param, items, maxLimit);
    }

    @Override
    public void insertEntries(@NotNull DatabaseTask session, @NotNull Collection items, @Nullable Row table, @Nullable String[] constraint, @NotNull CommandEntry cmd, int limit) throws SQLException {
        CommandDelegate.insertEntries(this, session, items, table, constraint, cmd, limit);
    }

    public HistoryCommand2(@NotNull BukkitHost plugin) {
        super(strings45[4], plugin);
    }

    private static final void initStrings54() {
        strings45 = new String[]{StringDecoder.decode("", -1587492214),
                StringDecoder.decode("",
                        219815297),
                StringDecoder.decode("",
                        -617831504), StringDecoder.decode("", -653245332),
                StringDecoder.decode("", -82067410)};
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStrings54();
    }
}
