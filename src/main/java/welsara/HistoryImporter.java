/*
 * Copies punishment history from another database over a JDBC connection. Two source tables, named
 * by strings[0] and strings[1], are imported as bans and mutes. For each table one query template
 * is built and run twice with different prefixes: the first pass inserts rows as active, the
 * second as inactive. Each row's UUID or address is normalised and, where needed, resolved from a
 * name. The punishment is inserted into the session and a history task runs for the player. A
 * failure in one table is passed to the ban database's error handler, so the next table is still
 * imported.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class HistoryImporter extends AbstractImporter {
    /**
     * Holds the table names, SQL fragments, column labels, log text and the superclass constructor
     * argument, filled once by the static initializer.
     */
    private static String[] strings;

    @Override
    public void importData(@NotNull String source, @NotNull Connection conn, @NotNull Database session, boolean cachePlayers) {
        importTable(strings[0], BanType.BAN, conn, session);
        // The mute table is still imported after a ban-table failure, because importTable catches
        // its own exceptions.
        importTable(strings[1], BanType.MUTE, conn, session);
    }

    private final void importTable(final String srcTable, final BanType type, Connection con, Database session) {
        try {
            // Capitalised with the English locale so the result does not depend on the default
            // locale: "foo" becomes "Foo".
            final String genericTable = StringsKt.capitalize(srcTable, Locale.ENGLISH);
            // The template mixes the raw and capitalised table names, and the closing quote ends
            // the last string literal in the SQL.
            String queryTemplate = strings[2] + genericTable
                + strings[3] + srcTable
                + strings[4] + genericTable
                + strings[5]
                + strings[6] + srcTable
                + strings[7] + genericTable
                + strings[8] + srcTable
                + strings[9] + genericTable + '\'';

            String pullQuery = strings[10] + queryTemplate;
            // The active pass runs first, so its duplicate check sees only rows inserted earlier,
            // not rows from the inactive pass.
            this.processQuery(con, pullQuery, srcTable, session, type, true);
            this.processQuery(con, strings[11] + queryTemplate, srcTable, session, type, false);
        } catch (Exception exception) {
            // Any exception from either pass, SQL or otherwise, goes to handleError instead of
            // propagating.
            this.getBanDatabase().handleError(exception);
        }
    }

    private final void processQuery(Connection con, String sqlQuery, String srcTable, Database session, BanType type, boolean active) throws IOException,
        SQLException {
        // The statement and result set are closed in nested finally blocks, the result set first,
        // each keeping the original failure as primary.
        PreparedStatement statement = con.prepareStatement(sqlQuery);
        Throwable statementFailure = null;
        try {
            ResultSet recordSet = statement.executeQuery();
            Throwable resultFailure = null;
            try {
                while (recordSet.next()) {
                    String uuid;
                    String playerName = recordSet.getString(strings[12]);
                    // May be null; the checks below then resolve it or leave the punishment
                    // without a UUID.
                    uuid = PlayerUtils.normalizeUuid(recordSet.getString(strings[13]));
                    String executorName = recordSet.getString(strings[14]);
                    String reason = recordSet.getString(strings[15]);
                    String entityName = recordSet.getString(strings[16]);
                    // A null entity name throws here, which aborts the rest of this pass for the
                    // table.
                    Intrinsics.checkNotNull(entityName, strings[17]);
                    Locale locale = Locale.ENGLISH;
                    String lowerName = entityName.toLowerCase(locale);
                    // The lowercased entity name is searched for strings[19] followed by srcTable
                    // as given, not lowercased.
                    boolean ipBan = StringsKt.contains(lowerName, (CharSequence)(strings[19] + srcTable), false);
                    String ip = null;
                    // An address in the UUID column forces an IP ban and logs a warning naming the
                    // entity.
                    if (uuid != null && PlayerUtils.isAddress(uuid) && !ipBan) {
                        getImportLogger().warning(strings[20] + entityName + '!');
                        ipBan = true;
                    }
                    // For IP bans the value moves to ip, and the UUID is then resolved from the
                    // player name.
                    if (ipBan) {
                        ip = uuid;
                        uuid = this.resolveUuid(playerName);
                    }
                    if (!PlayerUtils.isUuid(uuid)) {
                        getImportLogger().warning(strings[21] + uuid + strings[22] + entityName + '!');
                        // Second attempt: a value that is not a UUID, such as a name, is resolved
                        // as one.
                        uuid = this.resolveUuid(uuid);
                    }
                    if (!PlayerUtils.isUuid(uuid)) {
                        getImportLogger().warning(strings[23] + entityName + strings[24] + uuid);
                        // When both attempts fail, the row is stored without a UUID and no history
                        // task runs for it.
                        uuid = null;
                    }
                    long startTime = recordSet.getLong(strings[25]);
                    long endTime = recordSet.getLong(strings[26]);
                    // Negative end times are clamped, so -1 is stored as 0.
                    endTime = Math.max(endTime, 0L);
                    // Origin and scope come from this server's config and are the same for every
                    // imported row.
                    String origin = getConfigManager().getConfig().getServerName();
                    String scope = getConfigManager().getConfig().getServerScope();
                    // Only the active pass checks for an existing active punishment for the UUID,
                    // and a duplicate is logged and skipped rather than inserted.
                    if (active && PunishmentUtilsKt.getActivePunishment(session, uuid, (String)null, (BanType)null, false, false, 30, null) != null) {
                        getImportLogger().warning(strings[28] + srcTable + strings[29] + uuid);
                    } else {
                        // A null reason throws and aborts the rest of this pass.
                        Intrinsics.checkNotNull(reason, strings[27]);
                        session.insert(
                            new Punishment(
                            type,
                            uuid,
                            ip,
                            reason,
                            this.resolveUuid(executorName),
                            executorName,
                            scope,
                            origin,
                            startTime,
                            endTime,
                            (byte)0,
                            false,
                            ipBan,
                            active,
                            0L,
                            19456,
                            null
                        )
                        );
                        // Only bans are counted; mutes are inserted but never increment the
                        // counter.
                        if (type == BanType.BAN) {
                            this.getCounter().incrementAndGet();
                        }
                    }

                    // This runs for skipped duplicates too, since it sits outside the insert
                    // branch.
                    if (uuid != null) {
                        PluginHost plugin = this.getPlugin();
                        // The task is run directly on the importing thread, once per row with a
                        // UUID.
                        Intrinsics.checkNotNull(playerName, strings[30]);
                        (new HistoryQueueTask(plugin, playerName, uuid, ip)).run();
                    }
                }

            } catch (Throwable error) {
                resultFailure = error;
                throw error;
            } finally {
                AutoCloseableKt.closeFinally((AutoCloseable)recordSet, resultFailure);
            }

        } catch (Throwable failure) {
            statementFailure = failure;
            throw failure;
        } finally {
            AutoCloseableKt.closeFinally((AutoCloseable)statement, statementFailure);
        }
    }

    public HistoryImporter(@NotNull PluginHost plugin) {
        super(plugin, strings[31], null, 0, 0L, 28, null);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1483165041),
                StringDecoder.decode("", 785784154),
                StringDecoder.decode("",
                        -93978327),
                StringDecoder.decode("",
                        -1330797658),
                StringDecoder.decode("",
                        1985525924),
                StringDecoder.decode("",
                        1403894399),
                StringDecoder.decode("",
                        1180442709),
                StringDecoder.decode("",
                        -971694137),
                StringDecoder.decode("",
                        2081069733),
                StringDecoder.decode("",
                        1801404244),
                StringDecoder.decode("",
                        611257072),
                StringDecoder.decode("",
                        -250551863), StringDecoder.decode("", -995638959), StringDecoder.decode("", 1770876545),
                StringDecoder.decode("", -1289957863),
                StringDecoder.decode("", 690627252),
                StringDecoder.decode("",
                        -1049642698), StringDecoder.decode("", -2137574707), StringDecoder.decode("", -2138411534),
                StringDecoder.decode("", 1708161834),
                StringDecoder.decode("",
                        -230209888), StringDecoder.decode("", 1533049623),
                StringDecoder.decode("",
                        771254025),
                StringDecoder.decode("",
                        1084694134), StringDecoder.decode("", 453647492),
                StringDecoder.decode("", 763696860), StringDecoder.decode("", 17726777),
                StringDecoder.decode("",
                        -1317460121),
                StringDecoder.decode("",
                        -1469692260), StringDecoder.decode("", 1610478518),
                StringDecoder.decode("", 86320710),
                StringDecoder.decode("",
                        -122438723)};
    }

    static {
        initStrings();
    }
}
