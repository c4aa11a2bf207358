package welsara;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class HistoryImporter extends AbstractImporter {
    private static String[] strings;

    @Override
    public void importData(@NotNull String source, @NotNull Connection conn, @NotNull Database session, boolean cachePlayers) {
        importTable(strings[0], BanType.BAN, conn, session);
        importTable(strings[1], BanType.MUTE, conn, session);
    }

    private final void importTable(final String srcTable, final BanType tableType, Connection con, Database session) {
        try {
            final String genericTable = StringsKt.capitalize(srcTable, Locale.ENGLISH);
            String queryTemplate = strings[2] + genericTable
                + strings[3] + srcTable
                + strings[4] + genericTable
                + strings[5]
                + strings[6] + srcTable
                + strings[7] + genericTable
                + strings[8] + srcTable
                + strings[9] + genericTable + '\'';

            String pullQuery = strings[10] + queryTemplate;
            this.processQuery(con, pullQuery, srcTable, session, tableType, true);
            this.processQuery(con, strings[11] + queryTemplate, srcTable, session, tableType, false);
        } catch (Exception exception) {
            this.getBanDatabase().handleError((Throwable)exception);
        }
    }

    private final void processQuery(Connection con, String sqlQuery, String srcTable, Database session, BanType tableType, boolean reversed) throws IOException,
        SQLException {
        PreparedStatement statement = con.prepareStatement(sqlQuery);
        Throwable throwable = (Throwable)null;
        try {
            ResultSet recordSet = statement.executeQuery();
            Throwable throwable1 = (Throwable)null;
            try {
                while (recordSet.next()) {
                    String processingIp;
                    String sessionType = recordSet.getString(strings[12]);
                    processingIp = PlayerUtils.normalizeUuid(recordSet.getString(strings[13]));
                    String summaryText = recordSet.getString(strings[14]);
                    String conCmd = recordSet.getString(strings[15]);
                    String entityName = recordSet.getString(strings[16]);
                    Intrinsics.checkNotNull(entityName, strings[17]);
                    Locale locColumn = Locale.ENGLISH;
                    String lowerName = entityName.toLowerCase(locColumn);
                    boolean matched = StringsKt.contains((CharSequence)lowerName, (CharSequence)(strings[19] + srcTable), false);
                    String uuidOrUnknown = null;
                    if (processingIp != null && PlayerUtils.isAddress(processingIp) && !matched) {
                        getImportLogger().warning(strings[20] + entityName + '!');
                        matched = true;
                    }
                    if (matched) {
                        uuidOrUnknown = processingIp;
                        processingIp = this.resolveUuid(sessionType);
                    }
                    if (!PlayerUtils.isUuid(processingIp)) {
                        getImportLogger().warning(strings[21] + processingIp + strings[22] + entityName + '!');
                        processingIp = this.resolveUuid(processingIp);
                    }
                    if (!PlayerUtils.isUuid(processingIp)) {
                        getImportLogger().warning(strings[23] + entityName + strings[24] + processingIp);
                        processingIp = null;
                    }
                    long startTime = recordSet.getLong(strings[25]);
                    long endTime = recordSet.getLong(strings[26]);
                    endTime = Math.max(endTime, 0L);
                    String siteName = getConfigManager().getConfig().getServerName();
                    String id = getConfigManager().getConfig().getServerScope();
                    if (reversed && PunishmentUtilsKt.getActivePunishment(session, processingIp, (String)null, (BanType)null, false, false, 30, (Object)null) != null) {
                        getImportLogger().warning(strings[28] + srcTable + strings[29] + processingIp);
                    } else {
                        Intrinsics.checkNotNull((Object)conCmd, strings[27]);
                        session.insert(
                            new Punishment(
                            tableType,
                            processingIp,
                            uuidOrUnknown,
                            (CharSequence)conCmd,
                            this.resolveUuid(summaryText),
                            summaryText,
                            id,
                            siteName,
                            startTime,
                            endTime,
                            (byte)0,
                            false,
                            matched,
                            reversed,
                            0L,
                            19456,
                            null
                        )
                        );
                        if (tableType == BanType.BAN) {
                            this.getCounter().incrementAndGet();
                        }
                    }

                    if (processingIp != null) {
                        PluginHost plugin = this.getPlugin();
                        Intrinsics.checkNotNull(sessionType, strings[30]);
                        (new HistoryQueueTask(plugin, sessionType, processingIp, uuidOrUnknown)).run();
                    }
                }

                Unit feedback = Unit.INSTANCE;
            } catch (Throwable error) {
                throwable1 = error;
                throw error;
            } finally {
                AutoCloseableKt.closeFinally((AutoCloseable)recordSet, throwable1);
            }

            Unit done = Unit.INSTANCE;
        } catch (Throwable failure) {
            throwable = failure;
            throw failure;
        } finally {
            AutoCloseableKt.closeFinally((AutoCloseable)statement, throwable);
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
