/*
 * Holds a plugin's in-memory punishment entries and per-player histories, and looks them up by
 * type plus a name, a signed id, an unsigned code or membership in a history's weight map. Each
 * lookup first copies the entries of the requested BanType into a fresh list. It then returns the
 * first match in list order, or null. Both lists start empty in the constructor and are handed to
 * callers by their getters, while settings stays null until setSettings runs. Errors go through
 * logException, which either rethrows them or logs them through ConfigManager, as chosen by a flag
 * fixed at construction.
 */
package welsara;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Both constructors end in the three-argument one, so every instance is built with empty lists and
 * a null settings field.
 */
final class PunishmentStore {

    /**
     * Cannot be replaced, only changed through the reference that getPunishments returns; every
     * find method except findHistory scans it.
     */
    private final ArrayList<ListEntry> punishments;
    /**
     * Unlike punishments, this list can be swapped out with setHistories, and findHistory always
     * scans whichever list is current at the time of the call.
     */
    private List<PlayerHistory> histories;
    /**
     * Neither constructor sets this, so it is null until setSettings is called.
     */
    private AbstractConfig settings;
    @NotNull
    private final PluginHost plugin;
    @NotNull
    private final File dataFile;
    /**
     * Fixed at construction: true makes logException rethrow the exception, false makes it log the
     * exception instead.
     */
    private final boolean propagateErrors;
    /**
     * Filled once by initStrings and read by position: index 225 is the message logged by
     * logException, and index 226 is the child name of the default data file.
     */
    private static String[] strings;

    static {
        // Runs at class load, so the table is filled before any constructor or logException call
        // can index into it.
        initStrings();
    }

