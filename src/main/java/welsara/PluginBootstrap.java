/*
 * Holds the startup state a plugin host needs around its configuration: the config file, a
 * ConfigManager fetched from the host by class, a replaceable locale and an optional
 * AbstractConfig handler. The mask constructor either keeps the given file or substitutes a file
 * named by a table entry inside the host's data folder. logError reports a failure through the
 * ConfigManager, then writes a severe host-log line that depends on whether the config file
 * exists, and adds the stack trace only under debug. All text comes from the static strings table,
 * which the class initializer fills before any instance exists.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.Locale;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PluginBootstrap {
    private final PluginHost plugin;
    private final File configFile;
    @NotNull
    private final ConfigManager configManager;
    @NotNull
    private Locale locale;
    @Nullable
    private AbstractConfig handler;
    @NotNull
    public final ConfigManager getConfigManager() {
        return this.configManager;
    }

    @NotNull
    public final Locale getLocale() {
        return this.locale;
    }

    public final void setLocale(@NotNull Locale locale) {
        this.locale = locale;
    }

    @Nullable
    public final AbstractConfig getHandler() {
        return this.handler;
    }

    public final void setHandler(@Nullable AbstractConfig handler) {
        this.handler = handler;
    }

    /**
     * Reads the JVM default on each call, so it follows later changes to the default FORMAT
     * locale, unlike the stored locale field.
     */
    @NotNull
    public final Locale getFormatLocale() {
        return Locale.getDefault(Locale.Category.FORMAT);
    }

    public final void logError(@NotNull Exception exception) {
        Logger logger = plugin.getLogger();
        // The exception goes to the ConfigManager first, before the host log gets its explanatory
        // line.
        this.configManager.logError(strings[32], (Throwable)exception);
        // An existing file gets one fixed message; a missing one gets a message naming the
        // directory that holds the host configuration's file.
        if (this.configFile.exists()) {
            logger.severe(strings[33]);
        } else {
            logger.severe(strings[34] + plugin.getConfiguration().getFile().getParentFile().getAbsolutePath() + strings[35]);
        }
        // The full stack trace is logged only when isDebug(1) is true, so normal logs carry just
        // the short messages.
        if (this.configManager.isDebug(1)) {
            this.configManager.logStackTrace((Throwable)exception);
        }

    }

    public final PluginHost getPlugin() {
        return this.plugin;
    }

    @NotNull
    public final File getConfigFile() {
        return this.configFile;
    }

    public PluginBootstrap(@NotNull PluginHost plugin, @NotNull File configFile) {
        this.plugin = plugin;
        this.configFile = configFile;
        // Must run after plugin is assigned, because the lookup goes through this.plugin.
        this.configManager = (ConfigManager)this.plugin.getPluginByClass(ConfigManager.class);
        this.locale = this.getFormatLocale();
    }
    /**
     * Indexed by fixed positions; this class reads entries 32 to 36, and is filled once when the
     * class loads.
     */
    private static String[] strings;

    // Bit 2 of the mask selects the default config file in the data folder
    public PluginBootstrap(PluginHost plugin, File file, int mask, DefaultConstructorMarker marker) {
        // Only bit 2 is tested: mask 2 ignores the file argument and uses the data-folder file,
        // mask 0 keeps the file as passed, other bits change nothing.
        this(plugin, (mask & 2) != 0 ? new File(plugin.getDataFolder(), strings[36]) : file);
    }

    static {
        // Runs at class load, so strings is populated before any constructor or logError reads
        // from it.
        initStrings();
    }
      
    private static final void initStrings() {
        // Each entry comes from its own StringDecoder.decode call, and the rest of the class
        // depends only on each entry's position in the array.
        strings = new String[] {StringDecoder.decode("", 168950665), StringDecoder.decode("", -1781215920), StringDecoder.decode("", 869766029), StringDecoder.decode("", 1709961255), StringDecoder.decode("", -872615641), StringDecoder.decode("", 1005927275), StringDecoder.decode("", 1481534509), StringDecoder.decode("", 2079638431), StringDecoder.decode("", -2100068278), StringDecoder.decode("", -772115898), StringDecoder.decode("", -1857219005), StringDecoder.decode("", -2083305167), StringDecoder.decode("", -1076494693), StringDecoder.decode("", -1156313186), StringDecoder.decode("", -1115379042), StringDecoder.decode("", 788259954), StringDecoder.decode("", -1719259449), StringDecoder.decode("", 162963084), StringDecoder.decode("", 1269392177), StringDecoder.decode("", 2074745163), StringDecoder.decode("", 245013799), StringDecoder.decode("", -1775139938), StringDecoder.decode("", -368286782), StringDecoder.decode("", -1042333557), StringDecoder.decode("", 579275766), StringDecoder.decode("", -13346989), StringDecoder.decode("", 1103358254), StringDecoder.decode("", 808669453), StringDecoder.decode("", 134968572), StringDecoder.decode("", 327610677), StringDecoder.decode("", 294644758), StringDecoder.decode("", -1775284163), StringDecoder.decode("", -582464218), StringDecoder.decode("", -635896604), StringDecoder.decode("", -949836841), StringDecoder.decode("", -1330580566), StringDecoder.decode("", 690212132)};
    }
}
