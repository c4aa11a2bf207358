/*
 * Moves ban data from a SQLite file into the storage configured on a given BanDatabase.
 * migrateSqlite finds the file from the configured host and, if it is missing, only switches the
 * storage type and returns false. Otherwise a second BanDatabase reads the file, the target is
 * reconfigured, connected and given tables, every TableType is copied in one session, and the file
 * is renamed so a later call finds none. Checked exceptions leave unchecked.
 */
package welsara;

import java.io.Closeable;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

final class SqliteMigration {
    public static final SqliteMigration INSTANCE = new SqliteMigration();
    /**
     * One value per thread, created by DateFormatThreadLocal and exposed through getThreadLocal.
     */
    private static final ThreadLocal threadLocal = new DateFormatThreadLocal();
    private static String[] strings;

    public final ThreadLocal getThreadLocal() {
        return threadLocal;
    }

    public final boolean migrateSqlite(@NotNull BanDatabase banDatabase) {
        try {
            Config config = banDatabase.getConfig().getConfig();
            String host = config.getHost();
            // With ignoreCase false, a host such as host:port contains ':' and so falls back to
            // the data-folder file, as does an exact match on either fixed value.
            boolean notAFile = StringsKt.contains((CharSequence)host, ':', false) || Intrinsics.areEqual(host, strings[0]) || Intrinsics.areEqual(host, strings[1]);
            // Such values do not point at a database file, so the default file in the data folder is used.
            String filePath = notAFile ? (new File(banDatabase.plugin.getDataFolder(), strings[2])).getPath() : host;
            File sqliteDb = new File(filePath);
            // Without a source file there is nothing to copy: the storage type is switched, and
            // false tells the caller that no migration happened.
            if (!sqliteDb.exists()) {
                config.setStorageType(strings[11]);
                banDatabase.getService().applyStorageType(strings[12]);
                return false;
            } else {
                banDatabase.plugin.getLogger().info(strings[3]);
                // A second BanDatabase on the same plugin serves as the read side; its migration
                // flag is cleared before onEnable runs.
                BanDatabase sqliteDatabase = new BanDatabase(banDatabase.plugin);
                sqliteDatabase.setMigrationEnabled(false);
                sqliteDatabase.onEnable();
                // onEnable reloaded the settings into a new Config
                config = banDatabase.getConfig().getConfig();
                // The target is switched to its new storage type only after the source is enabled,
                // then connected and given its tables before any data is copied.
                config.setStorageType(strings[4]);
                banDatabase.getService().applyStorageType(strings[5]);
                banDatabase.connect(banDatabase.getConfig());
                BanDatabase.initializeTablesDefault(banDatabase, 0L, false, false, false, 15, (Object)null);

                try {
                    // The session and the source connection are nested so the connection closes
                    // first; closeFinally adds any close failure to the error already being
                    // thrown.
                    Database dbSession = banDatabase.openSession(true);
                    Closeable sessionCloseable = (Closeable)dbSession;
                    Throwable sessionError = (Throwable)null;

                    try {
                        AutoCloseable connectionCloseable = (AutoCloseable)sqliteDatabase.openConnection();
                        Throwable connectionError = (Throwable)null;

                        try {
                            Connection conn = (Connection)connectionCloseable;
                            // A null connection skips the whole copy, yet the method still returns
                            // true.
                            if (conn != null) {
                                for (TableType tableType : TableType.all()) {
                                    dbSession.importTable(conn, tableType, true);
                                }

                                long count = dbSession.countAllRows();
                                PlayerData playerData = dbSession.getPlugin().getConsole();
                                BaseTask.messageSender.sendMessage(playerData, (CharSequence)Messages.provider.replace(strings[6], count));
                                // The connection is closed and the source disabled before
                                // renaming, so the file is released when it is moved.
                                conn.close();
                                sqliteDatabase.onDisable();
                                if (sqliteDb.exists()) {
                                    // The new name is the old one plus a fixed suffix, in the same
                                    // folder; a failed rename is neither logged nor treated as an
                                    // error.
                                    File newFile = new File(sqliteDb.getParentFile(), sqliteDb.getName() + strings[7]);
                                    if (sqliteDb.renameTo(newFile)) {
                                        banDatabase.plugin.getLogger().info(strings[8] + sqliteDb.getName() + strings[9] + newFile.getName());
                                    }
                                }

                                banDatabase.plugin.getLogger().info(strings[10]);
                            }
                        } catch (Throwable t) {
                            connectionError = t;
                            throw t;
                        } finally {
                            AutoCloseableKt.closeFinally(connectionCloseable, connectionError);
                        }

                    } catch (Throwable t) {
                        sessionError = t;
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(sessionCloseable, sessionError);
                    }
                } catch (SQLException e) {
                    // Ignorable SQL errors end the copy silently and the method still returns
                    // true; any other SQL error is rethrown.
                    if (!banDatabase.isIgnorableError((Throwable)e)) {
                        throw (Throwable)e;
                    }
                }

                return true;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private SqliteMigration() {
    }

    public SqliteMigration(DefaultConstructorMarker marker) {
        this();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1249557487), StringDecoder.decode("", -1861645230), StringDecoder.decode("", -827678164), StringDecoder.decode("", 1993225618), StringDecoder.decode("", -1308579013), StringDecoder.decode("", -1815076472), StringDecoder.decode("", 1936181867), StringDecoder.decode("", -1928146642), StringDecoder.decode("", 130242332), StringDecoder.decode("", -1134441345), StringDecoder.decode("", 1609497119), StringDecoder.decode("", -1809576894), StringDecoder.decode("", -451167559)};
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initStrings();
    }
}
