/*
 * Imports bans, mutes and warnings from SQL tables reached through the given connection into the
 * given Database. importData runs one query per punishment type in a fixed order. runQuery turns
 * each row into a record: it decodes the target and executor uuids from 16-byte columns and
 * optionally turns a stored address into text. It also scales the stored times and looks up the
 * target's name in a second table, then hands everything to insertPunishmentDefaults. Column names
 * and query fragments come from the static sql array, which is filled when the class loads.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class DatabaseReader extends AbstractImporter {

    /**
     * The nil uuid in byte form, used as the executor when a row has no valid 16-byte executor
     * value.
     */
    private final byte[] consoleUuid = UuidUtils.toBytes(PlayerData.NIL_UUID);
    private static String[] sql;

    public final byte[] getConsoleUuid() {
        return this.consoleUuid;
    }

    @Override
    public void importData(@NotNull String source, @NotNull Connection connection, @NotNull Database database, boolean useIps)
            throws IOException, SQLException {

        // the first two types read from the table named after their category
        String name = BanType.BAN.getTable().name();
        Locale locale = Locale.ENGLISH;

        String table;

        if (name != null) {

            table = name.toLowerCase(locale);

        } else {
            // A null table name aborts the whole import before any query runs.
            throw new NullPointerException(sql[22]);
        }
        this.runQuery(connection, useIps, database, BanType.BAN, table);
        name = BanType.MUTE.getTable().name();
        locale = Locale.ENGLISH;

        if (name != null) {

            table = name.toLowerCase(locale);

        } else {
            // Here a null name fails after the ban rows have already been inserted.
            throw new NullPointerException(sql[22]);
        }
        this.runQuery(connection, useIps, database, BanType.MUTE, table);
        // Warnings use a fixed table name rather than a lowercased category name.
        this.runQuery(connection, useIps, database, BanType.WARNING, sql[0]);
    }

    private final void runQuery(Connection connection, boolean useIps, Database database, BanType type, String table)
            throws IOException, SQLException {

        // The importer's table prefix sits between the two fixed fragments, and the query is
        // debug-logged before it is prepared.
        String query = sql[1] + this.getTablePrefix() + sql[2] + table;
        ConfigManager config = this.getConfigManager();
        if (config.isDebugEnabled()) {
            config.debug(query);
        }

        try (PreparedStatement statement = connection.prepareStatement(query)) {
            // execute returns false when the statement produced no result set; in that case no
            // rows are imported for this type.
            if (statement.execute()) {

                Intrinsics.checkNotNull(statement, sql[3]);
                try (ResultSet resultSet = statement.getResultSet()) {

                    while (resultSet.next()) {

                        // Any non-zero value marks the row as an address ban. Zero does not, and
                        // neither does SQL NULL, which getInt reads as 0.
                        boolean ipBan = resultSet.getInt(sql[4]) != 0;
                        Intrinsics.checkNotNull(resultSet, sql[5]);
                        byte[] bytes = resultSet.getBytes(sql[6]);
                        UUID uuid = null;

                        // A value of any length other than 16 is ignored and leaves uuid null.
                        if (bytes != null && bytes.length == 16) {
                            Intrinsics.checkNotNull(bytes, sql[7]);
                            uuid = UuidUtils.fromBytes(bytes);
                        }

                        // fall back to the second uuid column when the first is missing or nil
                        if (uuid == null || Intrinsics.areEqual(uuid, PlayerData.NIL_UUID)) {
                            bytes = resultSet.getBytes(sql[8]);
                            if (bytes != null && bytes.length == 16) {
                                Intrinsics.checkNotNull(bytes, sql[9]);
                                uuid = UuidUtils.fromBytes(bytes);
                            }
                        }

                        if (config.isDebugEnabled()) {
                            config.debug((Object)(sql[10] + uuid));
                        }

                        // The executor falls back to the nil uuid, so executorUuid is never null.
                        bytes = resultSet.getBytes(sql[11]);

                        if (!(bytes != null && bytes.length == 16)) {
                            bytes = this.getConsoleUuid();
                        }

                        Intrinsics.checkNotNull(bytes, sql[12]);
                        UUID executorUuid = UuidUtils.fromBytes(bytes);
                        String ip = null;
                        // An address is kept only when addresses are imported and the row is an
                        // address ban; otherwise ip stays null.
                        if (useIps) {
                            String ipString = null;
                            if (ipBan) {
                                byte[] address = resultSet.getBytes(sql[13]);
                                // InetAddress.getByAddress accepts only 4 or 16 bytes. Any other
                                // length of 4 or more throws UnknownHostException, an IOException
                                // that ends the import.
                                if (address != null && address.length >= 4) {
                                    Intrinsics.checkNotNull(address, sql[14]);
                                    ipString = InetAddress.getByAddress(address).getHostAddress().toString();
                                }
                            }

                            ip = ipString;
                        }

                        String reason = resultSet.getString(sql[15]);
                        // Both stored times are scaled by 1000, so a stored 90 becomes 90000; a
                        // NULL column reads as 0 and stays 0.
                        long start = resultSet.getLong(sql[16]) * 1000;
                        long end = resultSet.getLong(sql[17]) * 1000;

                        String playerName = null;
                        // One extra query per row looks up the target's name, with the uuid bound
                        // as the only parameter. The first column of the first match is used;
                        // otherwise the name stays null.
                        if (uuid != null) {
                            try (PreparedStatement nameStatement = connection.prepareStatement(sql[18] + this.getTablePrefix() + sql[19])) {
                                nameStatement.setBytes(1, UuidUtils.toBytes(uuid));
                                nameStatement.execute();
                                Intrinsics.checkNotNull(nameStatement, sql[20]);
                                ResultSet names = nameStatement.getResultSet();
                                if (names != null && names.next()) {
                                    playerName = names.getString(1);
                                }
                            }
                        }

                        // A NULL reason throws NullPointerException and stops the import.
                        Intrinsics.checkNotNull(reason, sql[21]);
                        // The executor's display name comes from resolveName on the executor uuid,
                        // which is the nil uuid for rows without one.
                        AbstractImporter.insertPunishmentDefaults(this, database, playerName, reason, start, end, this.resolveName(executorUuid), uuid, executorUuid, ip, null, type, 512, null);
                    }
                }
            }
        }
    }

    public DatabaseReader(@NotNull PluginHost plugin) {
        super(plugin, sql[35], sql[36], 0, 0L, 24, null);
    }

    private static final void initQueries() {
        sql = new String[]{StringDecoder.decode("", 997635660), StringDecoder.decode("", 1651736334),
                StringDecoder.decode("", -1236094242), StringDecoder.decode("", 1346372978),
                StringDecoder.decode("", 1021802210), StringDecoder.decode("", -1129549233),
                StringDecoder.decode("", -1763164834), StringDecoder.decode("", 1139435834),
                StringDecoder.decode("", 989551495), StringDecoder.decode("", 615947257),
                StringDecoder.decode("", 1960126221), StringDecoder.decode("", 1904220382),  StringDecoder.decode("", -875087091),
                StringDecoder.decode("", -253833477), StringDecoder.decode("", 2099245974),  StringDecoder.decode("", 694070999),
                StringDecoder.decode("", -841215226),  StringDecoder.decode("",  890559505), StringDecoder.decode("", -2140536905),
                StringDecoder.decode("", 1988964946),  StringDecoder.decode("", 1726893125), StringDecoder.decode("", -1676353822),
        StringDecoder.decode("", 508641523), StringDecoder.decode("", 205516636), StringDecoder.decode("", 2021834240),
                StringDecoder.decode("", -1129877072), StringDecoder.decode("", -2119028939), StringDecoder.decode("", 1298103700),
                StringDecoder.decode("", -1918640607),  StringDecoder.decode("", -690711741), StringDecoder.decode("", 539172599),
        StringDecoder.decode("", -44012638), StringDecoder.decode("", 639984992),  StringDecoder.decode("", 924285021),
                StringDecoder.decode("", 379223115), StringDecoder.decode("", 679563835), StringDecoder.decode("", 191791903)
        };
    }

    static {
        initQueries();
    }

}