    private static void initStrings() {
        // Each element comes from its own StringDecoder.decode call, so the order of this array
        // fixes what each index returns; reordering it would shift indices 225 and 226 used
        // elsewhere.
        strings = (new String[]{StringDecoder.decode("", -1018320880), StringDecoder.decode("", -1884364656), StringDecoder.decode("", 1551746999), StringDecoder.decode("", -802980146), StringDecoder.decode("", 566657082), StringDecoder.decode("", -560253438), StringDecoder.decode("", -1788384145), StringDecoder.decode("", -1503529443), StringDecoder.decode("", -1041844370), StringDecoder.decode("", 654379935), StringDecoder.decode("", 1002619487), StringDecoder.decode("", -1250051245), StringDecoder.decode("", 1139358471), StringDecoder.decode("", 309040056), StringDecoder.decode("", -450978099), StringDecoder.decode("", -995640111), StringDecoder.decode("", 1926833675), StringDecoder.decode("", -1065451558), StringDecoder.decode("", 1754832958), StringDecoder.decode("", -1864133938), StringDecoder.decode("", 862214000), StringDecoder.decode("", -1004779415), StringDecoder.decode("", -85500220), StringDecoder.decode("", -1369929758), StringDecoder.decode("", 1899621479), StringDecoder.decode("", 307087270), StringDecoder.decode("", -277335452), StringDecoder.decode("", -904935830), StringDecoder.decode("", -1154914834), StringDecoder.decode("", -1261649543), StringDecoder.decode("", -1862754299), StringDecoder.decode("", 959238073), StringDecoder.decode("", -1922530582), StringDecoder.decode("", 978478583), StringDecoder.decode("", -2070117879), StringDecoder.decode("", 247289518), StringDecoder.decode("", -274962362), StringDecoder.decode("", -1324190717), StringDecoder.decode("", -1090279321), StringDecoder.decode("", 1538579416), StringDecoder.decode("", 575867468), StringDecoder.decode("", -814163283), StringDecoder.decode("", -1749395008), StringDecoder.decode("", -736752607), StringDecoder.decode("", 477197819), StringDecoder.decode("", -2137320796), StringDecoder.decode("", -327751703), StringDecoder.decode("", 555790805), StringDecoder.decode("", -236452072), StringDecoder.decode("", -967525463), StringDecoder.decode("", -1900593343), StringDecoder.decode("", -61885067), StringDecoder.decode("", -1503538193), StringDecoder.decode("", 922212820), StringDecoder.decode("", -1871466672), StringDecoder.decode("", 904860440), StringDecoder.decode("", 727952588), StringDecoder.decode("", 407907212), StringDecoder.decode("", -2102594895), StringDecoder.decode("", -407174103), StringDecoder.decode("", -685655111), StringDecoder.decode("", 964746284), StringDecoder.decode("", 1870330115), StringDecoder.decode("", 452520896), StringDecoder.decode("", -820850313), StringDecoder.decode("", -1725226957), StringDecoder.decode("", -1068940823), StringDecoder.decode("", -231724494), StringDecoder.decode("", 1706403191), StringDecoder.decode("", -358481874), StringDecoder.decode("", -1454753049), StringDecoder.decode("", -459618240), StringDecoder.decode("", -1247974188), StringDecoder.decode("", 891746140), StringDecoder.decode("", -1818177864), StringDecoder.decode("", -88961014), StringDecoder.decode("", 1413042012), StringDecoder.decode("", -1956286904), StringDecoder.decode("", 355711181), StringDecoder.decode("", 627986582), StringDecoder.decode("", 850824705), StringDecoder.decode("", 2123453666), StringDecoder.decode("", 1246556537), StringDecoder.decode("", 517241139), StringDecoder.decode("", -1941797589), StringDecoder.decode("", 1074595191), StringDecoder.decode("", 186788056), StringDecoder.decode("", 1272759550), StringDecoder.decode("", 1556084931), StringDecoder.decode("", 1855757238), StringDecoder.decode("", 385959900), StringDecoder.decode("", 580688112), StringDecoder.decode("", -1179621277), StringDecoder.decode("", 657904142), StringDecoder.decode("", 2018116858), StringDecoder.decode("", -30126148), StringDecoder.decode("", 1580764721), StringDecoder.decode("", -943155907), StringDecoder.decode("", 1389531022), StringDecoder.decode("", 344726730), StringDecoder.decode("", -709361999), StringDecoder.decode("", -1477077021), StringDecoder.decode("", -24789171), StringDecoder.decode("", 1210655199), StringDecoder.decode("", -295657908), StringDecoder.decode("", -1126106857), StringDecoder.decode("", -1901315135), StringDecoder.decode("", -1572527875), StringDecoder.decode("", 106405594), StringDecoder.decode("", 1545275342), StringDecoder.decode("", -422072702), StringDecoder.decode("", 293984319), StringDecoder.decode("", 315450798), StringDecoder.decode("", -793214382), StringDecoder.decode("", 1356203452), StringDecoder.decode("", -142546680), StringDecoder.decode("", -1003889351), StringDecoder.decode("", 374885886), StringDecoder.decode("", 856353980), StringDecoder.decode("", -2087234000), StringDecoder.decode("", -346292077), StringDecoder.decode("", -543001481), StringDecoder.decode("", -1055154248), StringDecoder.decode("", -546976780), StringDecoder.decode("", -965774626), StringDecoder.decode("", 649532445), StringDecoder.decode("", -1138045799), StringDecoder.decode("", -1131229947), StringDecoder.decode("", 205433925), StringDecoder.decode("", 1562944093), StringDecoder.decode("", -1006068282), StringDecoder.decode("", -1115080264), StringDecoder.decode("", -973044374), StringDecoder.decode("", 1425948087), StringDecoder.decode("", -1023552839), StringDecoder.decode("", -3898015), StringDecoder.decode("", 989657780), StringDecoder.decode("", 1568379958), StringDecoder.decode("", 97986776), StringDecoder.decode("", 580901882), StringDecoder.decode("", 1628240015), StringDecoder.decode("", -1100179187), StringDecoder.decode("", -1187167322), StringDecoder.decode("", -1763320557), StringDecoder.decode("", 369312650), StringDecoder.decode("", -935808934), StringDecoder.decode("", 812478637), StringDecoder.decode("", 331659827), StringDecoder.decode("", -1601005818), StringDecoder.decode("", -2098982207), StringDecoder.decode("", -598526697), StringDecoder.decode("", 1927480725), StringDecoder.decode("", -1863896274), StringDecoder.decode("", -525822717), StringDecoder.decode("", -870265744), StringDecoder.decode("", -1673548273), StringDecoder.decode("", -1045246060), StringDecoder.decode("", -248086235), StringDecoder.decode("", 184688280), StringDecoder.decode("", 1871574445), StringDecoder.decode("", -822993872), StringDecoder.decode("", 1202340465), StringDecoder.decode("", -1499295051), StringDecoder.decode("", 1621445128), StringDecoder.decode("", -920663678), StringDecoder.decode("", 1518099004), StringDecoder.decode("", 1655803953), StringDecoder.decode("", -884765653), StringDecoder.decode("", -1326297345), StringDecoder.decode("", -242657732), StringDecoder.decode("", -21033614), StringDecoder.decode("", 1372959719), StringDecoder.decode("", 54910952), StringDecoder.decode("", -618399420), StringDecoder.decode("", -330327677), StringDecoder.decode("", -398177831), StringDecoder.decode("", -1624244411), StringDecoder.decode("", -608172257), StringDecoder.decode("", -695690938), StringDecoder.decode("", 1925712128), StringDecoder.decode("", 1541672337), StringDecoder.decode("", 2066480569), StringDecoder.decode("", 813573791), StringDecoder.decode("", -1454293260), StringDecoder.decode("", 1532444161), StringDecoder.decode("", -1206857613), StringDecoder.decode("", -1439905184), StringDecoder.decode("", -493772687), StringDecoder.decode("", -1090558441), StringDecoder.decode("", 1445939603), StringDecoder.decode("", -1381304540), StringDecoder.decode("", -797285491), StringDecoder.decode("", 1114569703), StringDecoder.decode("", -1738255669), StringDecoder.decode("", 1989777866), StringDecoder.decode("", 386209842), StringDecoder.decode("", 29612258), StringDecoder.decode("", 121832917), StringDecoder.decode("", 992115449), StringDecoder.decode("", 966019094), StringDecoder.decode("", 315339477), StringDecoder.decode("", 574185989), StringDecoder.decode("", -1586261752), StringDecoder.decode("", 144238812), StringDecoder.decode("", 525250094), StringDecoder.decode("", 1382107052), StringDecoder.decode("", 2085628650), StringDecoder.decode("", 519286998), StringDecoder.decode("", 1610812763), StringDecoder.decode("", -799903652), StringDecoder.decode("", -1222547986), StringDecoder.decode("", -1791471535), StringDecoder.decode("", -176583383), StringDecoder.decode("", 922387271), StringDecoder.decode("", 1385664843), StringDecoder.decode("", 125191683), StringDecoder.decode("", 1974244191), StringDecoder.decode("", -1776925387), StringDecoder.decode("", 2084878435), StringDecoder.decode("", 1611450535), StringDecoder.decode("", -949229644), StringDecoder.decode("", 1540883776), StringDecoder.decode("", 1003339617), StringDecoder.decode("", -1381139733), StringDecoder.decode("", 1966263807), StringDecoder.decode("", -1804816360), StringDecoder.decode("", 1700347037)});
    }

