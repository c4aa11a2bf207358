/*
 * Imports ban records from a local JSON file into the plugin's Database. importData opens dataFile
 * as UTF-8, joins its lines into one text, parses that as a JSON array and passes it to
 * importRecords. importRecords turns each entry that has an executor field into a BAN Punishment
 * and inserts it unless getActivePunishment already finds one for that uuid. A failing entry is
 * logged through logImportError and skipped, while a parse or cast failure of the whole file
 * leaves importData after the reader is closed. The static initializer fills the strings table
 * before any instance field reads it.
 */
package welsara;

import kotlin.jdk7.AutoCloseableKt;
import org.json.simple.JSONObject;
import org.json.simple.JSONArray;
import org.json.simple.parser.ParseException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class FileImporter extends AbstractImporter {
    /**
     * The path comes from the strings table and is fixed when the importer is built; importData
     * always reads this file.
     */
    private final File dataFile = new File(FileImporter.strings[20]);
    /**
     * One formatter parses both the start date and the end date of every entry, so both must use
     * the same pattern.
     */
    private final DateFormat dateFormat = (DateFormat) new SimpleDateFormat(FileImporter.strings[21]);
    private static String[] strings;

    static {
        // Runs when the class initializes, before any instance exists, so the field initializers
        // above can already index strings.
        initStrings();
    }

    @Override
    public boolean needsConnection() {
        // Returns false because the records are read from dataFile.
        return false;
    }

    @Override
    public boolean matchesSource(@NotNull String info) {
        // Accepts the source when the parent matches or when info contains either of two table
        // strings; the false argument makes both checks case-sensitive.
        return super.matchesSource(info) || StringsKt.contains(info, strings[0], false)
                || StringsKt.contains(info, strings[1], false);
    }

    @Override
    public void importData(final @NotNull String source, final @NotNull Connection connection, final @NotNull Database database, final boolean cachePlayers) throws IOException, SQLException, ParseException {
        final Charset charset = Charsets.UTF_8;
        final int bufferSize = 8192;
        final InputStream stream = (InputStream) new FileInputStream(this.dataFile);
        final Reader reader = (Reader) new InputStreamReader(stream, charset);
        // An InputStreamReader is never a BufferedReader, so this always wraps it with an
        // 8192-char buffer.
        final BufferedReader bufferedReader = reader instanceof BufferedReader ? (BufferedReader) reader
                : new BufferedReader(reader, bufferSize);
        final Closeable closeable = (Closeable) bufferedReader;
        Throwable error = null;
        try {
            // Reads every line and joins them with ", " into one string before parsing; the -1
            // limit means nothing is cut and the "..." marker is never added.
            final Object parsed = new JsonParser().parse(CollectionsKt.joinToString((Iterable) TextStreamsKt.readLines((Reader) bufferedReader), ", ", "", "", -1, "...", null));
            // A top-level JSON null parses to null and is turned into a NullPointerException here.
            if (parsed == null) {
                throw new NullPointerException(strings[2]);
            }
            // If the top-level value is not an array, the cast throws and the error leaves the
            // method after the finally block closes the file.
            this.importRecords((JSONArray) parsed, database);
        } catch (Throwable throwable) {
            error = throwable;
            throw throwable;
        } finally {
            // Closes the reader; if the body already failed, a failure while closing is attached
            // to that error instead of replacing it.
            AutoCloseableKt.closeFinally(closeable, error);
        }
    }

    /**
     * Walks the array one entry at a time, so one bad entry costs only itself and the loop
     * continues with the next.
     */
    private final void importRecords(JSONArray list, Database database) {
        JSONObject entry = (JSONObject) null;
        // entry and executorName live outside the loop, so an error log shows the values last
        // assigned, which may come from an earlier entry when this one failed before setting them.
        String executorName = strings[3];
        for (Object element : list) {
            try {
                if (element == null) {
                    throw new NullPointerException(strings[4]);
                }
                entry = (JSONObject) element;
                final String playerName = (String) entry.get(strings[5]);
                final String uuid = (String) entry.get(strings[6]);
                final Date date = this.dateFormat.parse((String) entry.get(strings[7]));
                Intrinsics.checkNotNull(date, strings[8]);
                final long time = date.getTime();
                final String rawExecutorName = (String) entry.get(strings[9]);
                // Entries without an executor field are skipped silently: they are neither
                // imported nor counted.
                if (rawExecutorName != null) {
                    executorName = StringsKt.trim(rawExecutorName).toString();
                    final String until = (String) entry.get(strings[10]);
                    // An until value equal to strings[11] stores 0 as the end time; any other
                    // value must parse with dateFormat, and a failure drops the entry through the
                    // catch below.
                    final long end = Intrinsics.areEqual(until, strings[11]) ? 0L : this.dateFormat.parse(until).getTime();
                    String reason = (String) entry.get(strings[12]);
                    if (reason == null) {
                        reason = strings[13];
                    }
                    // Builds a BAN from the entry's uuid, reason and parsed times, with the
                    // executor's uuid looked up by name through resolveUuid.
                    final Punishment punishment = new Punishment(BanType.BAN, uuid, null, reason, this.resolveUuid(executorName), executorName,
                            strings[14], null, time, end, (byte) 0, false, false, false, 0L, 31744, null);
                    // Inserts and counts only when no active punishment is found for this uuid;
                    // otherwise it logs a warning with the uuid and the counter stays unchanged.
                    if (PunishmentUtilsKt.getActivePunishment(database, uuid, (String) null, (BanType) null, false, false, 30, null) == null) {
                        database.insert(punishment);
                        this.getCounter().incrementAndGet();
                    } else {
                        this.getImportLogger().warning(strings[15] + punishment.getUuid());
                    }
                    // Runs synchronously for every imported entry that has both a name and a uuid,
                    // whether or not the insert above happened.
                    if (playerName != null && uuid != null) {
                        new HistoryQueueTask(this.getPlugin(), playerName, uuid, null).run();
                    }
                }
            } catch (Exception e) {
                // Any exception in an entry, including cast or date-parse failures, ends up here
                // and the loop moves on.
                this.logImportError(this.getSourceName(), executorName, entry, e);
            }
        }
    }

    /**
     * Logs a warning naming the source and executor, then the entry as JSON (or null when no entry
     * was cast yet), and hands the error to the ban database.
     */
    private final void logImportError(String source, String name, final JSONObject entry, final Exception error) {
        this.getPlugin().getLogger().warning(strings[16] + source + strings[17] + name + strings[18]);
        this.getPlugin().getLogger().warning(entry != null ? entry.toJSONString() : null);
        this.getBanDatabase().handleError(error);
    }

    public FileImporter(@NotNull PluginHost plugin) {
        super(plugin, strings[19], null, 0, 0L, 28, null);
    }

    /**
     * Fills the table once; every use reads it by index, so the order of entries must not change.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",
                1352760033), StringDecoder.decode("", -148284492),
                StringDecoder.decode("", -1076466658), StringDecoder.decode("", -772580539), StringDecoder.decode("", -2099302002),
                StringDecoder.decode("", -966732785), StringDecoder.decode("", -430922123),
                StringDecoder.decode("", -1015989584),
                StringDecoder.decode("", 347028129),
                StringDecoder.decode("", -1453911758),
                StringDecoder.decode("", 143477311),
                StringDecoder.decode("", 1078792155),
                StringDecoder.decode("", -1830798998), StringDecoder.decode("", 1473748764),
                StringDecoder.decode("", 1225181311),
                StringDecoder.decode("",
                -1565742232),
                StringDecoder.decode("",
                1736534309),
                StringDecoder.decode("", 664613071),
                StringDecoder.decode("", 1530175604),
                StringDecoder.decode("", 1441132906),
                StringDecoder.decode("",
                1797177478),
                StringDecoder.decode("",
                -1204596221)};
    }
}
