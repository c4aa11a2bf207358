/*
 * Handles one player event: it reads the player's name, uuid and ip through the platform, then
 * decides whether to deny the event and what to record. processPunishment opens a Database session
 * and first checks the name length. It then looks up a punishment for the player, a translated ip
 * message and, optionally, a fallback match. Each denial goes through notifyIfAllowed, which sends
 * the message via sendToPlayer. Unless the player was already handled, the outcome is passed to
 * syncPunishment. executePunishment and notifyAdded also broadcast notices when the config enables
 * it. Checked exceptions from the body leave through sneakyThrow.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the concrete event objects passed as obj; run itself always ends by way of
 * unsupported.
 */
abstract class PunishmentHandler extends BaseTask {
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public void run() {
        // Always fails through unsupported, so this task is not run directly.
        unsupported();
    }

    public PunishmentHandler(@NotNull final PluginHost plugin) {
        super(plugin);
    }

    /**
     * Order matters: the length check comes first, then the ip message, then the stored
     * punishment, then the fallback. A later step runs only while cancelled is still false.
     */
    public void processPunishment(final @NotNull Object obj) {
        try {
            try {
                final ConfigManager configManager = this.getConfigManager();
                final StringTriple playerData = this.getPlayerData(obj);
                final String name = playerData.getFirstValue();
                final String uuid = playerData.getSecondValue();
                final String ip = playerData.getThirdValue();
                // A name longer than this byte limit is denied before any punishment lookup.
                final byte maxLength = configManager.getConfig().getMaxNameLength();
                final String server = this.getIdentifier(obj);
                boolean cancelled = false;
                // set when the player was already dealt with and nothing should be recorded
                boolean handled = false;
                final BanDatabase banDatabase = this.getBanDatabase();
                try {
                    // The session is opened here and always closed in the finally below, even when
                    // the lookup throws.
                    final Database database = banDatabase.openSession(false);
                    final Closeable closeable = database;
                    Throwable t = null;
                    try {
                        lookup: {
                            if (Intrinsics.compare(name.length(), maxLength) > 0) {
                                database.getPlugin().getLogger().warning(strings[0] + name + strings[1] + UnsignedByte.toUnsignedString(maxLength) + strings[2]);
                                // checkExclusion is passed as false, so notifyIfAllowed always
                                // sends and returns true here; an over-long name always ends as
                                // handled and skips the lookup.
                                if (notifyIfAllowed(database, obj, uuid, name,
                                        TextUtils.format(TextFormat.PRIMARY,
                                        strings[3] + TextFormat.SECONDARY + UnsignedByte.toUnsignedString(maxLength) + ' ' + TextFormat.PRIMARY + strings[4] + TextFormat.ACCENT + TextFormat.EMPHASIS + name.length()), null,
                                        strings[5], false)) {
                                    handled = true;
                                    break lookup;
                                }
                            }
                            // Exempt servers skip every lookup, so cancelled stays false and only
                            // the sync below runs.
                            if (this.isNotExempt(server)) {
                                final Punishment punishment = PunishmentUtilsKt.queryPunishment(database, uuid, ip, null, server, false, false, 52, null);
                                // Debug level 3 logs the lookup result; level 10 also logs the
                                // database's current time.
                                if (configManager.isDebug(3)) {
                                    configManager.debug(strings[6] + name + strings[7] + uuid + strings[8] + server + strings[9] + punishment);
                                }
                                if (configManager.isDebug(10)) {
                                    configManager.debug(strings[10] + BanDatabase.currentTimeDefault(database.getBanDatabase(), false, 1, null));
                                }
                                // The ip is used as the translation key; a non-null result is
                                // treated as a custom kick message for this player.
                                final String message = this.translate(ip);
                                if (message != null) {
                                    cancelled = this.notifyAdded(database, obj, message, uuid, name);
                                }
                                // A punishment that removePending accepts (returns true) is not
                                // executed; in that case the fallback lookup below may still run.
                                if (!cancelled && punishment != null && !this.getPunishmentManager().removePending(punishment, name)) {
                                    cancelled = this.executePunishment(database, obj, uuid, name, ip, server, punishment);
                                } else if (!cancelled && configManager.getConfig().isFallbackLookupEnabled()) {
                                    final Punishment fallback = PunishmentUtilsKt.findMatchingPunishment(database, name, uuid, server, null, 8, null);
                                    if (fallback != null && !this.getPunishmentManager().removePending(fallback, name)) {
                                        cancelled = this.executePunishment(database, obj, uuid, name, ip, server, fallback);
                                        if (cancelled) {
                                            handled = true;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        t = throwable;
                        throw throwable;
                    } finally {
                        AutoCloseableHelper.closeSuppressed(closeable, t);
                    }
                } catch (SQLException ex) {
                    // Ignorable SQL errors are dropped and processing continues to the sync with
                    // the current cancelled value; others go to the outer SQLException handler.
                    if (!banDatabase.isIgnorableError(ex)) {
                        throw ex;
                    }
                }
                if (handled) {
                    return;
                }
                // Records the result; cancelled tells the manager whether this event was denied.
                this.getPunishmentManager().syncPunishment(name, ip, uuid, server, cancelled);
            } catch (CommandException ex) {
                ConfigManager.logErrorDefault(this.getConfigManager(), ex, 0, 2, null);
            } catch (NullPointerException e) {
                final PluginHost plugin = this.getPlugin();
                // only swallowed while the plugin is disabled or shutting down
                if (plugin.isEnabled() && !plugin.isDisabling()) {
                    throw e;
                }
                ConfigManager.logErrorDefault(this.getConfigManager(), e, 0, 2, null);
            } catch (SQLException e) {
                // SQL errors that were not ignorable, from the session or the sync, are handed to
                // the ban database.
                this.getBanDatabase().handleError(e);
            }
        } catch (Throwable undeclared) {
            // Any other checked throwable leaves undeclared through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    public final String translate(@Nullable String key) {
        final Translator translator = this.getConfigManager().getTranslator();
        // Returns null when no translator is configured, which processPunishment reads as no
        // message.
        return (translator != null) ? translator.translate(key) : null;
    }

    public final boolean isNotExempt(@NotNull String server) {
        boolean notExempt;
        // On a proxy the exemption depends on the server, compared in lower case with ENGLISH
        // rules; elsewhere exemptAll applies and the server is ignored. For example, an ignored
        // set holding "abc" exempts server "ABC".
        if (PlatformFactory.create(this.getPlugin()).isProxy()) {
            final Set ignored = this.getConfigManager().getConfig().getIgnoredIdentifiers();
            final String s = server;
            final Locale english = Locale.ENGLISH;
            if (s == null) {
                // A null server is rejected here before lowercasing.
                throw new NullPointerException(strings[11]);
            }
            notExempt = !ignored.contains(s.toLowerCase(english));
        } else {
            notExempt = !this.getConfigManager().getConfig().isExemptAll();
        }
        return notExempt;
    }

    public final boolean notifyIfAllowed(@NotNull Database database, @NotNull Object preferredTarget, @NotNull String uuid, @NotNull String name,
                                         @NotNull CharSequence messageTemplate, @Nullable Punishment punishment, @NotNull String valueKey,
                                         boolean checkExclusion) {
        // Sends when the punishment belongs to this uuid, when the uuid has no BAN record, or when
        // checkExclusion is false; && binds before ||, so the first two tests form one condition.
        if (punishment != null && Intrinsics.areEqual(punishment.getUuid(), uuid)
                || !database.hasRecord(uuid, BanType.BAN) || !checkExclusion) {
            sendToPlayer(preferredTarget, messageTemplate, valueKey);
            return true;
        }
        // Otherwise it only logs and returns false, so the caller does not count the event as
        // denied.
        database.getPlugin().getLogger().info(strings[12] + name + strings[13]);
        return false;
    }

    public String getIdentifier(@NotNull Object id) {
        // Creates a platform on each call and asks it which server the event targets.
        return PlatformFactory.create(this.getPlugin()).getTargetServer(id);
    }

    public final StringTriple getPlayerData(@NotNull Object preferredTarget) {
        // Returns name, uuid and ip in that order, in the configured identifier mode.
        return PlatformFactory.create(this.getPlugin()).getPlayerInfo(preferredTarget, this.getConfigManager().getConfig().getIdentifierMode());
    }

    public final void sendToPlayer(@NotNull Object preferredTarget, final @NotNull CharSequence message, final @NotNull String notify) {
        // Denies the event on the platform, showing message and passing notify as the value key.
        PlatformDefaults.denyEvent(PlatformFactory.create(this.getPlugin()), preferredTarget, message, null, false, notify, 12, null);
    }

    public void callEvent(@NotNull Object preferredTarget, @NotNull Function1 event) {
        // Does not call anything directly; it queues a KeyedWriteCallback on the ban database's
        // dispatcher.
        this.getBanDatabase().dispatch(new KeyedWriteCallback(preferredTarget, event));
    }

    public final boolean notifyAdded(@NotNull Database database, @NotNull Object preferredTarget, @NotNull String message,
                                     @NotNull String uuid, @NotNull String name) {
        // Mask 96 is 0x20 plus 0x40, so the value key takes its default and checkExclusion becomes
        // true.
        if (notifyIfAllowed$default(this, database, preferredTarget, uuid, name,
                Messages.CUSTOM_KICK.replace(strings[16], message), null, null, false, 96, null)) {
            final BaseTask task = this;
            // The broadcast goes out only after the player was actually notified, filling the
            // notice with the message and the name.
            if (task.getConfigManager().getConfig().isBroadcastEnabled()) {
                this.getPunishmentManager().dispatchTask(uuid,
                        TextUtils.replace(Messages.CUSTOM_NOTICE,
                        new CharSequence[]{strings[17], message, strings[18],
                        name}), true);
            }
            return true;
        }
        return false;
    }

    public final boolean executePunishment(@NotNull Database database, @NotNull Object preferredTarget, @NotNull String uuid, @NotNull String name,
                                           @Nullable String ip, @Nullable String server, @NotNull Punishment punishment) {
        // The -1 is passed through to MessageBuilder with the punishment's data for this player.
        final CharSequence message = MessageBuilder.build(database, punishment, name, uuid, ip, server, -1);
        if (notifyIfAllowed$default(this, database, preferredTarget, uuid, name, message, punishment, null, false, 96, null)) {
            if (getConfigManager().getConfig().isBroadcastEnabled()) {
                database.getBanDatabase().dispatch(new PunishmentInfoSender(this, punishment, name, uuid, ip, server));
            }
            // On a proxy an event carrying the punishment and message is also queued through
            // callEvent.
            if (PlatformFactory.create(database.getPlugin()).isProxy()) {
                callEvent(preferredTarget, new SourceRenderFunction(this, punishment, message));
            }
            return true;
        }
        return false;
    }

    public final CharSequence formatMessage(final @NotNull Database database, final @NotNull Punishment punishment, @NotNull CharSequence template) {
        CharSequence message = template;
        // without a template of its own the punishment falls back to the default message
        if (!(punishment != null && punishment.getTemplate() != -1)) {
            // IP bans take the IP default message; others take the general one.
            message = punishment.isIpBan() ? Messages.DEFAULT_IP_BAN_MESSAGE : Messages.DEFAULT_BAN_MESSAGE;
        }
        // Fills the chosen text with the punishment's record data.
        return PunishmentUtilsKt.applyRecord(database, message, punishment, false, 2, null);
    }

    // fills in the arguments flagged in mask with their default values
    public static boolean notifyIfAllowed$default(PunishmentHandler handler, Database database, Object preferredTarget, String uuid, String name,
                                                  CharSequence messageTemplate, Punishment punishment, String valueKey,
                                                  boolean checkExclusion, int mask, Object marker) {
        // A non-null marker is refused, as with any generated default-arguments bridge.
        if (marker != null) {
            throw new UnsupportedOperationException(strings[14]);
        }
        // Bit 0x20 replaces valueKey and bit 0x40 forces checkExclusion to true; the other mask
        // bits leave their arguments as given.
        if ((mask & 0x20) != 0) {
            valueKey = strings[15];
        }
        if ((mask & 0x40) != 0) {
            checkExclusion = true;
        }
        return handler.notifyIfAllowed(database, preferredTarget, uuid, name, messageTemplate, punishment, valueKey, checkExclusion);
    }

    public Void unsupported() {
        ExceptionsKt.throwUnsupported();
        // Lets the method compile with a Void return; if reached, throw null raises a
        // NullPointerException.
        throw null;
    }

    private static final void initStrings() {
        // Filled once at class initialization and read by index throughout, so the order of
        // entries must not change.
        strings = new String[]{StringDecoder.decode("",
                435278084), StringDecoder.decode("", -5586884),
                StringDecoder.decode("",
                1464684641),
                StringDecoder.decode("",
                -400646639),
                StringDecoder.decode("",
                1798169036), StringDecoder.decode("", -1809797961),
                StringDecoder.decode("", -681769058),
                StringDecoder.decode("", 1056461019),
                StringDecoder.decode("", -184852339), StringDecoder.decode("", -507291894),
                StringDecoder.decode("",
                1686916141), StringDecoder.decode("", 1942274280), StringDecoder.decode("", -717083643),
                StringDecoder.decode("",
                228713368), StringDecoder.decode("", -1731722762),
                StringDecoder.decode("", -644260497),
                StringDecoder.decode("", -1296505382), StringDecoder.decode("", 308921788),
                StringDecoder.decode("", 1446378501)};
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
