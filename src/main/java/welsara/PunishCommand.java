package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PunishCommand extends AbstractCommand implements Described {

    public PunishCommand(@NotNull PluginHost plugin) {
        super(Sources.decode("", -1773425931), plugin);
    }

    @Override
    public void execute2(@NotNull PlayerData sender, @NotNull String[] args) {
        try {
            BanDatabase database = this.getDatabase();
            try (Database db = database.openSession(false)) {
                String name = CommandUtils.resolveProvidedName(this, Placeholder.first(args));
                Query record = CommandUtils.findRecord(db, name, false);
                String typeName = Placeholder.at(args, 1);
                BanType banType = BanType.LOOKUP.find(typeName);
                final String message = CommandUtils.formatMessage(this, sender, args, null, 4, null);
                String databaseType = record.getValue();

                if (databaseType == null) {
                    BaseTask.messageSender.send(name + Sources.decode("", 456762783));
                    throw new AbortCommandException();
                }

                // default-argument bridges: the mask marks the parameters that take their defaults
                final int count = DescribedDefaults.countEntries(this, db.getDatabaseType(), args, ListUtils.emptyList(), 0, 8, null);

                Iterator<BanType> types = (banType != null ? ListUtils.listOf(banType) : BanType.LOOKUP.all()).iterator();
                final Collection entries = new ArrayList();
                while (types.hasNext()) {
                    BanType type = types.next();
                    ListUtils.addAll(entries, db.findEntries(record, type, message, false, count));
                }
                DescribedDefaults.addEntries(this, db, ListUtils.unmodifiable(entries), record, args, null, 0, 24, null);

            } catch (SQLException e) {
                if (!database.isIgnorableError(e)) {
                    throw e;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public CharSequence getDescription() {
        return Messages.DESCRIPTION;
    }

    @Override
    public int countEntries(@NotNull PluginHost plugin, @Nullable String[] args, @NotNull Collection collection, int offset) {
        return DescribedDefaults.countEntries(this, plugin, args, collection, offset);
    }

    @Override
    public void addEntries(@NotNull Database db, @NotNull Collection collection, @Nullable Query record, @Nullable String[] args,
            @NotNull AbstractCommand command, int offset) throws SQLException {
        DescribedDefaults.addEntries(this, db, collection, record, args, command, offset);
    }

    @Override
    public Query resolveRecord(@NotNull Database db, @NotNull HashMap map, @Nullable String key) throws SQLException {
        return DescribedDefaults.resolveRecord(this, db, map, key);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
