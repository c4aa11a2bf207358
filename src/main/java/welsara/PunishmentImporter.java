/*
 * Imports punishments in two stages, always in the same order. fetchPending pages through the
 * source rows with a query built from the limit and an offset, and hands each page to processRows.
 * importHistory then reads a second query in one pass, but only when cachePlayers is set. Every
 * row becomes a record through insertPunishmentDefaults. A failing row in the paged stage is
 * logged and passed to handleError, and the import continues. A failing row in the history stage
 * aborts the import.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class PunishmentImporter extends AbstractImporter {
	private static String[] strings;

	static {
		initStrings();
	}

	@Override
	public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean cachePlayers) throws IOException, InterruptedException, SQLException {
		// Pending rows are imported first, and then the history rows.
		this.fetchPending(connection, database);
		this.importHistory(cachePlayers, connection, database);
	}

	// Reads the rows page by page until a page yields nothing.
	private final void fetchPending(Connection connection, Database database) throws InterruptedException, SQLException {
		// Offsets advance by the limit, so with a limit of 500 the pages start at 0, 500, 1000 and
		// so on, until a page returns no rows.
		int offset = 0;
		while (true) {
			PreparedStatement statement = connection.prepareStatement(strings[0] + getLimit() + strings[1] + offset);
			Throwable failure = null;
			try {
				// The return still passes through finally, so the statement is closed on the last,
				// empty page as well.
				if (processRows(statement, database) == 0) {
					return;
				}
			} catch (Throwable t) {
				failure = t;
				throw t;
			} finally {
				AutoCloseableKt.closeFinally(statement, failure);
			}
			// A page shorter than the limit still leads to one more query, because only an empty
			// page stops the loop.
			offset += getLimit();
			// The pause of getTimeout milliseconds between pages can be interrupted, and the
			// InterruptedException ends the import.
			Thread.sleep(getTimeout());
		}
	}

	private final void importHistory(boolean cachePlayers, Connection connection, Database database) throws IOException, SQLException {
		if (cachePlayers) {
			PreparedStatement statement = connection.prepareStatement(strings[2]);
			Throwable failure = null;
			try {
				if (statement.execute()) {
					ResultSet result = statement.getResultSet();
					Throwable resultFailure = null;
					try {
						while (result.next()) {
							// There is no per-row catch here, so one bad row stops the whole
							// history stage.
							insertPunishmentDefaults(this, database, null, result.getString(strings[4]), result.getLong(strings[5]), result.getLong(strings[6]), result.getString(strings[7]), null, null, result.getString(strings[8]), null, null, 1728, null);
						}
					} catch (Throwable t) {
						resultFailure = t;
						throw t;
					} finally {
						AutoCloseableKt.closeFinally(result, resultFailure);
					}
				}
			} catch (Throwable t) {
				failure = t;
				throw t;
			} finally {
				AutoCloseableKt.closeFinally(statement, failure);
			}
		}
	}

	private final int processRows(PreparedStatement statement, Database database) throws SQLException {
		int count = 0;
		if (statement.execute()) {
			ResultSet result = statement.getResultSet();
			Throwable failure = null;
			try {
				while (result.next()) {
					// The row is counted before the insert, so a row that fails still counts as
					// read and keeps paging going.
					count++;
					try {
						insertPunishmentDefaults(this, database, result.getString(strings[9]), result.getString(strings[10]), result.getLong(strings[11]), result.getLong(strings[12]), result.getString(strings[13]), null, null, null, null, null, 1984, null);
					} catch (Exception exception) {
						// The warning names the failing row by its strings[15] column before the
						// error goes to handleError.
						getImportLogger().warning(strings[14] + result.getString(strings[15]) + strings[16]);
						getBanDatabase().handleError(exception);
					}
				}
			} catch (Throwable t) {
				failure = t;
				throw t;
			} finally {
				AutoCloseableKt.closeFinally(result, failure);
			}
		}
		// The count is 0 when execute yields no result set, and this also ends the paging in
		// fetchPending.
		return count;
	}

	public PunishmentImporter(@NotNull PluginHost plugin) {
		// The parent receives strings[17] with a null second value and the other arguments as
		// given.
		super(plugin, strings[17], null, 0, 0L, 28, null);
	}

	private static void initStrings() {
		strings = new String[]{StringDecoder.decode("",
				122376966), StringDecoder.decode("", 949907054),
				StringDecoder.decode("",
				-1328142556), StringDecoder.decode("", -1618009655),
				StringDecoder.decode("", 499573927), StringDecoder.decode("", -1903158908),
				StringDecoder.decode("", -1953904103),
				StringDecoder.decode("", -372612056), StringDecoder.decode("", 37441817),
				StringDecoder.decode("", 1676115677), StringDecoder.decode("", -865362379),
				StringDecoder.decode("", 1105983259),
				StringDecoder.decode("", -1373839795),
				StringDecoder.decode("", 1448150321),
				StringDecoder.decode("",
				-204792148), StringDecoder.decode("", 464721221),
				StringDecoder.decode("",
				-1456091549), StringDecoder.decode("", -2063872584)};
	}
}