    @NotNull
    public final ArrayList<ListEntry> getPunishments() {
        // Returns the field itself, so entries a caller adds or removes are seen by every later
        // lookup.
        return this.punishments;
    }

    @NotNull
    public final List<PlayerHistory> getHistories() {
        return this.histories;
    }

    public final void setHistories(@NotNull List<PlayerHistory> histories) {
        // Replaces the reference rather than copying it, so later changes the caller makes to that
        // list also reach findHistory.
        this.histories = histories;
    }

    public final AbstractConfig getSettings() {
        return this.settings;
    }

    public final void setSettings(@Nullable AbstractConfig settings) {
        this.settings = settings;
    }

    // Keeps the entries of the given type, then returns the first whose name matches ignoring case.
    @Nullable
    public final ListEntry findByTypeAndName(@NotNull BanType type, @NotNull String name) {
        // First pass: collect the entries whose type equals the requested type, keeping their
        // original order.
        Iterable source = (Iterable) this.punishments;
        Collection sameType = (Collection) (new ArrayList());
        Iterator sourceIterator = source.iterator();

        Object result;
        while (sourceIterator.hasNext()) {
            Object element = sourceIterator.next();
            ListEntry entry = (ListEntry) element;
            if (entry.getType() == type) {
                sameType.add(element);
            }
        }

        // Second pass over the filtered copy: with duplicate names the entry added earliest wins,
        // and an empty copy leaves the loop at once with null.
        Iterable candidates = (Iterable) (List) sameType;
        Iterator candidateIterator = candidates.iterator();

        while (true) {
            if (candidateIterator.hasNext()) {
                result = candidateIterator.next();
                ListEntry entry = (ListEntry) result;
                // Kotlin's ignore-case comparison, so a stored name "Spam" matches a query of
                // "spam".
                if (!StringsKt.equals(entry.getName(), name, true)) {
                    continue;
                }

                break;
            }

            // Reached only once the iterator is used up with no match, which makes the method
            // return null.
            result = null;
            break;
        }

        return (ListEntry) result;
    }

    @Nullable
    public final ListEntry findByEnvelope(@NotNull Punishment punishment) {
        // Masks the template to its low eight bits, a value from 0 to 255, so it lines up with the
        // unsigned comparison in findByTypeAndCode; a template of -1 becomes 255.
        return this.findByTypeAndCode(punishment.getType(), punishment.getTemplate() & 255);
    }

    @Nullable
    public final ListEntry findByTypeAndId(@NotNull BanType type, byte id) {
        // Same two-pass filter-then-scan as findByTypeAndName, with the id test in place of the
        // name test.
        Iterable source = (Iterable) this.punishments;
        Collection sameType = (Collection) (new ArrayList());
        Iterator sourceIterator = source.iterator();

        Object result;
        while (sourceIterator.hasNext()) {
            Object element = sourceIterator.next();
            ListEntry entry = (ListEntry) element;
            if (entry.getType() == type) {
                sameType.add(element);
            }
        }

        Iterable candidates = (Iterable) (List) sameType;
        Iterator candidateIterator = candidates.iterator();

        while (true) {
            if (candidateIterator.hasNext()) {
                result = candidateIterator.next();
                ListEntry entry = (ListEntry) result;
                // Compares signed bytes directly: an id stored as (byte) 200 holds -56, so it
                // matches an id of -56 here, while findByTypeAndCode matches it with 200.
                if (entry.getId() != id) {
                    continue;
                }

                break;
            }

            result = null;
            break;
        }

        return (ListEntry) result;
    }

