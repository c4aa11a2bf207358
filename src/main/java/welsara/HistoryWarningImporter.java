/*
 * Copies ban records from an external database into the plugin's database, reading one prefixed
 * table and, when cachePlayers is set, a second one. Stored timestamps are in seconds and are
 * multiplied by 1000 into milliseconds. Each statement and result set is closed through
 * closeFinally, which rethrows the first failure and attaches any close error to it as suppressed.
 * The nested try blocks close the inner result set before its statement, and the first statement
 * last. matchesSource widens the parent's check with a substring test.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class HistoryWarningImporter extends AbstractImporter {
	private static String[] strings;

	static {
		initStrings();
	}

	@Override
	public boolean matchesSource(@NotNull String value) {
		// The third argument makes the substring test ignore case.
		return super.matchesSource(value) || StringsKt.contains(value, strings[0], true);
	}

	@Override
	public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean cachePlayers) throws IOException, SQLException {
		// execute returning false means there is no result set, so the row loop is skipped but the
		// cachePlayers part still runs.
		PreparedStatement notesStatement = connection.prepareStatement(strings[1] + getTablePrefix() + strings[2]);
		Throwable notesStatementFailure = null;
		try {
			if (notesStatement.execute()) {
				ResultSet notes = notesStatement.getResultSet();
				Throwable notesFailure = null;
				try {
					while (notes.next()) {
						String playerName = notes.getString(strings[4]);
						String banStaffName = notes.getString(strings[5]);
						String reason = notes.getString(strings[6]);
						// Seconds become milliseconds, for example 1600 becomes 1600000.
						long start = notes.getLong(strings[7]) * 1000L;
						long end = notes.getLong(strings[8]) * 1000L;
						String uuid = resolveUuid(playerName);
						Punishment punishment = new Punishment(BanType.BAN, uuid, null, reason, resolveUuid(banStaffName), banStaffName, strings[10], null, start, end, (byte) 0, false, false, false, 0L, 31744, null);
						// The row is inserted and counted only when getActivePunishment finds
						// nothing for the resolved uuid; otherwise a warning names the player and
						// the row is skipped, so a player who already has an active punishment
						// gets no second one from here.
						if (PunishmentUtilsKt.getActivePunishment(database, uuid, (String) null, (BanType) null, false, false, 30, null) == null) {
							database.insert(punishment);
							getCounter().incrementAndGet();
						} else {
							getImportLogger().warning(strings[11] + playerName);
						}
						// HistoryQueueTask is run directly on this thread, and only for rows whose
						// player name resolved to a uuid.
						if (uuid != null) {
							new HistoryQueueTask(getPlugin(), playerName, uuid, strings[13]).run();
						}
					}
				} catch (Throwable t) {
					notesFailure = t;
					throw t;
				} finally {
					AutoCloseableKt.closeFinally(notes, notesFailure);
				}
			}
			// This part starts only after the first result set is closed, and it reuses the same
			// connection and table prefix.
			if (cachePlayers) {
				getImportLogger().info(strings[14]);
				PreparedStatement statement = connection.prepareStatement(strings[15] + getTablePrefix() + strings[16]);
				Throwable statementFailure = null;
				try {
					if (statement.execute()) {
						ResultSet warningsStatement = statement.getResultSet();
						Throwable warningsFailure = null;
						try {
							while (warningsStatement.next()) {
								String warnTarget = warningsStatement.getString(strings[18]);
								String warnStaffName = warningsStatement.getString(strings[19]);
								String warnReason = warningsStatement.getString(strings[20]);
								long warnCreation = warningsStatement.getLong(strings[21]) * 1000L;
								// The expiration is scaled by 1000 later, where the Punishment is
								// built, matching the creation time.
								long warnExpiration = warningsStatement.getLong(strings[22]);
								// These rows pass the target in the name slot with a null uuid and
								// go through insertEntry with both counters, rather than the
								// active-punishment check used above.
								insertEntry(database, new Punishment(BanType.BAN, null, warnTarget, warnReason, resolveUuid(warnStaffName), warnStaffName, strings[23], null, warnCreation, warnExpiration * 1000L, (byte) 0, false, true, false, 0L, 27648, null), getCounter(), getIpBanCounter());
							}
						} catch (Throwable t) {
							warningsFailure = t;
							throw t;
						} finally {
							AutoCloseableKt.closeFinally(warningsStatement, warningsFailure);
						}
					}
				} catch (Throwable t) {
					statementFailure = t;
					throw t;
				} finally {
					AutoCloseableKt.closeFinally(statement, statementFailure);
				}
			}
		} catch (Throwable t) {
			// Recording the failure lets closeFinally attach a close error to it instead of hiding
			// the original exception.
			notesStatementFailure = t;
			throw t;
		} finally {
			AutoCloseableKt.closeFinally(notesStatement, notesStatementFailure);
		}
	}

	public HistoryWarningImporter(@NotNull PluginHost importer) {
		// The parent receives strings[24] and strings[25] along with the other arguments as given.
		super(importer, strings[24], strings[25], 0, 0L, 24, null);
	}

	private static void initStrings() {
		strings = new String[]{StringDecoder.decode("", -616630826),
				StringDecoder.decode("", 1897339828),
				StringDecoder.decode("", -1700108726), StringDecoder.decode("", -2110319738),
				StringDecoder.decode("", 763532201),
				StringDecoder.decode("", -1156264660),
				StringDecoder.decode("", -1049894626),
				StringDecoder.decode("", 1318724189),
				StringDecoder.decode("",
				-1218953911), StringDecoder.decode("", -1174681827), StringDecoder.decode("", 1191301237),
				StringDecoder.decode("",
				-1889866604), StringDecoder.decode("", -857017748), StringDecoder.decode("", 1879263901),
				StringDecoder.decode("",
				-1362686657),
				StringDecoder.decode("", -185568064),
				StringDecoder.decode("", 180765319), StringDecoder.decode("", -762242064),
				StringDecoder.decode("", 690130898),
				StringDecoder.decode("", 1880266617),
				StringDecoder.decode("", -1553594939),
				StringDecoder.decode("", 1574295183),
				StringDecoder.decode("", 68953869),
				StringDecoder.decode("", 1886708121),
				StringDecoder.decode("", 734125156),
				StringDecoder.decode("", -1257430141)};
	}
}
