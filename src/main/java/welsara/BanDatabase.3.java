package welsara;

import java.io.Closeable;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Owns the plugin's ban database schema and clock. initializeTables builds and runs every CREATE
 * statement, and currentTime gives the time the plugin stores, shifted by the configured offset
 * and time zone.
 */
final class BanDatabase extends PluginComponent {
    private AtomicBoolean ready = new AtomicBoolean();
    private final LazyValue configHolder = LazyFactory.lazy((Initializer) new DatabaseServiceSupplier(this));
    private final LazyValue configHolder2 = LazyFactory.lazy((Initializer) new PluginServiceSupplier(this));
    private PlayerEntry cache;
    private HashMap cache2;
    private AtomicLong lastActivity;
    private final AtomicBoolean closed;
    private byte mode;
    private String driverName;
    private int batchSize;
    protected static final int DEFAULT_TIMEOUT;
    private static final String SECOND_CLASS_NAME;
    private static final String THIRD_CLASS_NAME;
    protected static final Dialect dialect;
    private static String[] strings;

    /**
     * Creates the schema on one connection and runs all CREATE statements as a single batch. It
     * then refreshes sync state, schedules the follow-up work and logs the elapsed time. If
     * openConnection returns null, nothing is created, scheduled or logged. since must be a
     * System.nanoTime() reading, because the elapsed time is measured against nanoTime.
     */
    public final void initializeTables(long since, boolean flag, boolean flag2, boolean flag3) throws IOException, SQLException {
        Config config = getConfig().getSettings();
        Connection connection = openConnection();
        if (connection != null) {
            AutoCloseable resource = (AutoCloseable) connection;
            int pad0 = 0;
            int pad1 = 0;
            Throwable primary = (Throwable) null;
            try {
                Connection connection1 = (Connection) resource;
                int pad2 = 0;
                AutoCloseable resource1 = (AutoCloseable) connection1.createStatement();
                int pad3 = 0;
                int pad4 = 0;
                Throwable primary1 = (Throwable) null;
                try {
                    Statement statement = (Statement) resource1;
                    int pad5 = 0;
                    Closeable resource2 = (Closeable) new SqlDatabase(this.plugin, connection1);
                    int pad6 = 0;
                    int pad7 = 0;
                    Throwable primary2 = (Throwable) null;
                    try {
                        SqlDatabase database = (SqlDatabase) resource2;
                        int pad8 = 0;
                        int pad9 = 0;
                        int pad10 = 0;
                        SqlDatabase db = database;
                        int pad11 = 0;
                        HashBuilder builder = db.getBuilder();
                        // This is decided once from the configured database type. It gates both
                        // the sync and messages tables and the preload below.
                        boolean usesBlob = BanDatabase.dialect.usesBlob(config.getDatabaseType());
                        SqlDatabase db2 = db;
                        BanDatabase self = this;
                        // createStatement must not return null, because every CREATE below is
                        // queued on this one statement.
                        NullChecks.checkNotNullValue(statement, BanDatabase.strings[150]);
                        Statement statement1 = statement;
                        boolean createFlag = flag;
                        boolean createFlag2 = flag2;
                        boolean createFlag3 = flag3;
                        int pad12 = 0;
                        int pad13 = 0;
                        int pad14 = 0;
                        Statement statement2 = statement1;
                        int pad15 = 0;
                        // flag adds the default tables, each turned into SQL by createTableSql in
                        // the order defaultTables returns them. The SQL is collected first and
                        // then queued, so a failure while building SQL happens before anything
                        // from this block is queued.
                        if (createFlag) {
                            Iterable iterable = (Iterable) TableType.Companion.defaultTables();
                            int pad16 = 0;
                            Iterable iterable1 = iterable;
                            Collection collection = (Collection) new ArrayList<>(ListUtils.collectionSizeOrDefault(iterable, 10));
                            int pad17 = 0;
                            for (TableType type : (Iterable<TableType>) iterable1) {
                                Collection collection1 = collection;
                                int pad18 = 0;
                                collection1.add(db2.createTableSql(type, builder));
                            }
                            Iterable iterable2 = (Iterable) (List) collection;
                            int pad19 = 0;
                            for (CharSequence sequence : (Iterable<CharSequence>) iterable2) {
                                int pad20 = 0;
                                Statement statement3 = statement2;
                                int pad21 = 0;
                                Statement statement4 = statement3;
                                int pad22 = 0;
                                int pad23 = 0;
                                Statement statement5 = statement4;
                                int pad24 = 0;
                                statement3.addBatch(sequence.toString());
                                VoidResult unit = VoidResult.INSTANCE;
                            }
                        }
                        // flag2 adds the players table. The servers and settings tables further
                        // down are always queued, whatever the flags are.
                        if (createFlag2) {
                            Statement statement3 = statement2;
                            SqlDatabase db3 = db2;
                            HashBuilder builder2 = builder;
                            byte modeByte = db3.getOwner().getSettings().getColumnLength();
                            int pad25 = 0;
                            int pad26 = 0;
                            int pad27 = 0;
                            HashBuilder builder3 = builder2;
                            int pad28 = 0;
                            TableType table = TableType.PLAYERS;
                            String[] parts = new String[6];
                            HashBuilder builder4 = builder3;
                            String prefix = BanDatabase.strings[151];
                            int pad29 = 0;
                            String driver = builder4.getDriver().getName();
                            String clause;
                            // The switch compares hash codes first. The equals check then rules
                            // out another name with the same hash, and any mismatch falls through
                            // to default. The missing break inside the case is needed so that this
                            // fall-through reaches default.
                            switch (driver.hashCode()) {
                                case -894935028:
                                    if (driver.equals(BanDatabase.strings[152])) {
                                        clause = prefix + BanDatabase.strings[153];
                                        break;
                                    }
                                default:
                                    clause = prefix + BanDatabase.strings[154];
                                    break;
                            }
                            parts[0] = clause;
                            HashBuilder builder5 = builder3;
                            String part1 = BanDatabase.strings[155];
                            String part1b = BanDatabase.strings[156];
                            int pad30 = 0;
                            parts[1] = part1 + BanDatabase.strings[157] + part1b;
                            HashBuilder builder6 = builder3;
                            String part2 = BanDatabase.strings[158];
                            byte modeCopy = modeByte;
                            int pad31 = 0;
                            // The column length is stored as a byte, so the mask reads it as
                            // unsigned and limits it to 0..255. For example, a stored byte of -56
                            // gives a length of 200.
                            int size2 = modeCopy & 0xff;
                            String tail2 = BanDatabase.strings[159];
                            String suffix2 = builder6.getDriver().getColumnCharset();
                            int pad32 = 0;
                            // The column charset suffix is inserted only when the dialect supports
                            // a charset for this driver name. Otherwise the same column is
                            // declared without it. The same choice is made for each sized text
                            // column below.
                            parts[2] = BanDatabase.dialect.supportsCharset(builder6.getDriver().getName()) ? part2 + BanDatabase.strings[160] + size2 + ')' + suffix2 + tail2
                                    : part2 + BanDatabase.strings[161] + size2 + ')' + tail2;
                            HashBuilder builder7 = builder3;
                            String part3 = BanDatabase.strings[162];
                            int size3 = 36;
                            String tail3 = BanDatabase.strings[163];
                            String suffix3 = builder7.getDriver().getColumnCharset();
                            int pad33 = 0;
                            parts[3] = BanDatabase.dialect.supportsCharset(builder7.getDriver().getName()) ? part3 + BanDatabase.strings[164] + size3 + ')' + suffix3 + tail3
                                    : part3 + BanDatabase.strings[165] + size3 + ')' + tail3;
                            HashBuilder builder8 = builder3;
                            String part4 = BanDatabase.strings[166];
                            int size4 = 45;
                            String tail4 = BanDatabase.strings[167];
                            String suffix4 = builder8.getDriver().getColumnCharset();
                            int pad34 = 0;
                            parts[4] = BanDatabase.dialect.supportsCharset(builder8.getDriver().getName()) ? part4 + BanDatabase.strings[168] + size4 + ')' + suffix4 + tail4
                                    : part4 + BanDatabase.strings[169] + size4 + ')' + tail4;
                            HashBuilder builder9 = builder3;
                            String part5 = BanDatabase.strings[170];
                            int pad35 = 0;
                            // The last part of each table closes its clause with ')'. Each parts
                            // array is sized to exactly the number of clauses that createTable
                            // receives, and they are passed in index order.
                            parts[5] = BanDatabase.strings[171] + part5 + ')';
                            TextValue text1 = TextValue.of(builder3.createTable(table, parts));
                            int pad36 = 0;
                            Statement statement4 = statement3;
                            int pad37 = 0;
                            int pad38 = 0;
                            Statement statement5 = statement4;
                            int pad39 = 0;
                            statement3.addBatch(text1.toString());
                            VoidResult unit = VoidResult.INSTANCE;
                        }
                        // The sync and messages tables are created only when flag3 is set and the
                        // database type uses blobs. Either condition being false skips both
                        // tables.
                        if (createFlag3 && usesBlob) {
                            Statement statement3 = statement2;
                            SqlDatabase db4 = db2;
                            HashBuilder builder10 = builder;
                            int pad40 = 0;
                            int pad41 = 0;
                            int pad42 = 0;
                            HashBuilder builder11 = builder10;
                            int pad43 = 0;
                            TableType group = TableType.SYNC;
                            String[] parts2 = new String[5];
                            HashBuilder builder12 = builder11;
                            String prefix2 = BanDatabase.strings[172];
                            int pad44 = 0;
                            String driver2 = builder12.getDriver().getName();
                            String clause2;
                            switch (driver2.hashCode()) {
                                case -894935028:
                                    if (driver2.equals(BanDatabase.strings[173])) {
                                        clause2 = prefix2 + BanDatabase.strings[174];
                                        break;
                                    }
                                default:
                                    clause2 = prefix2 + BanDatabase.strings[175];
                                    break;
                            }
                            parts2[0] = clause2;
                            HashBuilder builder13 = builder11;
                            String part6 = BanDatabase.strings[176];
                            int size5 = 32;
                            String part6b = BanDatabase.strings[177];
                            String suffix5 = builder13.getDriver().getColumnCharset();
                            int pad45 = 0;
                            HashBuilder builder14 = builder13;
                            String tail5 = part6b + BanDatabase.strings[178];
                            int pad46 = 0;
                            parts2[1] = BanDatabase.dialect.supportsCharset(builder14.getDriver().getName()) ? part6 + BanDatabase.strings[179] + size5 + ')' + suffix5 + tail5
                                    : part6 + BanDatabase.strings[180] + size5 + ')' + tail5;
                            HashBuilder builder15 = builder11;
                            String part7 = BanDatabase.strings[181];
                            int size6 = 32;
                            String part7b = BanDatabase.strings[182];
                            String suffix6 = builder15.getDriver().getColumnCharset();
                            int pad47 = 0;
                            HashBuilder builder16 = builder15;
                            String tail6 = part7b + BanDatabase.strings[183];
                            int pad48 = 0;
                            parts2[2] = BanDatabase.dialect.supportsCharset(builder16.getDriver().getName()) ? part7 + BanDatabase.strings[184] + size6 + ')' + suffix6 + tail6
                                    : part7 + BanDatabase.strings[185] + size6 + ')' + tail6;
                            HashBuilder builder17 = builder11;
                            String part8 = BanDatabase.strings[186];
                            String part8b = BanDatabase.strings[187];
                            int pad49 = 0;
                            parts2[3] = part8 + BanDatabase.strings[188] + part8b;
                            HashBuilder builder18 = builder11;
                            String part9 = BanDatabase.strings[189];
                            int pad50 = 0;
                            parts2[4] = BanDatabase.strings[190] + part9 + ')';
                            TextValue text2 = TextValue.of(builder11.createTable(group, parts2));
                            int pad51 = 0;
                            Statement statement4 = statement3;
                            int pad52 = 0;
                            int pad53 = 0;
                            Statement statement5 = statement4;
                            int pad54 = 0;
                            statement3.addBatch(text2.toString());
                            VoidResult unit = VoidResult.INSTANCE;
                            Statement statement6 = statement4;
                            SqlDatabase db5 = db2;
                            HashBuilder builder19 = builder;
                            int pad55 = 0;
                            int pad56 = 0;
                            int pad57 = 0;
                            HashBuilder builder20 = builder19;
                            int pad58 = 0;
                            TableType messagesTable = TableType.MESSAGES;
                            String[] parts3 = new String[5];
                            HashBuilder builder21 = builder20;
                            String prefix3 = BanDatabase.strings[191];
                            int pad59 = 0;
                            String driver3 = builder21.getDriver().getName();
                            String clause3;
                            switch (driver3.hashCode()) {
                                case -894935028:
                                    if (driver3.equals(BanDatabase.strings[192])) {
                                        clause3 = prefix3 + BanDatabase.strings[193];
                                        break;
                                    }
                                default:
                                    clause3 = prefix3 + BanDatabase.strings[194];
                                    break;
                            }
                            parts3[0] = clause3;
                            HashBuilder builder22 = builder20;
                            String part10 = BanDatabase.strings[195];
                            int pad60 = 0;
                            // The type of this column comes from the driver rather than from a
                            // fixed size.
                            parts3[1] = part10 + BanDatabase.strings[196] + builder22.getDriver().getColumnType() + BanDatabase.strings[197];
                            HashBuilder builder23 = builder20;
                            String part11 = BanDatabase.strings[198];
                            // This column is sized at 4096, much larger than any other sized
                            // column in the schema.
                            int size7 = 4096;
                            String part11b = BanDatabase.strings[199];
                            String suffix7 = builder23.getDriver().getColumnCharset();
                            int pad61 = 0;
                            HashBuilder builder24 = builder23;
                            String tail7 = part11b + BanDatabase.strings[200];
                            int pad62 = 0;
                            parts3[2] = BanDatabase.dialect.supportsCharset(builder24.getDriver().getName()) ? part11 + BanDatabase.strings[201] + size7 + ')' + suffix7 + tail7
                                    : part11 + BanDatabase.strings[202] + size7 + ')' + tail7;
                            HashBuilder builder25 = builder20;
                            String part12 = BanDatabase.strings[203];
                            String part12b = BanDatabase.strings[204];
                            int pad63 = 0;
                            parts3[3] = part12 + BanDatabase.strings[205] + part12b;
                            HashBuilder builder26 = builder20;
                            String part13 = BanDatabase.strings[206];
                            int pad64 = 0;
                            parts3[4] = BanDatabase.strings[207] + part13 + ')';
                            TextValue text3 = TextValue.of(builder20.createTable(messagesTable, parts3));
                            int pad65 = 0;
                            Statement statement7 = statement6;
                            int pad66 = 0;
                            int pad67 = 0;
                            Statement statement8 = statement7;
                            int pad68 = 0;
                            statement6.addBatch(text3.toString());
                            VoidResult unit2 = VoidResult.INSTANCE;
                        }
                        Statement statement3 = statement2;
                        BanDatabase db6 = self;
                        HashBuilder builder27 = builder;
                        int pad69 = 0;
                        int pad70 = 0;
                        int pad71 = 0;
                        HashBuilder builder28 = builder27;
                        int pad72 = 0;
                        TableType serversTable = TableType.SERVERS;
                        String[] parts4 = new String[6];
                        HashBuilder builder29 = builder28;
                        String prefix4 = BanDatabase.strings[208];
                        int pad73 = 0;
                        String driver4 = builder29.getDriver().getName();
                        String clause4;
                        switch (driver4.hashCode()) {
                            case -894935028:
                                if (driver4.equals(BanDatabase.strings[209])) {
                                    clause4 = prefix4 + BanDatabase.strings[210];
                                    break;
                                }
                            default:
                                clause4 = prefix4 + BanDatabase.strings[211];
                                break;
                        }
                        parts4[0] = clause4;
                        HashBuilder builder30 = builder28;
                        String part14 = BanDatabase.strings[212];
                        int size8 = 128;
                        String part14b = BanDatabase.strings[213];
                        String suffix8 = builder30.getDriver().getColumnCharset();
                        int pad74 = 0;
                        HashBuilder builder31 = builder30;
                        String tail8 = part14b + BanDatabase.strings[214];
                        int pad75 = 0;
                        parts4[1] = BanDatabase.dialect.supportsCharset(builder31.getDriver().getName()) ? part14 + BanDatabase.strings[215] + size8 + ')' + suffix8 + tail8
                                : part14 + BanDatabase.strings[216] + size8 + ')' + tail8;
                        HashBuilder builder32 = builder27;
                        String part15 = BanDatabase.strings[217];
                        int size9 = 128;
                        String part15b = BanDatabase.strings[218];
                        String suffix9 = builder32.getDriver().getColumnCharset();
                        int pad76 = 0;
                        HashBuilder builder33 = builder32;
                        String tail9 = part15b + BanDatabase.strings[219];
                        int pad77 = 0;
                        parts4[2] = BanDatabase.dialect.supportsCharset(builder33.getDriver().getName()) ? part15 + BanDatabase.strings[220] + size9 + ')' + suffix9 + tail9
                                : part15 + BanDatabase.strings[221] + size9 + ')' + tail9;
                        HashBuilder builder34 = builder27;
                        String part16 = BanDatabase.strings[222];
                        int size10 = 64;
                        String part16b = BanDatabase.strings[223];
                        String suffix10 = builder34.getDriver().getColumnCharset();
                        int pad78 = 0;
                        HashBuilder builder35 = builder34;
                        String tail10 = part16b + BanDatabase.strings[224];
                        int pad79 = 0;
                        parts4[3] = BanDatabase.dialect.supportsCharset(builder35.getDriver().getName()) ? part16 + BanDatabase.strings[225] + size10 + ')' + suffix10 + tail10
                                : part16 + BanDatabase.strings[226] + size10 + ')' + tail10;
                        HashBuilder builder36 = builder27;
                        String part17 = BanDatabase.strings[227];
                        String part17b = BanDatabase.strings[228];
                        int pad80 = 0;
                        String driver5 = builder36.getDriver().getName();
                        String clause5;
                        // Each known name is matched by hash and then equals. Both recognised
                        // names share the plain clause. Every other name, including a hash match
                        // that fails equals, takes the clause built with the driver's column type.
                        block5: {
                            block6: {
                                switch (driver5.hashCode()) {
                                    case 3274:
                                        if (driver5.equals(BanDatabase.strings[229])) {
                                            break;
                                        }
                                        break block6;
                                    case 106616951:
                                        if (driver5.equals(BanDatabase.strings[230])) {
                                            break;
                                        }
                                        break block6;
                                    default:
                                        break block6;
                                }
                                clause5 = part17 + BanDatabase.strings[231] + part17b;
                                break block5;
                            }
                            clause5 = part17 + BanDatabase.strings[232] + builder36.getDriver().getColumnType() + BanDatabase.strings[233] + part17b;
                        }
                        parts4[4] = clause5;
                        HashBuilder builder37 = builder27;
                        String part18 = BanDatabase.strings[234];
                        int pad81 = 0;
                        parts4[5] = BanDatabase.strings[235] + part18 + ')';
                        TextValue text4 = TextValue.of(builder27.createTable(serversTable, parts4));
                        int pad82 = 0;
                        Statement statement4 = statement3;
                        int pad83 = 0;
                        int pad84 = 0;
                        Statement statement5 = statement4;
                        int pad85 = 0;
                        statement3.addBatch(text4.toString());
                        VoidResult unit3 = VoidResult.INSTANCE;
                        Statement statement6 = statement4;
                        SqlDatabase db7 = db2;
                        HashBuilder builder38 = builder;
                        int pad86 = 0;
                        int pad87 = 0;
                        int pad88 = 0;
                        HashBuilder builder39 = builder38;
                        int pad89 = 0;
                        TableType settingsTable = TableType.SETTINGS;
                        String[] parts5 = new String[4];
                        HashBuilder builder40 = builder39;
                        String prefix5 = BanDatabase.strings[236];
                        int pad90 = 0;
                        String driver6 = builder40.getDriver().getName();
                        String clause6;
                        switch (driver6.hashCode()) {
                            case -894935028:
                                if (driver6.equals(BanDatabase.strings[237])) {
                                    clause6 = prefix5 + BanDatabase.strings[238];
                                    break;
                                }
                            default:
                                clause6 = prefix5 + BanDatabase.strings[239];
                                break;
                        }
                        parts5[0] = clause6;
                        HashBuilder builder41 = builder39;
                        String part19 = BanDatabase.strings[240];
                        int size11 = 16;
                        int pad91 = 0;
                        String driver7 = builder41.getDriver().getName();
                        String clause7;
                        // Only the one recognised driver name gets the clause without a size. All
                        // other names declare this column with a size of 16.
                        switch (driver7.hashCode()) {
                            case 106616951:
                                if (driver7.equals(BanDatabase.strings[241])) {
                                    clause7 = part19 + BanDatabase.strings[242];
                                    break;
                                }
                            default:
                                clause7 = part19 + BanDatabase.strings[243] + size11 + BanDatabase.strings[244];
                                break;
                        }
                        parts5[1] = clause7;
                        HashBuilder builder42 = builder39;
                        String part20 = BanDatabase.strings[245];
                        String part20b = BanDatabase.strings[246];
                        int pad92 = 0;
                        String driver8 = builder42.getDriver().getName();
                        String clause8;
                        // The same two-name choice as for the servers table. The two recognised
                        // names get the plain clause, and the others get the driver's column type.
                        block10: {
                            block11: {
                                switch (driver8.hashCode()) {
                                    case 3274:
                                        if (driver8.equals(BanDatabase.strings[247])) {
                                            break;
                                        }
                                        break block11;
                                    case 106616951:
                                        if (driver8.equals(BanDatabase.strings[248])) {
                                            break;
                                        }
                                        break block11;
                                    default:
                                        break block11;
                                }
                                clause8 = part20 + BanDatabase.strings[249] + part20b;
                                break block10;
                            }
                            clause8 = part20 + BanDatabase.strings[250] + builder42.getDriver().getColumnType() + BanDatabase.strings[251] + part20b;
                        }
                        parts5[2] = clause8;
                        HashBuilder builder43 = builder39;
                        String part21 = BanDatabase.strings[252];
                        int pad93 = 0;
                        parts5[3] = BanDatabase.strings[253] + part21 + ')';
                        TextValue text5 = TextValue.of(builder39.createTable(settingsTable, parts5));
                        int pad94 = 0;
                        Statement statement7 = statement6;
                        int pad95 = 0;
                        int pad96 = 0;
                        Statement statement8 = statement7;
                        int pad97 = 0;
                        statement6.addBatch(text5.toString());
                        VoidResult unit4 = VoidResult.INSTANCE;
                        // Every statement queued above runs here in one batch. A failure is passed
                        // to handleError and not rethrown. The sync update, scheduling, preload
                        // and log below still run after a failed batch.
                        Object result;
                        try {
                            result = db6.batch(statement1);
                        } catch (Exception ex) {
                            db6.handleError((Throwable) ex);
                            result = VoidResult.INSTANCE;
                        }
                        Object result1 = result;
                        // This must follow the batch, because it works on the tables the batch
                        // creates.
                        boolean synced = updateTablesDefault(this, (Database2) database, builder, false, false, 12, null);
                        scheduleTask();
                        // The task receives the statement and connection of this call along with
                        // the original flags and start time. It is queued only after the schema
                        // batch has been attempted. The delay of 200 is in the scheduler's own
                        // units.
                        database.getScheduler().runLater((Runnable) new MigrationTask(synced, database, statement, connection1, this, config, flag, flag2, flag3, since), 200L);
                        // The cached entry is cleared before the optional preload, so the preload
                        // cannot be combined with an entry read before the schema was set up.
                        this.cache = (PlayerEntry) null;
                        // Preloading only happens when the database type uses blobs and the
                        // configuration asks for it. Both conditions are required.
                        if (usesBlob && config.shouldPreload()) {
                            loadEntryDefault(this, (Database2) database, 0L, true, 2, null);
                        }
                        VoidResult unit5 = VoidResult.INSTANCE;
                        // Nanoseconds are divided by 1000 twice to get milliseconds as a double.
                        // For example, a start 1500000000 ns earlier is formatted from 1500.0.
                        String elapsed = TimeFormatter.formatMillis((System.nanoTime() - since) / 1000.0 / 1000.0);
                        PluginComponent component = this;
                        String message = BanDatabase.strings[254] + elapsed + BanDatabase.strings[255];
                        int pad98 = 0;
                        component.plugin.getLogger().info(message);
                        VoidResult unit6 = VoidResult.INSTANCE;
                    } catch (Throwable ex2) {
                        primary2 = ex2;
                        throw ex2;
                    } finally {
                        CloseableHelper.closeFinally(resource2, primary2);
                    }
                    VoidResult unit7 = VoidResult.INSTANCE;
                } catch (Throwable ex3) {
                    primary1 = ex3;
                    throw ex3;
                } finally {
                    AutoCloseableHelper.closeFinally(resource1, primary1);
                }
                VoidResult unit8 = VoidResult.INSTANCE;
            } catch (Throwable ex4) {
                primary = ex4;
                throw ex4;
            } finally {
                AutoCloseableHelper.closeFinally(resource, primary);
            }
        }
    }