    // Compares the entry id as an unsigned byte.
    @Nullable
    public final ListEntry findByTypeAndCode(@NotNull BanType type, int entryId) {
        Iterable source = (Iterable) this.punishments;
        Collection sameType = (Collection) (new ArrayList());
        Iterator sourceIterator = source.iterator();

        Object result;
        while (sourceIterator.hasNext()) {
            Object element = sourceIterator.next();
            ListEntry entry = (ListEntry) element;
            if (entry.getType() == type) {
                sameType.add(element);
            }
        }

        Iterable candidates = (Iterable) (List) sameType;
        Iterator candidateIterator = candidates.iterator();

        while (true) {
            if (candidateIterator.hasNext()) {
                result = candidateIterator.next();
                ListEntry entry = (ListEntry) result;
                // Masking turns a stored id of -56 into 200, so it matches an entryId of 200; an
                // entryId outside 0 to 255 can never match.
                if ((entry.getId() & 255) != entryId) {
                    continue;
                }

                break;
            }

            result = null;
            break;
        }

        return (ListEntry) result;
    }

    @Nullable
    public final PlayerHistory findHistory(@NotNull BanType type, @NotNull ListEntry entry) {
        // Filters the histories rather than the punishments, using each history's own type.
        Iterable source = (Iterable) this.histories;
        Collection sameType = (Collection) (new ArrayList());
        Iterator sourceIterator = source.iterator();

        Object result;
        while (sourceIterator.hasNext()) {
            Object element = sourceIterator.next();
            PlayerHistory history = (PlayerHistory) element;
            if (history.getType() == type) {
                sameType.add(element);
            }
        }

        Iterable candidates = (Iterable) (List) sameType;
        Iterator candidateIterator = candidates.iterator();

        while (true) {
            if (candidateIterator.hasNext()) {
                result = candidateIterator.next();
                PlayerHistory history = (PlayerHistory) result;
                Map entries = history.getWeights();
                // Matches on the key alone, by the map's own key lookup, so the weight stored for
                // the entry plays no part; the first same-type history holding the entry wins.
                if (!entries.containsKey(entry)) {
                    continue;
                }

                break;
            }

            // No same-type history holds the entry, or the list is empty, so null is returned.
            result = null;
            break;
        }

        return (PlayerHistory) result;
    }

    public final void logException(@NotNull Exception exception) {
        Logger logger = this.plugin.getLogger();
        // When true, the same exception object leaves this method unchanged, checked or not, and
        // nothing is logged.
        if (this.propagateErrors) {
            throw sneakyThrow(exception);
        } else {
            // Looks up the ConfigManager through the host on every call, and the cast expects
            // getPluginByClass to return that type.
            ConfigManager config = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
            // Logs the fixed message at index 225 together with the exception.
            config.logError(strings[225], (Throwable) exception);
            // The full stack trace is written only when isDebug(1) is true, so otherwise the log
            // shows just the message.
            if (config.isDebug(1)) {
                config.logStackTrace((Throwable) exception);
            }

        }
    }

    @NotNull
    public final PluginHost getPlugin() {
        return this.plugin;
    }

    @NotNull
    public final File getDataFile() {
        return this.dataFile;
    }

    public PunishmentStore(@NotNull PluginHost plugin, @NotNull File dataFile, boolean propagateErrors) {
        this.plugin = plugin;
        this.dataFile = dataFile;
        this.propagateErrors = propagateErrors;
        // Both lists start empty, and settings is left null until setSettings is called.
        this.punishments = new ArrayList();
        this.histories = (List) (new ArrayList());
    }

    // Default-arguments constructor: bits in defaultsMask select the default data file and error mode.
    public PunishmentStore(PluginHost plugin, File dataFile, boolean propagateErrors, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 swaps in a file under the plugin's data folder named by strings[226], and bit 4
        // forces propagateErrors to false. For example, mask 6 ignores both values passed in, mask
        // 2 keeps the given flag, and mask 0 passes everything through. The plugin argument is
        // always used as given, and the marker is never read.
        this(plugin,
                (defaultsMask & 2) != 0 ? new File(plugin.getDataFolder(), strings[226]) : dataFile,
                (defaultsMask & 4) != 0 ? false : propagateErrors);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the throwable passed in is thrown as it is. In
        // logException, T is inferred as RuntimeException, so no throws clause is needed there,
        // and the RuntimeException return type lets the caller write throw sneakyThrow(e) so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
