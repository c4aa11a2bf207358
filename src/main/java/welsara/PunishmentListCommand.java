/*
 * Lists a player's punishment history entries. execute resolves the name from the first argument,
 * loads that player's record in one database session, and optionally narrows the query to a single
 * BanType named by the second argument. It then gathers entries for each selected type within the
 * resolved scope, capped by a computed limit, and passes them to the shared printing routine. The
 * Described methods all delegate to DescribedDefaults, with this command as the receiver.
 */
package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PunishmentListCommand extends AbstractCommand implements Described {

    public PunishmentListCommand(@NotNull PluginHost plugin) {
        super(Sources.decode("", -1773425931), plugin);
    }

    @Override
    public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
        try {
            BanDatabase database = this.getBanDatabase();
            // The session is opened with false and closed by try-with-resources, even when the
            // name lookup throws.
            try (Database db = database.openSession(false)) {
                String name = CommandUtils.resolveProvidedName(this, ArraysKt.first(args));
                HistoryEntry record = CommandUtils.findRecord(db, name, false);
                String typeName = ArraysKt.getOrNull(args, 1);
                // With no second argument, banType stays null and every BanType is queried below.
                BanType banType = typeName != null ? BanType.find(typeName) : null;
                final String scope = CommandUtils.resolveScope$default(this, sender, args, null, 4, null);
                String recordName = record.getName();

                // A record without a name means no player matched; the message is raised through
                // messageSender, and UncheckedException ends the command before any query runs.
                if (recordName == null) {
                    BaseTask.messageSender.throwWrapped(name + Sources.decode("", 456762783));
                    throw new UncheckedException();
                }

                // default-argument bridges: the mask marks the parameters that take their defaults
                final int count = DescribedDefaults.computeLimit$default(this, this.getPlugin(), args, CollectionsKt.emptyList(), 0, 8, null);

                // For example, arguments "Steve mute" query only the type found for "mute", while
                // "Steve" alone iterates over all BanType values.
                Iterator<BanType> types = (banType != null ? CollectionsKt.listOf(banType) : ArraysKt.asList(BanType.values())).iterator();
                final Collection entries = new ArrayList();
                while (types.hasNext()) {
                    BanType type = types.next();
                    // count is passed to each per-type query, so it limits each type separately
                    // rather than the combined list.
                    CollectionsKt.addAll(entries, db.findEntries(record, type, scope, false, count));
                }
                DescribedDefaults.printEntries$default(this, db, CollectionsKt.toList(entries), record, args, null, 0, 24, null);

            } catch (SQLException e) {
                // SQL errors that the database reports as ignorable end the command silently; any
                // other error is rethrown.
                if (!database.isIgnorableError(e)) {
                    throw e;
                }
            }
        } catch (Throwable t) {
            // Checked exceptions leave unchanged even though execute declares none.
            throw sneakyThrow(t);
        }
    }

    @Override
    public CharSequence getDescription() {
        return Messages.DESCRIPTION;
    }

    @Override
    public int computeLimit(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection skipped, int max) {
        return DescribedDefaults.computeLimit(this, plugin, args, skipped, max);
    }

    @Override
    public void printEntries(@NotNull Database db, @NotNull Collection entries, @Nullable HistoryEntry record, @Nullable String[] args,
            @NotNull AbstractCommand command, int offset) throws SQLException {
        DescribedDefaults.printEntries(this, db, entries, record, args, command, offset);
    }

    @Override
    public HistoryEntry resolveRecord(@NotNull Database db, @NotNull HashMap records, @Nullable String key) throws SQLException {
        return DescribedDefaults.resolveRecord(this, db, records, key);
    }

    /**
     * The unchecked cast to T is erased, so the original throwable propagates as is. The
     * RuntimeException return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
