/*
 * Copies punishment history from another database into the plugin's own storage. One statement
 * reads the source history table, whose name uses the importer's table prefix. For each row, a
 * second prepared statement looks up the player by an integer column of that row. When the lookup
 * finds a player, the name, the reason and two timestamps converted to epoch milliseconds are
 * passed to insertPunishmentDefaults. The other punishment fields are given as nulls. Each
 * statement and result set is closed through closeFinally, innermost first.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class HistoryImportTask extends AbstractImporter
{
    private static String[] queries;

    static {
        initQueries();
    }

    public HistoryImportTask(@NotNull PluginHost host) {
        // The two strings and the numeric arguments are configuration for AbstractImporter, and
        // their meaning is defined there.
        super(host, queries[12], queries[13], 0, 0L, 24, null);
    }
    
    @Override
    public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean cachePlayers) throws IOException, SQLException {
        final PreparedStatement statement = connection.prepareStatement(queries[0] + this.getTablePrefix() + queries[1]);
        Throwable error = null;
        try {
            // If execute reports an update count instead of a result set, no rows are read and the
            // import ends with nothing inserted.
            if (statement.execute()) {
                Intrinsics.checkNotNullExpressionValue(statement, queries[2]);
                final ResultSet rows = statement.getResultSet();
                Throwable rowsError = null;
                try {
                    while (rows.next()) {
                        // A fresh lookup statement is prepared for every history row and closed at
                        // the end of that iteration, so only one is open at a time.
                        final PreparedStatement lookup = connection.prepareStatement(queries[3] + this.getTablePrefix() + queries[4]);
                        Throwable lookupError = null;
                        try {
                            lookup.setInt(1, rows.getInt(queries[5]));
                            lookup.execute();
                            Intrinsics.checkNotNullExpressionValue(lookup, queries[6]);
                            final ResultSet lookupResult = lookup.getResultSet();
                            // History rows whose player lookup returns no row are skipped without
                            // any message.
                            if (lookupResult != null && lookupResult.next()) {
                                final String playerName = lookupResult.getString(queries[7]);
                                final String reason = rows.getString(queries[8]);
                                final PunishmentManager manager = this.getPunishmentManager();
                                Intrinsics.checkNotNullExpressionValue(rows, queries[9]);
                                // Both dates are read through the punishment manager using the
                                // configured storage type, and getTime turns each into
                                // milliseconds since the epoch.
                                insertPunishmentDefaults(this, database, playerName, reason,
                                        manager.readDate(rows, queries[10], false, this.getConfigManager().getConfig().getStorageType()).getTime(),
                                        this.getPunishmentManager().readDate(rows, queries[11], false, this.getConfigManager().getConfig().getStorageType()).getTime(),
                                        null, null, null, null, null, null, 1984, null);
                            }
                        }
                        catch (Throwable e) {
                            lookupError = e;
                            throw e;
                        }
                        finally {
                            // closeFinally closes the statement; when a throwable was recorded,
                            // any failure during closing is added to it as suppressed instead of
                            // replacing it.
                            AutoCloseableKt.closeFinally(lookup, lookupError);
                        }
                    }
                }
                catch (Throwable e) {
                    rowsError = e;
                    throw e;
                }
                finally {
                    AutoCloseableKt.closeFinally(rows, rowsError);
                }
            }
        }
        catch (Throwable e) {
            error = e;
            throw e;
        }
        finally {
            AutoCloseableKt.closeFinally(statement, error);
        }
    }
    
    private static void initQueries() {
        queries = new String[] {
                StringDecoder.decode("", -1512440658),
                StringDecoder.decode("", 15054154),
                StringDecoder.decode("", -935921753),
                StringDecoder.decode("", -665882291),
                StringDecoder.decode("", 1069920856),
                StringDecoder.decode("", 145238628),
                StringDecoder.decode("", -79968647),
                StringDecoder.decode("", 2102094462),
                StringDecoder.decode("", 952355304),
                StringDecoder.decode("", -1951768490),
                StringDecoder.decode("", 667236691),
                StringDecoder.decode("", 1586100684),
                StringDecoder.decode("", 1676394713),
                StringDecoder.decode("", -105941882) };
    }
}
