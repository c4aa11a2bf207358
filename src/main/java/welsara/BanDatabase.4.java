package welsara;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the server registry row and the server-scoped tables in line with the configured server
 * name, then starts database setup.
 */
final class BanDatabase extends PluginComponent {
    private AtomicBoolean ready = new AtomicBoolean();
    private final Lazy configHolder = LazyFactory.create((Initializer) new DatabaseServiceSupplier(this));
    private final Lazy configHolder2 = LazyFactory.create((Initializer) new PluginServiceSupplier(this));
    private HashMap cache2;
    private boolean enabled;
    private final AtomicBoolean closed;
    protected static final int DEFAULT_TIMEOUT;
    protected static final Dialect dialect;
    private static String[] strings;

    public final void syncTables(@NotNull Database database, long delay, boolean retry) {
        try {
            ServerConfig cfg = getConfig().getServerConfig();
            String serverName = cfg.getServerName();
            String checksum = cfg.getPassword();
            String qTable = TextUtil.normalize(strings[360] + TableType.SERVERS);
            CharSequence keyColumns = (CharSequence) strings[361];
            for (CharSequence part : new CharSequence[]{qTable, keyColumns}) {
                // An empty table name or condition would produce an incomplete statement, so
                // building stops with an exception before prepare.
                if (part.length() <= 0) {
                    throw new IllegalArgumentException(strings[362]);
                }
            }

            PreparedQuery qSelect = database.prepare(
                TextUtil.compact(
                    TextUtil.normalize(TextUtil.stripEnd(qTable) + strings[363] + keyColumns)
                )
            );

            // Lookup binds only the checksum, so at most the first matching row is read and its
            // name compared below.
            qSelect.addParam(checksum);

            Unit unit = Unit.INSTANCE;
            ResultSet rs = QueryHelper.executeQuery(qSelect);

            try {
                if (!rs.next()) {
                    CharSequence columns = (CharSequence) strings[364];
                    int commas = 0;

                    // The column count is commas plus one, which holds only while no column name
                    // in the list contains a comma.
                    for (int index = 0; index < columns.length(); ++index) {
                        char current = columns.charAt(index);

                        if (current == ',') {
                            ++commas;
                        }
                    }

                    String placeholders = strings[365];

                    // one placeholder per column, the trailing separator is cut off
                    if (commas > 0) {
                        StringBuilder builder = new StringBuilder(commas * 2);
                        Iterator iterator = ((Iterable) new IntRange(0, commas)).iterator();

                        while (iterator.hasNext()) {
                            ((IntegerIterator) iterator).nextInt();
                            builder.append(strings[366]);
                        }

                        placeholders = StringUtils.dropLast(builder.toString(), 1);
                    }

                    PreparedQuery qParamsInsert = database.prepare(
                            TextUtil.compact(
                                    TextUtil.normalize(
                                            strings[367] + TableType.SERVERS + '(' + columns + strings[368] + placeholders + ')'
                                    )
                            ));

                    // Binding order must match the column order in the insert: server name first,
                    // then checksum.
                    for (String value : new String[]{serverName, checksum}) {
                        qParamsInsert.addParam(value);
                    }

                    Unit unit1 = Unit.INSTANCE;
                    QueryHelper.executeQuery(qParamsInsert);
                } else {
                    String existingServerName = rs.getString(strings[369]);
                    // A stored row was found by checksum alone, so a different name here means
                    // this server was renamed under the same checksum; the old name's data is
                    // cleared below.
                    boolean match = Preconditions.areEqual((Object) serverName, (Object) existingServerName);

                    if (!match) {
                        getConfig().warn((Object) (
                            strings[370] + existingServerName + strings[371] + serverName + '"'
                        ));

                        qTable = TextUtil.strip(TextUtil.normalize(strings[372] + TableType.SERVERS), (CharSequence) strings[373]);
                        CharSequence condition = (CharSequence) strings[374];
                        for (CharSequence part : new CharSequence[]{qTable, condition}) {
                            if (part.length() <= 0) {
                                throw new IllegalArgumentException(strings[375]);
                            }
                        }

                        PreparedQuery qDelete = database.prepare(
                            TextUtil.compact(
                                TextUtil.normalize(TextUtil.stripEnd(qTable) + strings[376] + condition)
                            )
                        );

                        // The server row is removed with the current name and checksum, before the
                        // per-table cleanup, so the registry and the scoped tables are cleared
                        // together.
                        for (String value : new String[]{serverName, checksum}) {
                            qDelete.addParam(value);
                        }

                        Unit u2 = Unit.INSTANCE;
                        QueryHelper.executeQuery(qDelete);

                        for (TableType tt : TableType.all()) {
                            if (tt.isServerScoped()) {
                                String qTable2 = TextUtil.strip(TextUtil.normalize(strings[377] + tt), (CharSequence) strings[378]);
                                CharSequence condition2 = (CharSequence) strings[379];
                                for (CharSequence part : new CharSequence[]{qTable2, condition2}) {
                                    if (part.length() <= 0) {
                                        throw new IllegalArgumentException(strings[380]);
                                    }
                                }
                                PreparedQuery qDelete1 = database.prepare(TextUtil.compact(TextUtil.normalize(TextUtil.stripEnd(qTable2) + strings[381] + condition2)));
                                // Both deletes bind the current name then the stored one, so a
                                // server-scoped table loses rows under either name before setup
                                // rebuilds it.
                                for (String value : new String[]{serverName, existingServerName}) {
                                    qDelete1.addParam(value);
                                }
                                Unit unit2 = Unit.INSTANCE;
                                QueryHelper.executeQuery(qDelete1);

                                qTable2 = TextUtil.strip(TextUtil.normalize(strings[382] + tt), (CharSequence) strings[383]);
                                condition2 = (CharSequence) strings[384];
                                for (CharSequence part : new CharSequence[]{qTable2, condition2}) {
                                    if (part.length() <= 0) {
                                        throw new IllegalArgumentException(strings[385]);
                                    }
                                }
                                qDelete1 = database.prepare(TextUtil.compact(TextUtil.normalize(TextUtil.stripEnd(qTable2) + strings[386] + condition2)));
                                for (String value : new String[]{serverName, existingServerName}) {
                                    qDelete1.addParam(value);
                                }
                                Unit u21 = Unit.INSTANCE;
                                QueryHelper.executeQuery(qDelete1);
                            }
                        }
                    }
                }

                // Setup always runs after the sync, either at once when delay is zero or negative,
                // or later on the scheduler; the sync itself always runs on the calling thread.
                if (delay <= 0L) {
                    prepareDatabase(this, database, null, false, retry, 2, null);
                } else {
                    this.scheduler.runLater((Runnable) new DatabaseSetupTask(this, database, retry), delay);
                }
            } catch (Exception e) {
                // SQL failures go to the database error handler; any other failure is only logged,
                // so setup is skipped in both cases.
                if (e instanceof SQLException) {
                    handleError((Throwable) e);
                } else {
                    ConfigManager.logException(getConfig(), e, 0, 2, null);
                }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions not declared by this method are passed on unchanged through
            // rethrow$.
            throw rethrow$(undeclared);
        }
    }

    // mask bit 2: delay defaults to 0, mask bit 4: retry defaults to false
    public static void syncTables(BanDatabase banDatabase, Database database, long delay, boolean retry, int mask, Object marker) {
        if ((mask & 2) != 0) {
            delay = 0L;
        }

        if ((mask & 4) != 0) {
            retry = false;
        }

        banDatabase.syncTables(database, delay, retry);
    }


    private final void runWithCheck(String name, long time) throws IOException, SQLException {
        boolean handled = false;
        // The checker is consulted only for this one name and only while enabled; any other name
        // always falls through to migration.
        if (Preconditions.areEqual((Object) name, (Object) strings[390]) && enabled) {
            handled = ConditionChecker.INSTANCE.check(this);
        }

        // Migration must run before table creation, so both are skipped only when the checker
        // reports the work as handled.
        if (!handled) {
            migrate(getConfig());
            createTables(this, time, false, false, false, 14, null);
        }
    }

    // mask bit 2: time defaults to the current System.nanoTime()
    static void runWithCheck$default(BanDatabase banDatabase, String name, long time, int mask, Object marker) throws IOException, SQLException {
        if ((mask & 2) != 0) {
            time = System.nanoTime();
        }

        banDatabase.runWithCheck(name, time);
    }

}