    /**
     * Fills in defaults selected by the bit mask, in the same order as the parameters. Bit 1
     * replaces since with System.nanoTime(), and bits 2, 4 and 8 force flag, flag2 and flag3 to
     * true. A clear bit keeps the passed value. For example, bits 12 (8 + 4) forces flag2 and
     * flag3 but keeps the caller's since and flag. The last argument is never read.
     */
    public static void initializeTablesDefault(BanDatabase db, long since, boolean flag, boolean flag2, boolean flag3, int bits, Object unused) throws IOException,
            SQLException {
        if ((bits & 1) != 0) {
            since = System.nanoTime();
        }
        if ((bits & 2) != 0) {
            flag = true;
        }
        if ((bits & 4) != 0) {
            flag2 = true;
        }
        if ((bits & 8) != 0) {
            flag3 = true;
        }
        db.initializeTables(since, flag, flag2, flag3);
    }

    /**
     * With flag true this returns the raw system clock, ignoring both offset settings. Otherwise
     * the configured offset is always added. When the time zone setting is on, the zone's offset
     * is added as well.
     */
    public final long currentTime(boolean flag) {
        long currentTimeMillis = System.currentTimeMillis();
        if (flag) {
            return currentTimeMillis;
        }
        long offset = getConfig().getSettings().getTimeOffset();
        if (getConfig().getSettings().isTimeZoneEnabled()) {
            // The zone ID comes from driverName. The JDK maps an unrecognised ID to GMT, so an
            // unknown name adds a zone offset of 0.
            TimeZone timeZone = TimeZone.getTimeZone(driverName);
            Calendar instance = Calendar.getInstance(timeZone);
            NullChecks.checkNotNullValue(instance, strings[359]);
            long timeInMillis = instance.getTimeInMillis();
            // getOffset(long) is evaluated at this instant, so daylight saving is taken into
            // account. For example, with a time offset of 3600000 and a zone offset of 7200000 at
            // that moment, the result is the current epoch millis plus 10800000.
            return offset + (timeInMillis + timeZone.getOffset(timeInMillis));
        }
        return currentTimeMillis + offset;
    }

    /**
     * Bit 1 forces flag to false, which selects the offset and time zone adjusted path of
     * currentTime. With bits 0 the caller's flag is used as given. The last argument is never
     * read.
     */
    public static long currentTimeDefault(BanDatabase db, boolean flag, int bits, Object unused) {
        if ((bits & 1) != 0) {
            flag = false;
        }
        return db.currentTime(flag);
    }
}
