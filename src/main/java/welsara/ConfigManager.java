package welsara;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConfigManager extends PluginComponent {
    public static final Updater downloader = new Updater((ConstructorMarker) null);
    private static final AtomicBoolean readOnlyTaskStarted = new AtomicBoolean();
    private static final AtomicBoolean updateNoticeStarted = new AtomicBoolean();
    private static int updateCounter;
    private Config config;
    private volatile boolean loaded;
    private byte logLevel;
    private Lazy idCodec;
    private boolean newIdentity = true;
    private int port;
    private boolean primaryServer;
    private int launchCount;
    private byte status;
    private long checkInterval;
    private String message;
    private volatile Translator translator;
    private ChannelListener channelListener;
    private final PunishmentStore templates;
    private final DateFormatHolder dateFormats = new DateFormatHolder(this);

    public ConfigManager(@NotNull PluginHost plugin) {
        super(plugin);
        this.templates = new PunishmentStore(plugin, null, false, 6, null);
    }

    @Override
    public void onEnable() {
        this.load();
        new ChannelListenerRegistration(this).invoke();
    }

    @Override
    public void onReload() {
        this.reload();
    }

    public final synchronized void load() {
        if (!this.loaded) {
            this.reload();
        }
    }

    public final synchronized void reload() {
        try {
            AbstractConfig settings = this.plugin.getConfiguration();
            settings.reload();
            new Config(this.plugin, settings);
            this.loaded = true;
            this.plugin.runAsync(new LibraryDownloadTask(this, this.plugin.getDataFolder(), this.config));
        } catch (Exception e) {
            this.logError(e, 0);
        }
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    @NotNull
    public final Config getConfig() {
        return this.config;
    }

    public final void setConfig(@NotNull Config config) {
        this.config = config;
    }

    public final byte getLogLevel() {
        return this.logLevel;
    }

    public final void setLogLevel(byte level) {
        this.logLevel = level;
    }

    public final boolean isDebug(int level) {
        return this.logLevel >= level;
    }

    public final boolean isDebugEnabled() {
        return this.logLevel > 0;
    }

    // whether the commands' integrity guard compares the sender's hash; no line of the tree turns it on
    public final boolean isVerificationEnabled() {
        return false;
    }

    public final void debug(@Nullable Object message) {
        this.plugin.getLogger().info(String.valueOf(message));
    }

    public final void log(int level, @Nullable Object message) {
        if (this.isDebug(level)) {
            this.debug(message);
        }
    }

    public final void warn(@Nullable Object message) {
        this.plugin.getLogger().warning(String.valueOf(message));
    }

    public final void logError(@NotNull String message, @NotNull Throwable error) {
        this.plugin.getLogger().severe(message + error);
    }

    public final void logError(@NotNull Throwable error, int level) {
        this.plugin.getLogger().severe(String.valueOf(error));
        if (this.isDebug(level)) {
            this.logStackTrace(error);
        }
    }

    public static void logErrorDefault(ConfigManager manager, Throwable error, int level, int mask, Object marker) {
        if ((mask & 2) != 0) {
            level = 0;
        }
        manager.logError(error, level);
    }

    public final void logStackTrace(@NotNull Throwable error) {
        error.printStackTrace();
    }

    public final void setIdCodec(@NotNull Lazy idCodec) {
        this.idCodec = idCodec;
    }

    @NotNull
    public final Lazy getIdCodec() {
        return this.idCodec;
    }

    public final void setNewIdentity(boolean newIdentity) {
        this.newIdentity = newIdentity;
    }

    public final boolean isAllowed(@NotNull String name) {
        return true;
    }

    public final int getPort() {
        return this.port;
    }

    public final boolean isPrimaryServer() {
        return this.primaryServer;
    }

    public final int getLaunchCount() {
        return this.launchCount;
    }

    public final void setStatus(byte status) {
        this.status = status;
    }

    public final void setCheckInterval(long checkInterval) {
        this.checkInterval = checkInterval;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    @Nullable
    public final Translator getTranslator() {
        return this.translator;
    }

    public final void setTranslator(@NotNull Translator translator) {
        this.translator = translator;
    }

    // the incoming plug-in channel: no line of the tree names it
    @Nullable
    public final Object getChannel() {
        return null;
    }

    public final void setChannelListener(@NotNull ChannelListener listener) {
        this.channelListener = listener;
    }

    @NotNull
    public final PunishmentStore getTemplates() {
        return this.templates;
    }

    @NotNull
    public final DateFormatHolder getDateFormats() {
        return this.dateFormats;
    }

    @NotNull
    public final SimpleDateFormat createDateFormat(@NotNull CharSequence pattern, @NotNull CharSequence fallback) {
        try {
            return new SimpleDateFormat(pattern.toString());
        } catch (IllegalArgumentException e) {
            this.logError(e, 1);
            return new SimpleDateFormat(fallback.toString());
        }
    }

    @NotNull
    public final String resolveType(@NotNull String ip) {
        Translator translator = this.translator;
        String type = translator != null ? translator.translate(ip) : null;
        return type != null ? type : Messages.UNKNOWN.toString();
    }

    public static final int getUpdateCounter() {
        return updateCounter;
    }

    public static final void setUpdateCounter(int value) {
        updateCounter = value;
    }

    @NotNull
    public static final AtomicBoolean getReadOnlyTaskStarted() {
        return readOnlyTaskStarted;
    }

    @NotNull
    public static final AtomicBoolean getUpdateNoticeStarted() {
        return updateNoticeStarted;
    }
}
