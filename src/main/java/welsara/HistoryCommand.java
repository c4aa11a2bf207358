/*
 * Shows a player's warning history. It picks the target from the first argument, or from the
 * sender's own UUID when there is none, and checks one permission for looking yourself up and
 * another for looking up others. It then opens a database session, finds the target's record and
 * fetches its warning entries, up to a computed limit. It replies with a header line, then one
 * line per entry. SQL errors the ban database treats as ignorable end the command quietly. The
 * remaining methods pass straight through to DescribedDefaults.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HistoryCommand extends AbstractCommand implements Described {
    /**
     * Filled once by the static initializer. Index 0 is the permission getPermission returns, 1 is
     * the self-lookup permission and 2 is the others-lookup permission. Index 3 is the token the
     * header replaces with the limit, and 4 is passed to the superclass constructor.
     */
    private static String[] strings;

    @Override
    public String getPermission() {
        return strings[0];
    }

    @Override
    public boolean requiresArguments() {
        // No argument is needed because execute falls back to the sender's own UUID.
        return false;
    }

    @Override
    public CharSequence getDescription() {
        return Messages.HISTORY_TITLE;
    }

    @Override
    public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
        try {
            String senderUuid = sender.getUuidString();
            String username = ArraysKt.firstOrNull(args);
            if (username == null) {
                username = senderUuid;
            }

            String target = CommandUtils.resolveProvidedName(this, username);
            // The case-insensitive match against both the sender's name and UUID decides the
            // branch: "steve" typed by a sender named "Steve" takes the self branch.
            if (!StringsKt.equals(target, sender.getName(), true) && !StringsKt.equals(target, senderUuid, true)) {
                // Looking up someone else needs the wider permission
                if (!this.getSender().hasPermission(strings[2])) {
                    BaseTask.messageSender.throwWrapped(Messages.NO_PERMISSION);
                    // The explicit throw makes sure execution stops here even if throwWrapped
                    // returns normally.
                    throw new UncheckedException();
                }
            } else {
                if (!this.getSender().hasPermission(strings[1])) {
                    BaseTask.messageSender.throwWrapped(Messages.NO_PERMISSION);
                    throw new UncheckedException();
                }
                // A self-lookup needs a player, so a non-player sender with no argument, which
                // targets its own UUID, is refused here.
                if (!sender.isPlayer()) {
                    BaseTask.messageSender.throwWrapped(Messages.NOT_ALLOWED_FOR_SENDER);
                    throw new UncheckedException();
                }
            }

            final String scope = CommandUtils.resolveScope$default(this, sender, args, null, 4, null);
            // Nothing is skipped when reading the limit from args, and 512 is passed as the
            // maximum.
            int limit = this.computeLimit(this.getPlugin(), args, CollectionsKt.emptyList(), 512);
            BanDatabase database = this.getBanDatabase();

            try {
                if (false) {
                    throw (SQLException) null;
                }
                // The session is closed in the finally block by closeFinally, which adds a close
                // error as suppressed when a failure is already being thrown.
                Database session = database.openSession(false);
                Throwable failure = null;

                try {
                    // The same record row feeds the header template and every entry line below.
                    HistoryEntry row = CommandUtils.findRecord$default(session, target, false, 2, null);
                    // Entries are copied into a list so the whole result is read before any
                    // replies go out.
                    List targets = CollectionsKt.toList((Iterable) session.findEntries(row, BanType.WARNING, scope, true, limit));
                    // The header is the description template filled from the row, with the
                    // strings[3] token then replaced by the limit, such as 512.
                    CommandUtils.reply(this,
                            MessageBuilder.replace(PunishmentUtilsKt.applyTemplate(session, this.getDescription(), row, false, 2, null),
                            strings[3], Integer.valueOf(limit)));

                    for (Punishment it : (Iterable<Punishment>) targets) {
                        CharSequence line = Messages.format(it.getReason(), true);
                        // The suffix depends on isWarned, but it is appended only when the session
                        // reports the entry active, so an inactive entry gets no suffix.
                        Messages suffix = it.isWarned() ? Messages.MARKED_ACTIVE_SUFFIX : Messages.ACTIVE_SUFFIX;
                        if (session.isActive(it)) {
                            line = line.toString() + suffix;
                        }

                        CommandUtils.reply(this, PunishmentUtilsKt.applyRecordAndTarget(session, line, it, row, false, 4, null));
                    }
                } catch (Throwable error) {
                    // The failure is recorded so closeFinally can attach any close error to it
                    // rather than replace it.
                    failure = error;
                    throw error;
                } finally {
                    CloseableKt.closeFinally(session, failure);
                }
            } catch (SQLException sqlError) {
                // An ignorable SQL error ends the command with whatever replies were already sent.
                if (!database.isIgnorableError(sqlError)) {
                    throw (Throwable) sqlError;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves unchanged and undeclared.
            throw rethrow(thrown);
        }
    }

    @Override
    public HistoryEntry resolveRecord(@NotNull Database db, @NotNull HashMap records, @Nullable String key) throws SQLException {
        return DescribedDefaults.resolveRecord(this, db, records, key);
    }

    @Override
    public int computeLimit(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection skipped, int max) {
        return DescribedDefaults.computeLimit(this, plugin, args, skipped, max);
    }

    @Override
    public void printEntries(@NotNull Database db, @NotNull Collection entries, @Nullable HistoryEntry record, @Nullable String[] args, @NotNull AbstractCommand command, int offset) throws SQLException {
        DescribedDefaults.printEntries(this, db, entries, record, args, command, offset);
    }

    public HistoryCommand(@NotNull PluginHost plugin) {
        super(strings[4], plugin);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1587492214),
                StringDecoder.decode("",
                        219815297),
                StringDecoder.decode("",
                        -617831504), StringDecoder.decode("", -653245332),
                StringDecoder.decode("", -82067410)};
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast does nothing at runtime. The RuntimeException return type
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        initStrings();
    }
}
