/*
 * Clears punishment tables for a ClearCommand once it is handed a database. It turns the owner's
 * arguments into table exclusions and a row-selection mode, then picks the tables and counts each
 * one's records. It then asks the session to select by scope in each table, replies with one
 * summary per table, and finally reinitialises the ban database tables. All state lives on the
 * owner and is read and written through ClearCommand's static accessors, so the session, scope and
 * mode stored here are what the later loops use.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

final class ClearTablesAction extends AbstractLambda implements Function1 {

    protected final ClearCommand owner;
    private static String[] strings;
    static {
        initStrings();
    }

    @Override
    public Object invoke(Object context) {
        // Checked IOException and SQLException from clearTables leave unchanged through
        // sneakyThrow, since Function1.invoke cannot declare them.
        try {
            this.clearTables((Database) context);
        } catch (Throwable thrown) {
            throw ExceptionsKt.sneakyThrow(thrown);
        }
        return Unit.INSTANCE;
    }

    public final void clearTables(@NotNull Database context) throws IOException, SQLException {
        CommandMessenger sender = BaseTask.messageSender;
        // A closed database stops the run before any owner state is touched. The notice goes
        // through throwWrapped, and UncheckedException is thrown in case that call returns.
        boolean abort = context.isClosed();
        CharSequence abortMessage = Messages.abortNotice;
        if (abort) {
            sender.throwWrapped(abortMessage);
            throw new UncheckedException();
        }
        // Session and normalised scope are stored first because the counting, selection and reply
        // steps below all read them back from the owner.
        ClearCommand.setSession(this.owner, context);
        ClearCommand.setScope(this.owner, ScopeArgument.resolver.normalize(ClearCommand.getScope(this.owner)));
        // When the owner is finished, counting filters on a fixed string instead of the scope.
        String text = ClearCommand.isFinished(this.owner) ? strings[0] : ClearCommand.getScope(this.owner);

        Collection prefixed = (Collection) new ArrayList<>();
        // Arguments are matched against the exclusion prefix case-sensitively. The part after the
        // delimiter is kept, and an argument without the delimiter is kept whole.
        for (String name : this.owner.getArgs()) {
            if (StringsKt.startsWith(name, strings[1], false)) {
                prefixed.add(name);
            }
        }
        Iterable prefixedNames = (Iterable) (List) prefixed;
        Collection stripped = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault(prefixedNames, 10));
        for (String name : (Iterable<String>) prefixedNames) {
            stripped.add(StringsKt.substringAfter(name, strings[2], name));
        }
        List excluded = CastUtils.checkedList((List) stripped);
        // The two fixed names are added only when at least one exclusion was given, so with no
        // exclusion arguments no table is excluded.
        if (!((Collection) excluded).isEmpty()) {
            ((Collection) excluded).add(strings[3]);
            ((Collection) excluded).add(strings[4]);
        }

        String modeArgument = null;
        // Only the first mode argument is used. The text after its first ':' is matched against
        // RowSelection names ignoring case, and an unknown name such as 'x:nonsense' falls back to
        // DEFAULT. With no mode argument, the owner's mode stays as it was.
        for (String name : this.owner.getArgs()) {
            if (StringsKt.startsWith(name, strings[5], false)) {
                modeArgument = name;
                break;
            }
        }
        String modeName = modeArgument != null ? StringsKt.substringAfter(modeArgument, ':', modeArgument) : null;
        if (modeName != null) {
            ClearCommand task = this.owner;
            RowSelection found = null;
            for (RowSelection mode : RowSelection.values()) {
                if (StringsKt.equals(mode.name(), modeName, true)) {
                    found = mode;
                    break;
                }
            }
            if (found == null) {
                found = RowSelection.DEFAULT;
            }
            ClearCommand.setMode(task, found);
        }

        List tables;
        // A finished owner works on every standard table plus LINKED; otherwise the default table
        // list is used.
        if (ClearCommand.isFinished(this.owner)) {
            Collection selected = (Collection) new ArrayList<>();
            for (TableType table : TableType.all()) {
                if (table.isStandard() || table == TableType.LINKED) {
                    selected.add(table);
                }
            }
            tables = (List) selected;
        } else {
            tables = TableType.defaultTables();
        }

        // A table is dropped if its toString or its enum name, lowercased with Locale.ROOT, equals
        // an exclusion. Exclusion entries are not lowercased, so only lowercase entries can match.
        Collection keptByLabel = (Collection) new ArrayList<>();
        for (Object element : (Iterable) tables) {
            TableType table = (TableType) element;
            String label = table.toString();
            if (!excluded.contains(label.toLowerCase(Locale.ROOT))) {
                keptByLabel.add(element);
            }
        }
        Collection keptByName = (Collection) new ArrayList<>();
        for (Object element : (Iterable) (List) keptByLabel) {
            TableType table = (TableType) element;
            String name = table.name();
            if (!excluded.contains(name.toLowerCase(Locale.ROOT))) {
                keptByName.add(element);
            }
        }
        Iterable kept = (Iterable) (List) keptByName;
        // Counts are taken before any selection runs, so the reported numbers are the ones found
        // before the clear. Each pair keeps a table and its count together.
        Collection counted = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault(kept, 10));
        for (TableType table : (Iterable<TableType>) kept) {
            counted.add(TuplesKt.to(table, PunishmentUtilsKt.countRecords(context, table, text, false, 4, null)));
        }
        Iterable results = (Iterable) (List) counted;

        ClearCommand exporter = this.owner;
        // The mode is passed as its ordinal, so reordering the RowSelection constants changes what
        // each selection does.
        for (Pair result : (Iterable<Pair>) results) {
            ClearCommand.getSession(exporter).selectByScope((TableType) result.getFirst(), ClearCommand.getScope(exporter),
                    ClearCommand.getMode(exporter).ordinal());
        }

        ClearCommand reporter = this.owner;
        // Each reply fills the scope, the count and the lowercased table name into the summary
        // template.
        for (Pair result : (Iterable<Pair>) results) {
            CharSequence message = TextUtils.replace(
                    Messages.tableSummary.replace(strings[8], ClearCommand.getScope(reporter)),
                    new CharSequence[]{strings[9],
                    String.valueOf(((Number) result.getSecond()).longValue())});
            CharSequence[] tableReplacement = new CharSequence[2];
            tableReplacement[0] = strings[10];
            String tableName = ((TableType) result.getFirst()).name();
            tableReplacement[1] = tableName.toLowerCase(Locale.ROOT);
            CommandUtils.reply(reporter, TextUtils.replace(message, tableReplacement));
        }

        // Tables are reinitialised only after every kept table has been selected and reported.
        BanDatabase.initializeTablesDefault(context.getBanDatabase(), 0L, true, true, false, 1, null);
    }

    ClearTablesAction(ClearCommand owner) {
        super(1);
        this.owner = owner;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecryptor.decrypt("", -1778278362),
                StringDecryptor.decrypt("", -1539755941),
                StringDecryptor.decrypt("", 130052692),
                StringDecryptor.decrypt("", 1910251036),
                StringDecryptor.decrypt("", -2084268990),
                StringDecryptor.decrypt("", -1085574869), StringDecryptor.decrypt("", 1144778238),
                StringDecryptor.decrypt("", -1148507991),
                StringDecryptor.decrypt("", 837359982),
                StringDecryptor.decrypt("", 1028957939), StringDecryptor.decrypt("", 640125890),
                StringDecryptor.decrypt("", 2096358423)};
    }
}
