/*
 * Builds one snapshot of the plugin's settings. The constructor registers the object with
 * ConfigManager, lays any JSON overrides from an environment variable over the settings, and then
 * reads every value from the AbstractConfig, clamping, normalising or falling back to defaults as
 * it goes; the getters expose the results. Database credentials can come from a separate file, and
 * the server identity pair is read from, or generated into, its own file through
 * loadServerIdentity. Every key and default text is indexed in the static strings table, which the
 * class fills when it loads. Construction also sets shared state elsewhere: the query batch size,
 * the manager's log level and its id codec.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import org.jetbrains.annotations.NotNull;
import org.json.simple.parser.ParseException;

final class Config {

    /**
     * Mutable, unlike most fields: the constructor sets it from the identity pair and
     * setServerName can replace it later.
     */
    private String serverName;
    /**
     * Holds the second element of the identity pair; a value reused from the identity file is
     * exactly 32 characters, while one generated after a failed load has whatever length
     * generateUuid produces.
     */
    private String serverUuid;
    /**
     * Lower-cased with the English locale, and any value starting with one prefix is collapsed to
     * a single canonical name; setStorageType can replace it without that normalisation.
     */
    private String storageType;
    private final String mysqlHost;
    /**
     * The user and password are first read from the settings and then possibly replaced by the
     * credentials file that is consulted for one storage type.
     */
    private final String mysqlUser;
    private final String mysqlPassword;
    private final String mysqlDatabase;
    /**
     * Either one exempt value or a text that matched the prefix pattern; any other configured
     * prefix is replaced by a fallback before it is stored here.
     */
    private final String tablePrefix;
    /**
     * Four case-insensitive aliases are stored as one shared name; any other value keeps the case
     * it was configured with.
     */
    private final String connectionType;
    private final String connectionOptions;
    /**
     * The first element always equals the default driver, because a list that starts with anything
     * else, or is empty, is replaced with the full default list.
     */
    private final String[] drivers;
    private final int minConnections;
    private final int maxConnections;
    /**
     * This duration and the three below come from DurationParser and are truncated to whole
     * numbers by the long cast.
     */
    private final long connectionTimeout;
    private final long idleTimeout;
    private final long maxLifetime;
    private final long keepaliveTime;
    /**
     * Command entries with a trailing space added where one was missing, so their order and
     * duplicates follow the configured list.
     */
    private final List commandPrefixes;
    /**
     * The same command entries as typed, without the added space and with duplicates removed.
     */
    private final Set commands;
    private final boolean stripNamespaces;
    private final String[] ignoredNames;
    private final boolean ignoreCase;
    /**
     * Read with the one-argument getBoolean, so the value for a missing key is whatever that form
     * returns.
     */
    private final boolean messagesDefined;
    private final String dateFormat;
    private final boolean dateEnabled;
    private final String tempBanFormat;
    private final String[] allowedCommandsWhileMuted;
    private final String[] blockedCommandsWhileMuted;
    private final boolean prefixEnabled;
    private final boolean colorsEnabled;
    private final String prefix;
    private final String timeZone;
    private final String silentPrefix;
    private final String neverText;
    private final String permanentText;
    private final String expiredText;
    private final String separator;
    private final String serverGroup;
    private final String defaultReason;
    /**
     * 1, 2 or 3 for the three recognised mode texts and 0 for anything else, including an empty
     * text.
     */
    private final byte databaseMode;
    /**
     * The configured integer narrowed to a byte, so values outside -128..127 wrap.
     */
    private final byte schemaVersion;
    private final int retryCount;
    private final int queryTimeout;
    private final long cleanupDelay;
    private final long cleanupInterval;
    /**
     * The hashCode of a text, so it only ever holds int-range values even though the field is a
     * long.
     */
    private final long serverId;
    private final long cacheDuration;
    private final int pageSize;
    private final int maxResults;
    private final String consoleName;
    private final boolean announceBans;
    private final boolean announceMutes;
    private final boolean announceWarnings;
    private final boolean announceKicks;
    private final boolean announceSilent;
    private final boolean silentByDefault;
    private final boolean showServer;
    private final boolean enableRangedIpBans;
    private final boolean useMysql;
    private final boolean hideStaff;
    private final boolean hideIps;
    private final boolean logToConsole;
    private final boolean broadcastNotifications;
    private final boolean logToDatabase;
    private final boolean logHistory;
    private final boolean useUnicode;
    private final boolean debugMode;
    private final boolean debugSql;
    private final boolean autoReconnect;
    private final boolean useSsl;
    private final boolean allowPublicKeyRetrieval;
    private final boolean verifyCertificate;
    private final boolean compatibilityMode;
    private final boolean lazyLoading;
    private final boolean skipChecks;
    private final boolean batchUpdates;
    private final boolean strictMode;
    private final boolean checkUpdates;
    private final boolean checkIpOnJoin;
    private final boolean kickOnBan;
    private final boolean kickOnIpBan;
    private final boolean notifyOnJoin;
    private final boolean exemptEnabled;
    private final boolean uuidLookups;
    private final boolean tabCompletePlayers;
    private final boolean checkOnJoin;
    private final boolean tabComplete;
    private final boolean tabCompleteOffline;
    private final boolean tabCompleteReasons;
    private final boolean tabCompleteIps;
    private final boolean muteChat;
    /**
     * At most 2; values below 2 are stored unchanged.
     */
    private final byte ipLookupMode;
    private final boolean muteSigns;
    private final boolean muteBooks;
    private final boolean muteCommands;
    /**
     * Always true when forceChecks is true.
     */
    private final boolean checkAlts;
    private final boolean forceChecks;
    private final boolean cachePlayers;
    /**
     * True only when the setting is on and the platform code is 0.
     */
    private final boolean experimentalFeatures;
    private final boolean disableCleanup;
    private final boolean disableSync;
    private final boolean offlineMode;
    /**
     * Computed once in the constructor from the scope list and the server id at that moment.
     */
    private final boolean inScope;
    private final boolean checkIp;
    private final String language;
    private final String[] excludedServers;
    private final String[] ignoredServers;
    private final String[] defaultReasons;
    private final List globalScopes;
    private final List banTemplates;
    /**
     * Mutable set returned directly by its getter, so callers that change it change this
     * configuration.
     */
    private final Set syncedTypes;
    private final Set ignoredTypes;
    private final List scopeServers;
    private final long maxTempBanLength;
    private final long syncPeriod;
    private final int syncBatchSize;
    private final int historyLimit;
    /**
     * Only the low 8 bits of the configured length survive; code that uses it reads it with & 0xff
     * to get 0..255.
     */
    private final byte maxReasonLength;
    private final String[] downloadEntries;
    private final String downloadUrl;
    private final boolean useDisplayNames;
    private final boolean standalone;
    private final boolean timeZoneEnabled;
    private final long timeOffset;
    private final boolean allowDuplicates;
    private final int maxLineLength;
    private final boolean preload;
    private final boolean exemptAll;
    private final boolean identifierMode;
    private final String worldName;
    private final String[] groups;
    private final int minimumMatches;
    private final boolean historyScope;
    private final boolean senderCheck;
    private final boolean searchConsoleOnly;
    private final boolean trackingEnabled;
    private final boolean uuidOnly;
    private final long timeWindow;
    private final long batchLimit;
    private final boolean commandEnabled;
    private final boolean syncMode;
    private final String databaseType;
    private final boolean fileStorage;
    private final String databaseFile;
    /**
     * Only written through its setter; the constructor leaves it false.
     */
    private boolean vaultDisabled;
    private final PluginHost plugin;
    /**
     * Every read in the constructor goes through this object, after the environment overlay has
     * been applied to it.
     */
    private final AbstractConfig settings;
    /**
     * Keys and default texts indexed by position; the constructor and loadServerIdentity address
     * entries by fixed index.
     */
    private static String[] strings;

    static {
        // Runs once when the class loads, before any constructor, so the table is filled before
        // the first read that indexes it.
        initStrings();
    }

    public final String getServerName() {
        return serverName;
    }

    /**
     * Replaces the name chosen at construction; inScope and other derived values are not
     * recomputed.
     */
    public final void setServerName(@NotNull String stringValue) {
        this.serverName = stringValue;
    }

    public final String getServerUuid() {
        return serverUuid;
    }

    /**
     * Replaces the identity id in memory only; nothing here writes it back to the identity file.
     */
    public final void setServerUuid(@NotNull String stringValue) {
        this.serverUuid = stringValue;
    }

    public final String getStorageType() {
        return storageType;
    }

    /**
     * Stores the text as given, without the lower-casing and prefix collapsing the constructor
     * applies.
     */
    public final void setStorageType(@NotNull String stringValue) {
        this.storageType = stringValue;
    }

    public final String getHost() {
        return mysqlHost;
    }

    public final String getUsername() {
        return mysqlUser;
    }

    /**
     * May hold the value from the credentials file rather than from the main settings.
     */
    public final String getPassword() {
        return mysqlPassword;
    }

    public final String getDatabaseName() {
        return mysqlDatabase;
    }

    public final String getTablePrefix() {
        return tablePrefix;
    }

    public final String getConnectionType() {
        return connectionType;
    }

    public final String getConnectionParams() {
        return connectionOptions;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes the driver list for
     * every other user.
     */
    public final String[] getDrivers() {
        return drivers;
    }

    public final int getMinConnections() {
        return minConnections;
    }

    public final int getMaxConnections() {
        return maxConnections;
    }

    public final long getConnectionTimeout() {
        return connectionTimeout;
    }

    public final long getIdleTimeout() {
        return idleTimeout;
    }

    public final long getMaxLifetime() {
        return maxLifetime;
    }

    /**
     * Returns the list of space-terminated prefixes, not the raw entries; compare it with the raw
     * set from getBlockedCommands.
     */
    public final List getMutedCommands() {
        return commandPrefixes;
    }

    /**
     * Returns the set of raw command entries as configured, with duplicates removed and no
     * trailing space added.
     */
    public final Set getBlockedCommands() {
        return commands;
    }

    public final boolean isStripNamespaces() {
        return stripNamespaces;
    }

    public final String[] getIgnoredNames() {
        return ignoredNames;
    }

    /**
     * Backed by the ignoreCase setting, whose default is false.
     */
    public final boolean isCaseInsensitive() {
        return ignoreCase;
    }

    public final boolean getMessagesDefined() {
        return messagesDefined;
    }

    public final String getDateFormat() {
        return dateFormat;
    }

    public final boolean getDateEnabled() {
        return dateEnabled;
    }

    public final String getTempBanFormat() {
        return tempBanFormat;
    }

    public final String[] getAllowedCommandsWhileMuted() {
        return allowedCommandsWhileMuted;
    }

    public final String[] getBlockedCommandsWhileMuted() {
        return blockedCommandsWhileMuted;
    }

    public final boolean getPrefixEnabled() {
        return prefixEnabled;
    }

    public final boolean getColorsEnabled() {
        return colorsEnabled;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    public final String getSilentPrefix() {
        return silentPrefix;
    }

    public final String getNeverText() {
        return neverText;
    }

    public final String getPermanentText() {
        return permanentText;
    }

    public final String getExpiredText() {
        return expiredText;
    }

    public final String getSeparator() {
        return separator;
    }

    /**
     * Returns the server group text, cut to at most 32 characters.
     */
    public final String getServerScope() {
        return serverGroup;
    }

    /**
     * Returns the default reason after formatting and after it was cut to the maximum reason
     * length.
     */
    public final String getDefaultReason() {
        return defaultReason;
    }

    /**
     * 0 here also means the constructor went on to check another setting and may have logged a
     * warning about it.
     */
    public final byte getDatabaseMode() {
        return databaseMode;
    }

    public final byte getSchemaVersion() {
        return schemaVersion;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final int getQueryTimeout() {
        return queryTimeout;
    }

    public final long getCleanupDelay() {
        return cleanupDelay;
    }

    public final long getCleanupInterval() {
        return cleanupInterval;
    }

    public final long getServerId() {
        return serverId;
    }

    public final long getCacheDuration() {
        return cacheDuration;
    }

    /**
     * Backed by the page size setting, whose default is 20.
     */
    public final int getEntriesPerPage() {
        return pageSize;
    }

    /**
     * Backed by the max results setting, whose default is 9999999.
     */
    public final int getMaxResults() {
        return maxResults;
    }

    public final String getConsoleName() {
        return consoleName;
    }

    public final boolean getAnnounceBans() {
        return announceBans;
    }

    public final boolean getAnnounceMutes() {
        return announceMutes;
    }

    public final boolean getAnnounceWarnings() {
        return announceWarnings;
    }

    public final boolean getAnnounceKicks() {
        return announceKicks;
    }

    public final boolean getAnnounceSilent() {
        return announceSilent;
    }

    /**
     * Backed by the silentByDefault field.
     */
    public final boolean isDefaultSilent() {
        return silentByDefault;
    }

    public final boolean getShowServer() {
        return showServer;
    }

    public final boolean getEnableRangedIpBans() {
        return enableRangedIpBans;
    }

    public final boolean getUseMysql() {
        return useMysql;
    }

    public final boolean getHideStaff() {
        return hideStaff;
    }

    public final boolean getHideIps() {
        return hideIps;
    }

    /**
     * Backed by the logToConsole field.
     */
    public final boolean isConsoleLogging() {
        return logToConsole;
    }

    public final boolean isBroadcastEnabled() {
        return broadcastNotifications;
    }

    public final boolean getLogToDatabase() {
        return logToDatabase;
    }

    /**
     * Backed by the logHistory field, whose default is true.
     */
    public final boolean isVerbose() {
        return logHistory;
    }

    public final boolean getUseUnicode() {
        return useUnicode;
    }

    public final boolean isDebug() {
        return debugMode;
    }

    public final boolean getDebugSql() {
        return debugSql;
    }

    public final boolean getAutoReconnect() {
        return autoReconnect;
    }

    public final boolean getUseSsl() {
        return useSsl;
    }

    public final boolean getAllowPublicKeyRetrieval() {
        return allowPublicKeyRetrieval;
    }

    public final boolean getVerifyCertificate() {
        return verifyCertificate;
    }

    /**
     * Backed by compatibilityMode, which can be forced on by a plugin found on platform 0 even
     * when the setting is off.
     */
    public final boolean isUseBukkitMessages() {
        return compatibilityMode;
    }

    public final boolean getLazyLoading() {
        return lazyLoading;
    }

    public final boolean getSkipChecks() {
        return skipChecks;
    }

    public final boolean getBatchUpdates() {
        return batchUpdates;
    }

    public final boolean getStrictMode() {
        return strictMode;
    }

    /**
     * The value comes from one key with a second key as its default, then true.
     */
    public final boolean isUpdateNoticeEnabled() {
        return checkUpdates;
    }

    public final boolean getCheckIpOnJoin() {
        return checkIpOnJoin;
    }

    public final boolean getKickOnBan() {
        return kickOnBan;
    }

    public final boolean getKickOnIpBan() {
        return kickOnIpBan;
    }

    /**
     * Backed by the notifyOnJoin field.
     */
    public final boolean isSendMessages() {
        return notifyOnJoin;
    }

    /**
     * Backed by the exemptEnabled field.
     */
    public final boolean isExemptOverrideAllowed() {
        return exemptEnabled;
    }

    /**
     * Backed by the uuidLookups field; when it is false the constructor logs a warning.
     */
    public final boolean isOnlineMode() {
        return uuidLookups;
    }

    public final boolean getTabCompletePlayers() {
        return tabCompletePlayers;
    }

    public final boolean getCheckOnJoin() {
        return checkOnJoin;
    }

    public final boolean getTabComplete() {
        return tabComplete;
    }

    public final boolean getTabCompleteOffline() {
        return tabCompleteOffline;
    }

    public final boolean getTabCompleteReasons() {
        return tabCompleteReasons;
    }

    public final boolean getTabCompleteIps() {
        return tabCompleteIps;
    }

    public final boolean getMuteChat() {
        return muteChat;
    }

    /**
     * A value of at most 2, as capped in the constructor.
     */
    public final byte getIpLookupMode() {
        return ipLookupMode;
    }

    public final boolean getMuteSigns() {
        return muteSigns;
    }

    public final boolean getMuteBooks() {
        return muteBooks;
    }

    public final boolean getMuteCommands() {
        return muteCommands;
    }

    public final boolean getCheckAlts() {
        return checkAlts;
    }

    public final boolean getForceChecks() {
        return forceChecks;
    }

    public final boolean isCacheEnabled() {
        return cachePlayers;
    }

    /**
     * Backed by experimentalFeatures, which also requires platform 0.
     */
    public final boolean isOptionalListenerEnabled() {
        return experimentalFeatures;
    }

    public final boolean getDisableCleanup() {
        return disableCleanup;
    }

    public final boolean getDisableSync() {
        return disableSync;
    }

    /**
     * Backed by the offlineMode field.
     */
    public final boolean isFallbackLookupEnabled() {
        return offlineMode;
    }

    /**
     * Fixed at construction: true when any scope entry is accepted by the default name matcher or
     * the scope list contains the server id.
     */
    public final boolean isInScope() {
        return inScope;
    }

    public final boolean getCheckIp() {
        return checkIp;
    }

    public final String getLanguage() {
        return language;
    }

    public final String[] getExcludedServers() {
        return excludedServers;
    }

    public final String[] getIgnoredServers() {
        return ignoredServers;
    }

    public final String[] getDefaultReasons() {
        return defaultReasons;
    }

    /**
     * Returns globalScopes, whose default holds a single entry when its key is missing.
     */
    public final List getExemptServers() {
        return globalScopes;
    }

    public final List getBanTemplates() {
        return banTemplates;
    }

    /**
     * Returns the mutable syncedTypes set.
     */
    public final Set getIgnoredKeywords() {
        return syncedTypes;
    }

    /**
     * Returns the mutable ignoredTypes set.
     */
    public final Set getIgnoredIdentifiers() {
        return ignoredTypes;
    }

    /**
     * Read from the current key, falling back to the legacy key and then to an empty list.
     */
    public final List getScopeServers() {
        return scopeServers;
    }

    public final long getMaxTempBanLength() {
        return maxTempBanLength;
    }

    /**
     * Returns the sync period, which is never below 40.
     */
    public final long getTimeout() {
        return syncPeriod;
    }

    /**
     * Never below 1.
     */
    public final int getSyncBatchSize() {
        return syncBatchSize;
    }

    public final int getHistoryLimit() {
        return historyLimit;
    }

    /**
     * Returns the byte that holds the maximum reason length; read it with & 0xff to get the 0..255
     * value.
     */
    public final byte getMaxNameLength() {
        return maxReasonLength;
    }

    public final String[] getDownloadEntries() {
        return downloadEntries;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Nothing else in this class reads the flag.
     */
    public final void setVaultDisabled(boolean vaultDisabled) {
        this.vaultDisabled = vaultDisabled;
    }

    public final boolean useDisplayNames() {
        return useDisplayNames;
    }

    public final boolean isStandalone() {
        return standalone;
    }

    public final boolean isTimeZoneEnabled() {
        return timeZoneEnabled;
    }

    public final long getTimeOffset() {
        return timeOffset;
    }

    public final boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public final int getMaxLineLength() {
        return maxLineLength;
    }

    public final boolean shouldPreload() {
        return preload;
    }

    public final boolean isExemptAll() {
        return exemptAll;
    }

    public final boolean getIdentifierMode() {
        return identifierMode;
    }

    public final String getWorldName() {
        return worldName;
    }

    public final String[] getGroups() {
        return groups;
    }

    public final int getMinimumMatches() {
        return minimumMatches;
    }

    public final boolean getHistoryScope() {
        return historyScope;
    }

    public final boolean isSenderCheckEnabled() {
        return senderCheck;
    }

    public final boolean isSearchConsoleOnly() {
        return searchConsoleOnly;
    }

    public final boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public final boolean isUuidOnly() {
        return uuidOnly;
    }

    public final long getTimeWindow() {
        return timeWindow;
    }

    public final long getBatchLimit() {
        return batchLimit;
    }

    public final boolean isCommandEnabled() {
        return commandEnabled;
    }

    public final boolean getSyncMode() {
        return syncMode;
    }

    @NotNull
    public final String getDatabaseType() {
        return databaseType;
    }

    public final boolean usesFileStorage() {
        return fileStorage;
    }

    @NotNull
    public final String getDatabaseFile() {
        return databaseFile;
    }

    /**
     * Reads the server name from the settings and the server id from its own file,
     * generating and saving a new id when none is stored or a save is forced.
     */
    public final Pair loadServerIdentity(boolean forceSave) {
        final ConfigManager manager = (ConfigManager) plugin.getPluginByClass(ConfigManager.class);
        String name = StringsKt.take(settings.getString(strings[27], strings[28]), 32);
        // The name is cut to 32 characters before validation; a name the default matcher rejects
        // is logged at debug and replaced by a fixed default name.
        if (NameMatchers.DEFAULT.isInvalid(name)) {
            manager.debug((Object) (strings[29] + name + strings[30]));
            name = strings[31];
        }
        // Stays null only when loading fails before an id is chosen; the null check after the try
        // covers that case.
        String uuid = (String) null;
        final File file = new File(plugin.getDataFolder(), strings[32]);
        try {
            // A missing file always leads to a save, and forceSave forces one even when the file
            // holds a usable id.
            boolean save = forceSave || !file.exists();
            final AbstractConfig identity = plugin.loadConfig(file);
            final String stored = identity.getString(strings[33], null);
            // Only a value of exactly 32 characters is reused. A shorter or longer value, or a
            // missing one, is replaced by a fresh id, and the save flag is set so the file is
            // corrected.
            if (stored != null && stored.length() == 32) {
                uuid = stored;
            } else {
                uuid = generateUuid();
                save = true;
            }
            // setNewIdentity(false) runs only when an existing id was reused without saving; on
            // the save path the manager's flag is left as it was.
            if (save) {
                identity.set(strings[34], (Object) uuid);
                identity.save();
            } else {
                manager.setNewIdentity(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            manager.setNewIdentity(false);
        }
        String serverUuid = uuid;
        // An id generated here is never written, so it lasts only for this load.
        if (serverUuid == null) {
            serverUuid = generateUuid();
        }
        final Pair identityPair = TuplesKt.to(name, serverUuid);
        // Debug level 10 logs the chosen name in quotes; the id is not logged.
        if (manager.isDebug(10)) {
            manager.debug((Object) (strings[35] + (String) identityPair.getFirst() + '"'));
        }
        return identityPair;
    }

    public static Pair loadServerIdentityDefault(Config config, boolean forceSave, int mask, Object marker) {
        // Bit 0 of mask means the caller omitted forceSave, which then defaults to false; marker
        // is not read.
        if ((mask & 1) != 0) {
            forceSave = false;
        }
        return config.loadServerIdentity(forceSave);
    }

    public final String generateUuid() {
        // loadServerIdentity reuses a stored id only when it is 32 characters long, so an id
        // written in this format is kept on later loads only if the resolver produces that length.
        UUID uuid = UUID.randomUUID();
        return Globals.uuidResolver.formatUuid(uuid);
    }

    public final PluginHost getPlugin() {
        return plugin;
    }

    public final AbstractConfig getSettings() {
        return settings;
    }

    /**
     * Loads all settings from the given configuration.
     *
     * @param plugin   The plugin main instance.
     * @param settings The configuration file.
     */
    public Config(@NotNull PluginHost plugin, @NotNull AbstractConfig settings) throws ParseException {
        // The plugin and settings are stored first because the reads below go through getPlugin
        // and getSettings.
        this.plugin = plugin;
        this.settings = settings;
        final ConfigManager manager = (ConfigManager) this.plugin.getPluginByClass(ConfigManager.class);
        // The manager receives this object before any other field is assigned; anything that reads
        // it during construction sees null, 0 or false.
        manager.setConfig(this);
        try {
            // Copies a bundled resource into the data folder; a failure is passed to logError and
            // loading continues.
            this.plugin.copyResource(strings[41]);
        } catch (Exception ex) {
            manager.logError((Throwable) ex, 0);
        }
        // Settings can be overridden by a JSON object given in the environment
        final String environmentJson = System.getenv(strings[42]);
        // When the variable is absent, the file settings are used as they are. The overlay is
        // applied before any value is read, so its keys take precedence over the file. A parse
        // failure is not caught here, and a JSON value that is not a HashMap fails the casts.
        if (environmentJson != null) {
            final Object jsonObject = new JsonParser().parse(environmentJson);
            // only the overridden keys are logged: the values may hold the database password
            this.getPlugin().getLogger().info(strings[43] + ((HashMap) jsonObject).keySet());
            final Iterable entries = (Iterable) ((HashMap) jsonObject).entrySet();
            for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                // Each key and value is passed to set unchanged, so the value keeps whatever type
                // the parser produced.
                this.getSettings().set((String) entry.getKey(), entry.getValue());
            }
        }
        // The batch size is static on the shared query builder, so every construction overwrites
        // it for all users.
        SqlDatabase.queryBuilder.setBatchSize(this.settings.getInt(strings[45], SqlDatabase.DEFAULT_BATCH_SIZE));
        this.cachePlayers = this.settings.getBoolean(strings[46], false);
        this.disableCleanup = this.settings.getBoolean(strings[47], false);
        this.disableSync = this.settings.getBoolean(strings[48], false);

        final String maxTempBanLengthKey = strings[49];
        final String maxTempBanLengthFallback = strings[50];
        // The second argument is the value to use when the configured text does not parse. Here it
        // is itself the parse of the default text, or 0.0 if even that fails. A bad user value
        // therefore falls back to the default duration, and the long cast then drops any fraction.
        this.maxTempBanLength = (long) DurationParser.INSTANCE.parseOr(getSettings().getString(maxTempBanLengthKey, maxTempBanLengthFallback), DurationParser.INSTANCE.parseOr(maxTempBanLengthFallback, 0.0));

        final int maxReasonLength = this.settings.getInt(strings[51], 16);
        // The byte cast keeps the low 8 bits: 16 stays 16, 200 is stored as -56 and read back as
        // 200 through & 0xff, and 300 becomes 44.
        this.maxReasonLength = UnsignedByte.unwrap((byte) maxReasonLength);

        // The library that LibraryDownloadTask fetches: its files and its jar's address. Their keys and the
        // address's default are hidden strings of this class that no other line reads.
        this.downloadEntries = (String[]) getSettings().getStringList(strings[0]).toArray(new String[0]);
        // The address falls back to a fixed default text when its key is missing.
        this.downloadUrl = getSettings().getString(strings[1], strings[2]);
        // the settings below are read under the hidden keys that follow them, which no other line reads
        this.useDisplayNames = this.settings.getBoolean(strings[3], false);
        this.standalone = this.settings.getBoolean(strings[4], false);
        this.timeZoneEnabled = this.settings.getBoolean(strings[5], false);
        this.timeOffset = this.settings.getLong(strings[6], 0L);
        this.allowDuplicates = this.settings.getBoolean(strings[7], false);
        this.maxLineLength = this.settings.getInt(strings[8], 0);
        this.preload = this.settings.getBoolean(strings[9], false);
        this.exemptAll = this.settings.getBoolean(strings[10], false);
        this.identifierMode = this.settings.getBoolean(strings[11], false);
        this.worldName = this.settings.getString(strings[12], strings[36]);
        this.groups = (String[]) getSettings().getStringList(strings[13]).toArray(new String[0]);
        // minimumMatches defaults to 1, and commandEnabled below defaults to true; the other flags
        // in this group default to false.
        this.minimumMatches = this.settings.getInt(strings[14], 1);
        this.historyScope = this.settings.getBoolean(strings[15], false);
        this.senderCheck = this.settings.getBoolean(strings[16], false);
        this.searchConsoleOnly = this.settings.getBoolean(strings[17], false);
        this.trackingEnabled = this.settings.getBoolean(strings[18], false);
        this.uuidOnly = this.settings.getBoolean(strings[19], false);
        this.timeWindow = this.settings.getLong(strings[20], 0L);
        this.batchLimit = this.settings.getLong(strings[21], 0L);
        this.commandEnabled = this.settings.getBoolean(strings[22], true);
        this.syncMode = this.settings.getBoolean(strings[23], false);
        this.databaseType = this.settings.getString(strings[24], strings[37]);
        this.fileStorage = this.settings.getBoolean(strings[25], false);
        this.databaseFile = this.settings.getString(strings[26], strings[38]);

        final int logLevel = this.settings.getInt(strings[52], 0);
        // Negative levels are raised to 0 before the byte cast, and levels above 127 wrap: 130
        // becomes -126.
        manager.setLogLevel((byte) Math.max(0, logLevel));

        this.enableRangedIpBans = this.settings.getBoolean(strings[53], false);
        // useMysql defaults to true, unlike the neighbouring flag.
        this.useMysql = this.settings.getBoolean(strings[54], true);

        final String dbType = this.settings.getString(strings[55], strings[56]);
        // Locale.ENGLISH keeps lower-casing the same whatever the server's default locale is.
        String lowerCaseDbType = dbType.toLowerCase(Locale.ENGLISH);
        // The comparison runs on the already lower-cased text, so any value that begins with this
        // prefix is stored as one canonical name whatever follows it.
        if (StringsKt.startsWith(lowerCaseDbType, strings[58], false)) {
            lowerCaseDbType = strings[59];
        }
        this.storageType = lowerCaseDbType;

        // These are kept in locals so the credentials file and the prefix check can replace them
        // before each final field is assigned once.
        final String mysqlHost = this.settings.getString(strings[60], strings[61]);
        final String mysqlDatabase = this.settings.getString(strings[62], strings[63]);
        String mysqlUser = this.settings.getString(strings[64], strings[65]);
        String mysqlPassword = this.settings.getString(strings[66], strings[67]);
        String tablePrefix = this.settings.getString(strings[68], strings[69]);

        // Credentials may come from a separate file for this storage type
        if (Intrinsics.areEqual((Object) lowerCaseDbType, (Object) strings[70])) {
            try {
                final File file = new File(this.plugin.getDataFolder(), strings[71]);
                // A missing file is not an error. Each credentials read uses the earlier value as
                // its default, so a key left out of the file keeps the settings value, and any
                // exception leaves both values unchanged.
                if (file.exists()) {
                    final AbstractConfig credentials = this.plugin.loadConfig(file);
                    mysqlUser = credentials.getString(strings[72], mysqlUser);
                    mysqlPassword = credentials.getString(strings[73], mysqlPassword);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // One exact value skips validation. Any other prefix must match the pattern, or it is
        // replaced by the fallback and a warning names the rejected text.
        if (!Intrinsics.areEqual((Object) tablePrefix, (Object) strings[74])) {
            final RegexWrapper regex = new RegexWrapper(strings[76]);
            if (!regex.matches((CharSequence) tablePrefix)) {
                this.plugin.getLogger().warning(strings[77] + tablePrefix + strings[78]);
                tablePrefix = strings[79];
            }
        }
        // The final fields are assigned only after every override, so each is written exactly
        // once.
        this.mysqlHost = mysqlHost;
        this.mysqlUser = mysqlUser;
        this.mysqlPassword = mysqlPassword;
        this.mysqlDatabase = mysqlDatabase;
        this.tablePrefix = tablePrefix;

        final String connectionType = this.settings.getString(strings[80], strings[81]);
        final String resolvedConnectionType;
        // The exact value compared first bypasses the alias check. Otherwise the text is
        // lower-cased and compared with the four aliases; a match becomes the shared name, and any
        // other value keeps its original case.
        if (!Intrinsics.areEqual((Object) connectionType, (Object) strings[82])) {
            final String[] aliases = {strings[83], strings[84], strings[85], strings[86]};
            if (ArraysKt.contains(aliases, connectionType.toLowerCase(Locale.ENGLISH))) {
                resolvedConnectionType = strings[88];
            } else {
                resolvedConnectionType = connectionType;
            }
        } else {
            resolvedConnectionType = connectionType;
        }
        this.connectionType = resolvedConnectionType;
        this.connectionOptions = this.settings.getString(strings[89], strings[90]);

        final String defaultDriver = strings[91];
        // defaultDrivers stays untouched so it can replace an invalid list below; driverDefaults
        // is a copy used when the key is missing.
        final String[] defaultDrivers = {defaultDriver, strings[92], strings[93], strings[94], strings[95], strings[96]};
        final String driversKey = strings[97];
        final String[] driverDefaults = Arrays.copyOf(defaultDrivers, defaultDrivers.length);
        String[] drivers;
        // exists decides between the defaults and the configured list, so a key that is present
        // but empty yields an empty array, which the first-driver check then replaces.
        if (!getSettings().exists(driversKey)) {
            drivers = Arrays.copyOf(driverDefaults, driverDefaults.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(driversKey);
            drivers = (String[]) collection.toArray(new String[0]);
        }
        // The first driver must always be the default one
        if (!Intrinsics.areEqual((Object) ArraysKt.getOrNull(drivers, 0), (Object) defaultDriver)) {
            // getOrNull gives null for an empty array, so an empty list also fails the check. The
            // whole list is then replaced with the defaults, dropping every configured entry and
            // not only the first.
            drivers = defaultDrivers;
            manager.debug((Object) (strings[99] + defaultDriver + strings[100]));
        }
        this.drivers = drivers;

        // Both pool sizes are stored as read, with defaults of 1 and 10.
        this.minConnections = this.settings.getInt(strings[101], 1);
        this.maxConnections = this.settings.getInt(strings[102], 10);
        final String connectionTimeoutKey = strings[103];
        final String connectionTimeoutFallback = strings[104];
        // Each of the following durations reads like the temp-ban length: the configured text,
        // else the default text, else 0.
        this.connectionTimeout = (long) DurationParser.INSTANCE.parseOr(getSettings().getString(connectionTimeoutKey, connectionTimeoutFallback), DurationParser.INSTANCE.parseOr(connectionTimeoutFallback, 0.0));
        final String idleTimeoutKey = strings[105];
        final String idleTimeoutFallback = strings[106];
        this.idleTimeout = (long) DurationParser.INSTANCE.parseOr(getSettings().getString(idleTimeoutKey, idleTimeoutFallback), DurationParser.INSTANCE.parseOr(idleTimeoutFallback, 0.0));
        final String maxLifetimeKey = strings[107];
        final String maxLifetimeFallback = strings[108];
        this.maxLifetime = (long) DurationParser.INSTANCE.parseOr(getSettings().getString(maxLifetimeKey, maxLifetimeFallback), DurationParser.INSTANCE.parseOr(maxLifetimeFallback, 0.0));
        final String keepaliveKey = strings[109];
        final String keepaliveFallback = strings[110];
        this.keepaliveTime = (long) DurationParser.INSTANCE.parseOr(getSettings().getString(keepaliveKey, keepaliveFallback), DurationParser.INSTANCE.parseOr(keepaliveFallback, 0.0));

        // Each child of this section that is itself a section becomes one Template; other children
        // are skipped, and a missing parent section leaves the list empty.
        final SettingsSection templatesSection = this.settings.getSection(strings[111]);
        final ArrayList templates = new ArrayList<>();
        if (templatesSection != null) {
            final Collection keys = templatesSection.getKeys(false);
            for (String templateKey : (Iterable<String>) keys) {
                final SettingsSection section = templatesSection.getSection(templateKey);
                if (section != null) {
                    // The three required keys are only checked for presence. A missing one
                    // produces a warning, but the template is still built from the fallbacks
                    // below.
                    final String[] requiredKeys = {strings[113], strings[114], strings[115]};
                    final Collection missingKeys = new ArrayList<>();
                    for (String requiredKey : requiredKeys) {
                        if (section.get(requiredKey) == null) {
                            missingKeys.add(requiredKey);
                        }
                    }
                    // Sized to the number of missing keys; each warning names the template and the
                    // missing key, and TextUtils.combine adds a common suffix.
                    final Collection warnings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) missingKeys, 10));
                    for (String missingKey : (Iterable<String>) missingKeys) {
                        warnings.add(TextUtils.combine((CharSequence) (strings[116] + templateKey + strings[117] + missingKey + strings[118]),
                                (CharSequence) strings[119]));
                    }
                    final Logger warnLogger = getPlugin().getLogger();
                    for (CharSequence warning : (Iterable<CharSequence>) warnings) {
                        warnLogger.warning(warning.toString());
                    }
                    // One fallback text serves both duration bounds, and another serves all four
                    // limits.
                    final String durationFallback = strings[120];
                    final String limitFallback = strings[121];
                    final String templateName = section.getString(strings[122], strings[123]);
                    long minDuration = (long) DurationParser.INSTANCE.parseOr(section.getString(strings[124], durationFallback), DurationParser.INSTANCE.parseOr(durationFallback, 0.0));
                    long maxDuration = (long) DurationParser.INSTANCE.parseOr(section.getString(strings[125], durationFallback), DurationParser.INSTANCE.parseOr(durationFallback, 0.0));
                    // Non-positive durations mean unlimited
                    if (minDuration <= 0L) {
                        // A configured 0, or a text that parses to 0 or less, becomes
                        // Long.MAX_VALUE; the lower bound is treated the same way as the upper
                        // one.
                        minDuration = Long.MAX_VALUE;
                    }
                    if (maxDuration <= 0L) {
                        maxDuration = Long.MAX_VALUE;
                    }
                    // Unlike the bounds, the limits are not adjusted: a zero or negative value is
                    // stored as it is.
                    final long banLimit = (long) DurationParser.INSTANCE.parseOr(section.getString(strings[126], limitFallback), DurationParser.INSTANCE.parseOr(limitFallback, 0.0));
                    final long muteLimit = (long) DurationParser.INSTANCE.parseOr(section.getString(strings[127], limitFallback), DurationParser.INSTANCE.parseOr(limitFallback, 0.0));
                    final long kickLimit = (long) DurationParser.INSTANCE.parseOr(section.getString(strings[128], limitFallback), DurationParser.INSTANCE.parseOr(limitFallback, 0.0));
                    final long warnLimit = (long) DurationParser.INSTANCE.parseOr(section.getString(strings[129], limitFallback), DurationParser.INSTANCE.parseOr(limitFallback, 0.0));
                    final String cooldownFallback = strings[131];
                    // The cooldown has its own key and fallback text, separate from the limits.
                    final long cooldown = (long) DurationParser.INSTANCE.parseOr(section.getString(strings[130], cooldownFallback), DurationParser.INSTANCE.parseOr(cooldownFallback, 0.0));
                    final boolean flag = section.getBoolean(strings[132], false);
                    // Templates are added in the order getKeys returns the children.
                    templates.add(new Template(templateName, new Bounds(minDuration, maxDuration), new Limits(banLimit, muteLimit, kickLimit, warnLimit, cooldown), new Flags(flag)));
                }
            }
        }
        this.banTemplates = (List) templates;

        final String cleanupDelayKey = strings[134];
        final String cleanupDelayFallback = strings[135];
        // The cleanup delay and interval use the same duration fallback pattern.
        this.cleanupDelay = (long) DurationParser.INSTANCE.parseOr(getSettings().getString(cleanupDelayKey, cleanupDelayFallback), DurationParser.INSTANCE.parseOr(cleanupDelayFallback, 0.0));
        final String cleanupIntervalKey = strings[136];
        final String cleanupIntervalFallback = strings[137];
        this.cleanupInterval = (long) DurationParser.INSTANCE.parseOr(getSettings().getString(cleanupIntervalKey, cleanupIntervalFallback), DurationParser.INSTANCE.parseOr(cleanupIntervalFallback, 0.0));

        // When the configured text equals one marker value, the id comes from Environment.SEED
        // instead. A numeric seed is multiplied by 127 in long arithmetic, which wraps on
        // overflow, and turned back into text; a seed that is not a whole number selects a fixed
        // fallback text.
        String serverIdSource = this.settings.getString(strings[138], strings[139]);
        if (Intrinsics.areEqual((Object) serverIdSource, (Object) strings[140])) {
            Long seed = StringsKt.toLongOrNull(Environment.SEED);
            if (seed != null) {
                seed = seed * 127;
            }
            final Long hashedSeed = seed;
            String hashedText;
            // String.valueOf never returns null, so only a null seed reaches the fallback.
            if (hashedSeed == null || (hashedText = String.valueOf(hashedSeed.longValue())) == null) {
                hashedText = strings[141];
            }
            serverIdSource = hashedText;
        }
        // hashCode gives an int that is widened to long, so servers with the same text get the
        // same id; for example "ab" hashes to 97*31+98 = 3105.
        this.serverId = serverIdSource.hashCode();
        // The lazy value is built by IdCodecSupplier from this object on first access rather than
        // here.
        manager.setIdCodec(LazyKt.lazy((Function0) new IdCodecSupplier(this)));

        this.broadcastNotifications = this.settings.getBoolean(strings[142], true);
        // The update notice key falls back to a second key, and to true when neither is set.
        this.checkUpdates = this.settings.getBoolean(strings[143], this.settings.getBoolean(strings[144], true));
        this.logToConsole = this.settings.getBoolean(strings[145], true);
        this.logToDatabase = this.settings.getBoolean(strings[146], true);
        this.logHistory = this.settings.getBoolean(strings[147], true);

        final String commandsKey = strings[148];
        final String[] defaultCommands = {strings[149], strings[150], strings[151], strings[152]};
        final String[] commandList;
        // When the key is missing, the four built-in commands are used; a present key replaces
        // them completely, even with an empty list.
        if (!getSettings().exists(commandsKey)) {
            commandList = Arrays.copyOf(defaultCommands, defaultCommands.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(commandsKey);
            commandList = (String[]) collection.toArray(new String[0]);
        }
        final Iterable commandIterable = (Iterable) CollectionsKt.listOf(commandList);
        final Collection prefixes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commandIterable, 10));
        // Every prefix ends with a space so that only whole commands match
        for (String command : (Iterable<String>) commandIterable) {
            // For example "msg" becomes "msg " and "msg " stays unchanged; only a trailing space
            // character counts.
            prefixes.add(StringsKt.endsWith((CharSequence) command, ' ', false) ? command : command + ' ');
        }
        this.commandPrefixes = (List) prefixes;
        // Built from the raw entries, not the prefixes, so duplicates collapse and no trailing
        // space is added.
        this.commands = CollectionsKt.toSet((Iterable) CollectionsKt.listOf(commandList));
        this.stripNamespaces = this.settings.getBoolean(strings[154], true);
        this.dateFormat = this.settings.getString(strings[155], strings[156]);

        final String ignoredNamesKey = strings[157];
        final String[] noIgnoredNames = new String[0];
        final String[] ignoredNames;
        // A missing key gives an empty array, and a present key gives its list as written; the
        // lists below follow the same rule.
        if (!getSettings().exists(ignoredNamesKey)) {
            ignoredNames = Arrays.copyOf(noIgnoredNames, noIgnoredNames.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(ignoredNamesKey);
            ignoredNames = (String[]) collection.toArray(new String[0]);
        }
        this.ignoredNames = ignoredNames;
        this.ignoreCase = this.settings.getBoolean(strings[159], false);
        this.messagesDefined = this.settings.getBoolean(strings[160]);

        // The root configuration is read through its SettingsSection view, with the same fallback
        // pattern as the other durations.
        final SettingsSection rootSection = this.settings;
        final String cacheDurationKey = strings[161];
        final String cacheDurationFallback = strings[162];
        this.cacheDuration = (long) DurationParser.INSTANCE.parseOr(rootSection.getString(cacheDurationKey, cacheDurationFallback), DurationParser.INSTANCE.parseOr(cacheDurationFallback, 0.0));
        this.maxResults = this.settings.getInt(strings[163], 9999999);
        this.pageSize = this.settings.getInt(strings[164], 20);
        this.consoleName = this.settings.getString(strings[165], strings[166]);
        this.announceBans = this.settings.getBoolean(strings[167], true);
        this.announceMutes = this.settings.getBoolean(strings[168], true);
        this.announceWarnings = this.settings.getBoolean(strings[169], true);
        this.announceKicks = this.settings.getBoolean(strings[170], true);
        this.announceSilent = this.settings.getBoolean(strings[171], false);
        // Announcements default to on except silent ones, and punishments are not silent unless
        // configured.
        this.silentByDefault = this.settings.getBoolean(strings[172], false);
        this.showServer = this.settings.getBoolean(strings[173], true);
        this.dateEnabled = this.settings.getBoolean(strings[174], true);
        this.forceChecks = this.settings.getBoolean(strings[175], false);
        this.tempBanFormat = this.settings.getString(strings[176], strings[177]);

        final String allowedCommandsKey = strings[178];
        final String[] noAllowedCommands = new String[0];
        final String[] allowedCommands;
        if (!getSettings().exists(allowedCommandsKey)) {
            allowedCommands = Arrays.copyOf(noAllowedCommands, noAllowedCommands.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(allowedCommandsKey);
            allowedCommands = (String[]) collection.toArray(new String[0]);
        }
        this.allowedCommandsWhileMuted = allowedCommands;

        final String blockedCommandsKey = strings[180];
        final String[] noBlockedCommands = new String[0];
        final String[] blockedCommands;
        if (!getSettings().exists(blockedCommandsKey)) {
            blockedCommands = Arrays.copyOf(noBlockedCommands, noBlockedCommands.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(blockedCommandsKey);
            blockedCommands = (String[]) collection.toArray(new String[0]);
        }
        this.blockedCommandsWhileMuted = blockedCommands;
        this.checkIp = this.settings.getBoolean(strings[182], false);

        final String excludedServersKey = strings[183];
        final String[] noExcludedServers = new String[0];
        final String[] excludedServers;
        if (!getSettings().exists(excludedServersKey)) {
            excludedServers = Arrays.copyOf(noExcludedServers, noExcludedServers.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(excludedServersKey);
            excludedServers = (String[]) collection.toArray(new String[0]);
        }
        this.excludedServers = excludedServers;

        final String ignoredServersKey = strings[185];
        final String[] noIgnoredServers = new String[0];
        final String[] ignoredServers;
        if (!getSettings().exists(ignoredServersKey)) {
            ignoredServers = Arrays.copyOf(noIgnoredServers, noIgnoredServers.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(ignoredServersKey);
            ignoredServers = (String[]) collection.toArray(new String[0]);
        }
        this.ignoredServers = ignoredServers;

        final String defaultReasonsKey = strings[187];
        final String[] builtInReasons = {strings[188], strings[189], strings[190], strings[191], strings[192]};
        final String[] defaultReasons;
        // Without the key, five built-in reasons are used; any configured list replaces all of
        // them.
        if (!getSettings().exists(defaultReasonsKey)) {
            defaultReasons = Arrays.copyOf(builtInReasons, builtInReasons.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(defaultReasonsKey);
            defaultReasons = (String[]) collection.toArray(new String[0]);
        }
        this.defaultReasons = defaultReasons;
        this.language = this.settings.getString(strings[194], strings[195]);
        this.timeZone = this.settings.getString(strings[196], strings[197]);
        this.colorsEnabled = this.settings.getBoolean(strings[198], true);
        this.prefixEnabled = this.settings.getBoolean(strings[199], true);
        this.prefix = this.settings.getString(strings[200], strings[201]);
        this.silentPrefix = this.settings.getString(strings[202], strings[203]);
        this.permanentText = this.settings.getString(strings[204], strings[205]);
        this.expiredText = this.settings.getString(strings[206], strings[207]);
        this.neverText = this.settings.getString(strings[208], strings[209]);
        this.separator = this.settings.getString(strings[210], strings[211]);

        // The text is formatted by Messages.format first, so the cut counts characters of the
        // formatted text. This relies on maxReasonLength already being set: with 16, a
        // 40-character reason keeps its first 16 characters, and with 0 it becomes empty.
        final CharSequence reasonText = (CharSequence) Messages.format((CharSequence) this.settings.getString(strings[212], strings[213]), true);
        this.defaultReason = StringsKt.take(reasonText.toString(), this.maxReasonLength & 0xff);
        this.debugMode = this.settings.getBoolean(strings[214], false);
        this.debugSql = this.settings.getBoolean(strings[215], false);

        final String databaseModeText = this.settings.getString(strings[216], strings[217]).toLowerCase(Locale.ENGLISH);
        byte databaseMode;
        // Each case label is the hashCode of the string that the case then checks with equals,
        // since different texts can share a hash. A hash that matches with unequal text, or a hash
        // that matches no case, gives 0.
        switch (databaseModeText.hashCode()) {
            case -1609594047:
                if (databaseModeText.equals(strings[220])) {
                    databaseMode = 1;
                    break;
                }
                databaseMode = 0;
                break;
            case -1305285460:
                if (databaseModeText.equals(strings[221])) {
                    databaseMode = 3;
                    break;
                }
                databaseMode = 0;
                break;
            case 1841730422:
                if (databaseModeText.equals(strings[219])) {
                    databaseMode = 2;
                    break;
                }
                databaseMode = 0;
                break;
            default:
                databaseMode = 0;
                break;
        }
        this.databaseMode = databaseMode;
        // An integer outside the byte range wraps: 300 is stored as 44.
        this.schemaVersion = (byte) this.settings.getInt(strings[222], 1);
        this.autoReconnect = this.settings.getBoolean(strings[223], true);
        this.useSsl = this.settings.getBoolean(strings[224], false);
        this.useUnicode = this.settings.getBoolean(strings[225], true);
        this.verifyCertificate = this.settings.getBoolean(strings[226], false);
        this.allowPublicKeyRetrieval = this.settings.getBoolean(strings[227], false);
        // A negative retry count is raised to 0; the default is 5.
        this.retryCount = Math.max(0, this.settings.getInt(strings[228], 5));

        boolean compatibilityMode = this.settings.getBoolean(strings[229], false);
        // On platform 0, finding one named plugin forces compatibility mode on, whatever the
        // setting says, and leaves a debug note.
        if (this.plugin.getPlatform() == 0 && PlatformFactory.create(this.plugin).getPlugin(strings[230]) != null) {
            manager.debug((Object) strings[231]);
            compatibilityMode = true;
        }
        this.compatibilityMode = compatibilityMode;
        this.queryTimeout = this.settings.getInt(strings[232], 12000);
        this.lazyLoading = this.settings.getBoolean(strings[233], false);
        this.skipChecks = this.settings.getBoolean(strings[234], false);
        this.batchUpdates = this.settings.getBoolean(strings[235], false);

        // A mask of 1 makes loadServerIdentityDefault pass false for forceSave, so the identity
        // file is written only when it is missing or its id is not 32 characters.
        final Pair identity = loadServerIdentityDefault(this, false, 1, null);
        // The pair holds the name first and the id second.
        this.serverUuid = (String) identity.getSecond();
        this.serverName = (String) identity.getFirst();
        // The group text is cut to at most 32 characters.
        this.serverGroup = StringsKt.take(this.settings.getString(strings[236], strings[237]), 32);
        // Never below 40: a configured 10 becomes 40, and a missing key gives 55.
        this.syncPeriod = Math.max(40L, this.settings.getLong(strings[238], 55L));
        // Never below 1: a configured 0 or a negative value becomes 1.
        this.syncBatchSize = Math.max(1, this.settings.getInt(strings[239], 3));

        final String syncedTypesKey = strings[240];
        final String[] noSyncedTypes = new String[0];
        final String[] syncedTypes;
        if (!getSettings().exists(syncedTypesKey)) {
            syncedTypes = Arrays.copyOf(noSyncedTypes, noSyncedTypes.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(syncedTypesKey);
            syncedTypes = (String[]) collection.toArray(new String[0]);
        }
        // toMutableSet keeps the first occurrence of each entry in list order and lets callers add
        // or remove entries later.
        this.syncedTypes = CollectionsKt.toMutableSet((Iterable) CollectionsKt.listOf(syncedTypes));

        final String globalScopesKey = strings[242];
        // A missing key gives a single default entry; a present key replaces it, even with an
        // empty list.
        final String[] defaultGlobalScopes = {strings[243]};
        final String[] globalScopes;
        if (!getSettings().exists(globalScopesKey)) {
            globalScopes = Arrays.copyOf(defaultGlobalScopes, defaultGlobalScopes.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(globalScopesKey);
            globalScopes = (String[]) collection.toArray(new String[0]);
        }
        this.globalScopes = CollectionsKt.listOf(globalScopes);

        // The scope list falls back to an older key when the current one is missing
        final String scopeServersKey = strings[245];
        final String legacyScopeServersKey = strings[246];
        final String[] noLegacyScopeServers = new String[0];
        final String[] legacyScopeServers;
        // The legacy list, empty when its key is missing, becomes the default for the current key,
        // so a present current key ignores the legacy key entirely.
        if (!getSettings().exists(legacyScopeServersKey)) {
            legacyScopeServers = Arrays.copyOf(noLegacyScopeServers, noLegacyScopeServers.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(legacyScopeServersKey);
            legacyScopeServers = (String[]) collection.toArray(new String[0]);
        }
        final String[] scopeDefaults = Arrays.copyOf(legacyScopeServers, legacyScopeServers.length);
        final String[] scopeServers;
        if (!getSettings().exists(scopeServersKey)) {
            scopeServers = Arrays.copyOf(scopeDefaults, scopeDefaults.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(scopeServersKey);
            scopeServers = (String[]) collection.toArray(new String[0]);
        }
        this.scopeServers = CollectionsKt.listOf(scopeServers);

        final String ignoredTypesKey = strings[249];
        final String[] noIgnoredTypes = new String[0];
        final String[] ignoredTypes;
        if (!getSettings().exists(ignoredTypesKey)) {
            ignoredTypes = Arrays.copyOf(noIgnoredTypes, noIgnoredTypes.length);
        } else {
            final Collection collection = (Collection) getSettings().getStringList(ignoredTypesKey);
            ignoredTypes = (String[]) collection.toArray(new String[0]);
        }
        this.ignoredTypes = CollectionsKt.toMutableSet((Iterable) CollectionsKt.listOf(ignoredTypes));

        boolean anyScopeMatches = false;
        final Iterable scopeIterable = (Iterable) this.scopeServers;
        // An empty collection skips the loop; otherwise the loop stops at the first entry the
        // default matcher accepts.
        if (!(scopeIterable instanceof Collection) || !((Collection) scopeIterable).isEmpty()) {
            for (Object scope : scopeIterable) {
                if (NameMatchers.DEFAULT.matches((String) scope)) {
                    anyScopeMatches = true;
                    break;
                }
            }
        }
        // If no entry matches, the list must contain the server id from the identity pair. The
        // result is fixed here, so a later setServerUuid does not change it.
        this.inScope = anyScopeMatches || this.scopeServers.contains(identity.getSecond());
        this.historyLimit = this.settings.getInt(strings[251], 10);
        this.kickOnBan = this.settings.getBoolean(strings[252], true);
        this.kickOnIpBan = this.settings.getBoolean(strings[253], true);
        this.notifyOnJoin = this.settings.getBoolean(strings[254], true);
        this.exemptEnabled = this.settings.getBoolean(strings[255], false);
        this.strictMode = this.settings.getBoolean(strings[256], false);
        this.uuidLookups = this.settings.getBoolean(strings[257], true);
        this.offlineMode = this.settings.getBoolean(strings[258], false);
        this.checkOnJoin = this.settings.getBoolean(strings[259], true);
        this.checkIpOnJoin = this.settings.getBoolean(strings[260], true);
        // forceChecks turns alt checks on whatever their own setting says; otherwise the setting
        // decides, with a default of true.
        this.checkAlts = this.forceChecks || this.settings.getBoolean(strings[261], true);
        this.hideIps = this.settings.getBoolean(strings[262], false);
        this.hideStaff = this.settings.getBoolean(strings[263], false);
        this.tabComplete = this.settings.getBoolean(strings[264], true);
        this.tabCompletePlayers = this.settings.getBoolean(strings[265], true);
        this.tabCompleteOffline = this.settings.getBoolean(strings[266], true);
        this.tabCompleteIps = this.settings.getBoolean(strings[267], true);
        this.tabCompleteReasons = this.settings.getBoolean(strings[268], true);
        this.muteSigns = this.settings.getBoolean(strings[269], false);
        this.muteBooks = this.settings.getBoolean(strings[270], false);
        this.muteCommands = this.settings.getBoolean(strings[271], true);
        this.muteChat = this.settings.getBoolean(strings[272], true);
        // min caps the value at 2 before the byte cast: 5 gives 2, and 1, the default, stays 1.
        this.ipLookupMode = (byte) Math.min(this.settings.getInt(strings[273], 1), 2);
        // Needs both the setting and platform 0; on any other platform the flag stays false.
        this.experimentalFeatures = this.settings.getBoolean(strings[274], false) && this.plugin.getPlatform() == 0;

        // The warnings are logged only after every field is set, and they read the values back
        // through the getters.
        final Logger logger = getPlugin().getLogger();
        if (!isOnlineMode()) {
            logger.warning(strings[275]);
        }
        if (isOptionalListenerEnabled()) {
            logger.warning(strings[276]);
        }
        if (getDisableCleanup()) {
            logger.warning(strings[277]);
        }
        if (getDisableSync()) {
            logger.warning(strings[278]);
        }
        // Only when the mode text was not recognised: another setting is read and lower-cased, and
        // a warning names it when it is non-empty and differs from one accepted text.
        if (getDatabaseMode() == 0) {
            final String unusedSetting = getSettings().getString(strings[279], strings[280]).toLowerCase(Locale.ENGLISH);
            if (((CharSequence) unusedSetting).length() > 0 && !Intrinsics.areEqual((Object) unusedSetting, (Object) strings[282])) {
                logger.warning(strings[283] + unusedSetting + strings[284]);
            }
        }
        if (manager.isDebugEnabled()) {
            // A limit of -1 joins every template with ", " without truncation; the raw command
            // list and the ignored servers are then appended, and none of this is built unless
            // debugging is on.
            final CharSequence templatesText = (CharSequence) CollectionsKt.joinToString((Iterable) banTemplates, (CharSequence) ", ", "", "", -1, "...", null);
            final CharSequence withCommands = TextUtils.combine(templatesText, (CharSequence) (strings[285] + Arrays.toString(commandList)));
            manager.debug((Object) TextUtils.combine(withCommands, (CharSequence) (strings[286] + Arrays.toString(this.ignoredServers))));
        }
    }

    public Config(PluginHost plugin, AbstractConfig settings, int mask, ConstructorMarker marker) throws ParseException {
        // Bit 1 of mask, value 2, means the settings argument was omitted, so the plugin's own
        // configuration is used; marker is not read.
        this(plugin, (mask & 2) != 0 ? plugin.getConfiguration() : settings);
    }

    private static final void initStrings() {
        // Entries are stored in index order, and readers use fixed indexes, so inserting or
        // removing an entry shifts the meaning of every later index.
        strings = new String[]{StringDecoder.decode("", 1986614638),
                StringDecoder.decode("", -625806504), StringDecoder.decode("", 681100858), StringDecoder.decode("", 73413675),
                StringDecoder.decode("", -752892304), StringDecoder.decode("", -1355859272), StringDecoder.decode("", -108855394),
                StringDecoder.decode("", 1645973633), StringDecoder.decode("", 173393816), StringDecoder.decode("", -1419053827),
                StringDecoder.decode("", -2033146458), StringDecoder.decode("", 906578903), StringDecoder.decode("", 180855755),
                StringDecoder.decode("", -1828014564), StringDecoder.decode("", -1731586663), StringDecoder.decode("", 1900247634),
                StringDecoder.decode("", 1453835041), StringDecoder.decode("", -1987564716), StringDecoder.decode("", 2146843979),
                StringDecoder.decode("", 1146555836), StringDecoder.decode("", 500745301), StringDecoder.decode("", 1225629532),
                StringDecoder.decode("", -788920766), StringDecoder.decode("", -278589179), StringDecoder.decode("", -214821061),
                StringDecoder.decode("", -1974955745), StringDecoder.decode("", -634645115), StringDecoder.decode("", 131907324),
                StringDecoder.decode("", -286250074), StringDecoder.decode("", -1761685015), StringDecoder.decode("", 1417279801),
                StringDecoder.decode("", -717716989), StringDecoder.decode("", -156301083), StringDecoder.decode("", 1783990691),
                StringDecoder.decode("", 257264267), StringDecoder.decode("", -684613811), StringDecoder.decode("", 1065010136),
                StringDecoder.decode("", -430634160), StringDecoder.decode("", -625271920), StringDecoder.decode("", -109332360),
                StringDecoder.decode("", 1964850056), StringDecoder.decode("", 740537400), StringDecoder.decode("", 623458143),
                StringDecoder.decode("", -45152493), StringDecoder.decode("", -103670475), StringDecoder.decode("", 24231022),
                StringDecoder.decode("", -1893657642), StringDecoder.decode("", -1396857657), StringDecoder.decode("", 65070540),
                StringDecoder.decode("", 379691890), StringDecoder.decode("", -305633877), StringDecoder.decode("", 1050052143),
                StringDecoder.decode("", -1071459484), StringDecoder.decode("", -2115793884), StringDecoder.decode("", -249313954),
                StringDecoder.decode("", -2046298723), StringDecoder.decode("", 1271087914), StringDecoder.decode("", 1700030380),
                StringDecoder.decode("", 1261338684), StringDecoder.decode("", -814781574), StringDecoder.decode("", -1245882321),
                StringDecoder.decode("", -1105912664), StringDecoder.decode("", 1285410973), StringDecoder.decode("", -1872761065),
                StringDecoder.decode("", -1249631910), StringDecoder.decode("", -1944408572), StringDecoder.decode("", 948301479),
                StringDecoder.decode("", 1725685750), StringDecoder.decode("", 1064108836), StringDecoder.decode("", 833133998),
                StringDecoder.decode("", -263534879), StringDecoder.decode("", -1220215429), StringDecoder.decode("", -1053360518),
                StringDecoder.decode("", 1531861510), StringDecoder.decode("", 1647575502), StringDecoder.decode("", 1397891303),
                StringDecoder.decode("", -1736852609), StringDecoder.decode("", -1965898280), StringDecoder.decode("", -613281699),
                StringDecoder.decode("", 2060056915), StringDecoder.decode("", -478508569), StringDecoder.decode("", 663810557),
                StringDecoder.decode("", -1403516487), StringDecoder.decode("", -1886430139), StringDecoder.decode("", -929656517),
                StringDecoder.decode("", -833784759), StringDecoder.decode("", -708683502), StringDecoder.decode("", 463661841),
                StringDecoder.decode("", 1858670632), StringDecoder.decode("", 753465873), StringDecoder.decode("", -338851690),
                StringDecoder.decode("", -883555376), StringDecoder.decode("", -232260153), StringDecoder.decode("", -1354851645),
                StringDecoder.decode("", 1191322685), StringDecoder.decode("", 1300409153), StringDecoder.decode("", 390584057),
                StringDecoder.decode("", 1961868202), StringDecoder.decode("", 1052004926), StringDecoder.decode("", 1004126799),
                StringDecoder.decode("", -506990774), StringDecoder.decode("", 38264087), StringDecoder.decode("", 1128562964),
                StringDecoder.decode("", -1045231026), StringDecoder.decode("", -1317360757), StringDecoder.decode("", 680626968),
                StringDecoder.decode("", -1582213911), StringDecoder.decode("", 249404636), StringDecoder.decode("", -1253596183),
                StringDecoder.decode("", 1743967972), StringDecoder.decode("", 1702471161), StringDecoder.decode("", 1011153997),
                StringDecoder.decode("", -1679689932), StringDecoder.decode("", -201538976), StringDecoder.decode("", -1450304454),
                StringDecoder.decode("", -1822677902), StringDecoder.decode("", -288704731), StringDecoder.decode("", -885476647),
                StringDecoder.decode("", 1066490389), StringDecoder.decode("", -779492041), StringDecoder.decode("", 703236952),
                StringDecoder.decode("", 1873364464), StringDecoder.decode("", -1358610662), StringDecoder.decode("", 1465220055),
                StringDecoder.decode("", 1616327824), StringDecoder.decode("", -2007399123), StringDecoder.decode("", -1882303692),
                StringDecoder.decode("", 1119607830), StringDecoder.decode("", -1233020115), StringDecoder.decode("", 953618707),
                StringDecoder.decode("", -23018436), StringDecoder.decode("", -911559470), StringDecoder.decode("", 1914721088),
                StringDecoder.decode("", -618649430), StringDecoder.decode("", -1475850380), StringDecoder.decode("", 2109190831),
                StringDecoder.decode("", -1710573913), StringDecoder.decode("", -165058193), StringDecoder.decode("", -1869453466),
                StringDecoder.decode("", -335351973), StringDecoder.decode("", 1770679638), StringDecoder.decode("", -1639931245),
                StringDecoder.decode("", -1438932274), StringDecoder.decode("", 438406819), StringDecoder.decode("", 1469833365),
                StringDecoder.decode("", 27668139), StringDecoder.decode("", -461473501), StringDecoder.decode("", 11442355),
                StringDecoder.decode("", 951785585), StringDecoder.decode("", 1584771011), StringDecoder.decode("", -1557886921),
                StringDecoder.decode("", 1364913347), StringDecoder.decode("", 772281473), StringDecoder.decode("", 1809362508),
                StringDecoder.decode("", 1348688668), StringDecoder.decode("", 1439135021), StringDecoder.decode("", 167764450),
                StringDecoder.decode("", 322242517), StringDecoder.decode("", 1351723261), StringDecoder.decode("", -1685223362),
                StringDecoder.decode("", 921985290), StringDecoder.decode("", -1329695594), StringDecoder.decode("", -1516969012),
                StringDecoder.decode("", -308470807), StringDecoder.decode("", 147956747), StringDecoder.decode("", -726944594),
                StringDecoder.decode("", -1378240409), StringDecoder.decode("", 694678129), StringDecoder.decode("", -98662588),
                StringDecoder.decode("", 427281158), StringDecoder.decode("", -1234004512), StringDecoder.decode("", -32903070),
                StringDecoder.decode("", 22055141), StringDecoder.decode("", 704498498), StringDecoder.decode("", 1829478638),
                StringDecoder.decode("", 2110841784), StringDecoder.decode("", -1257740329), StringDecoder.decode("", 776352967),
                StringDecoder.decode("", -2014378377), StringDecoder.decode("", -2110363062), StringDecoder.decode("", 1702915309),
                StringDecoder.decode("", 928105701), StringDecoder.decode("", -299437851), StringDecoder.decode("", -2031684752),
                StringDecoder.decode("", 1487826812), StringDecoder.decode("", -2023438778), StringDecoder.decode("", 1062970054),
                StringDecoder.decode("", 1016081935), StringDecoder.decode("", -127915152), StringDecoder.decode("", 295195260),
                StringDecoder.decode("", -497118454), StringDecoder.decode("", -2084688605), StringDecoder.decode("", -1021801809),
                StringDecoder.decode("", 615067101), StringDecoder.decode("", 1133665944), StringDecoder.decode("", -581915392),
                StringDecoder.decode("", -1273057404), StringDecoder.decode("", 1272321650), StringDecoder.decode("", -504738771),
                StringDecoder.decode("", 619065472), StringDecoder.decode("", -424548175), StringDecoder.decode("", 1371514861),
                StringDecoder.decode("", -889255109), StringDecoder.decode("", -1349208073), StringDecoder.decode("", 738730116),
                StringDecoder.decode("", -601357200), StringDecoder.decode("", 269452291), StringDecoder.decode("", -100603684),
                StringDecoder.decode("", -1076961026), StringDecoder.decode("", -789211562), StringDecoder.decode("", -1473793839),
                StringDecoder.decode("", 816644068), StringDecoder.decode("", 1983815163), StringDecoder.decode("", -288678778),
                StringDecoder.decode("", -956654055), StringDecoder.decode("", -635400255), StringDecoder.decode("", -679626345),
                StringDecoder.decode("", 778452861), StringDecoder.decode("", -2104945737), StringDecoder.decode("", -405538404),
                StringDecoder.decode("", 1984637997), StringDecoder.decode("", 875692558), StringDecoder.decode("", 1028824333),
                StringDecoder.decode("", -401055782), StringDecoder.decode("", -1378836541), StringDecoder.decode("", -1943313032),
                StringDecoder.decode("", 1391766274), StringDecoder.decode("", 177776765), StringDecoder.decode("", -187424109),
                StringDecoder.decode("", 1416986520), StringDecoder.decode("", 871526813), StringDecoder.decode("", -1983023674),
                StringDecoder.decode("", -326750806), StringDecoder.decode("", -3919529), StringDecoder.decode("", -1976960042),
                StringDecoder.decode("", -1034500431), StringDecoder.decode("", -563931351), StringDecoder.decode("", 1386893728),
                StringDecoder.decode("", -879599148), StringDecoder.decode("", -38830009), StringDecoder.decode("", -1498064285),
                StringDecoder.decode("", -1081473425), StringDecoder.decode("", 400685094), StringDecoder.decode("", -1431796915),
                StringDecoder.decode("", -2047834535), StringDecoder.decode("", -1820984881), StringDecoder.decode("", 633238058),
                StringDecoder.decode("", 541585497), StringDecoder.decode("", 1865161413), StringDecoder.decode("", 846050025),
                StringDecoder.decode("", -416812764), StringDecoder.decode("", -1921737333), StringDecoder.decode("", 2047357999),
                StringDecoder.decode("", 683864642), StringDecoder.decode("", 1211248510), StringDecoder.decode("", 1924009401),
                StringDecoder.decode("", 876246599), StringDecoder.decode("", 1010021479), StringDecoder.decode("", -499011308),
                StringDecoder.decode("", -4456805), StringDecoder.decode("", -547827601), StringDecoder.decode("", 1001095197),
                StringDecoder.decode("", -2123312081), StringDecoder.decode("", 378232153), StringDecoder.decode("", -209187935),
                StringDecoder.decode("", 1217982579), StringDecoder.decode("", -454481888), StringDecoder.decode("", 1606308316),
                StringDecoder.decode("", 2008686424), StringDecoder.decode("", 340908046), StringDecoder.decode("", -415167008),
                StringDecoder.decode("", -2063630108), StringDecoder.decode("", 216236156), StringDecoder.decode("", 1866023834),
                StringDecoder.decode("", 1647747630), StringDecoder.decode("", 610628553), StringDecoder.decode("", -1470081301),
                StringDecoder.decode("", -1990962673), StringDecoder.decode("", -1751960970), StringDecoder.decode("", 1985107741),
                StringDecoder.decode("", 1928133279), StringDecoder.decode("", 1355061585), StringDecoder.decode("", 266852929),
                StringDecoder.decode("", -442341096), StringDecoder.decode("", -920080359), StringDecoder.decode("", -1128868160),
                StringDecoder.decode("", 1283327775)};
    }
}
