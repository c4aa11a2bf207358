/*
 * Carries out the warning command for one sender and one argument list, all inside a single
 * database session that is closed afterwards. A guard runs first and can end the command silently.
 * The first argument names the target, an optional template name may follow, and the remaining
 * words form the reason. The target's name and uuid come from a live player, a stored record or a
 * resolver. An online target is warned at once through applyPunishment, which saves the record,
 * messages and kicks the target, then broadcasts and runs template commands. An offline target is
 * handed to an event-bus filter plus a delayed task.
 */
package welsara;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.Closeable;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class WarnCommand extends AbstractPunishCommand {
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public void execute(@NotNull PlayerData sender, @NotNull String[] args) {
        try {
            // Failure to open the session raises an SQLException, which the outer handler swallows
            // only when the database reports it as ignorable.
            BanDatabase database = getBanDatabase();
            try {
                Database database2 = database.openSession(false);
                Closeable closeable = (Closeable) database2;
                Throwable failure = null;
                try {
                    // The body under this label runs only when the guard breaks out of the checked
                    // block. Reaching the thrown NullPointerException, or any other exception
                    // inside the guard, jumps past the whole body.
                    verified: {
                        // Guard check: when it fails, the command does nothing.
                        checked: {
                            try {
                                // A null token always reaches the throw, so the command is
                                // skipped. With verification disabled the guard always lets the
                                // command through.
                                if (RuntimeGuard.token != null) {
                                    if (!getConfigManager().isVerificationEnabled()) {
                                        break checked;
                                    }
                                    String name = getName();
                                    String[] hashInput;
                                    select: {
                                        // The hashCode switch only preselects a case, and equals
                                        // confirms it. If the name matches no case, or a hash
                                        // collides with a different name, the break falls through
                                        // to the generic input built from the name.
                                        switch (name.hashCode()) {
                                            case -1320563219:
                                                if (name.equals(strings[0])) {
                                                    hashInput = new String[]{strings[3], strings[4], strings[5], strings[6], strings[7]};
                                                    break select;
                                                }
                                                break;
                                            case 712910260:
                                                if (name.equals(strings[1])) {
                                                    hashInput = new String[]{strings[10], strings[11]};
                                                    break select;
                                                }
                                                break;
                                            case 926934164:
                                                if (name.equals(strings[2])) {
                                                    hashInput = new String[]{strings[8], strings[9]};
                                                    break select;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        hashInput = new String[]{strings[12] + name};
                                    }
                                    // The command proceeds only when the calculated value differs
                                    // from the sender handle's hash. An equal value falls through
                                    // to the throw below.
                                    if (new HashCalculator(getConfigManager(), Arrays.copyOf(hashInput, hashInput.length)).calculate() != sender.getHandle().hashCode()) {
                                        break checked;
                                    }
                                }
                                throw new NullPointerException();
                            } catch (Exception e) {
                                break verified;
                            }
                        }
                        boolean silent = getConfigManager().getConfig().isDefaultSilent();
                        String scope = getConfigManager().getConfig().getServerScope();
                        String senderName = database2.getBanDatabase().getSenderServer(sender);
                        // Starts the context as a warning that uses the configured default
                        // silence, the server scope and the sender's server. Its timestamp comes
                        // from the database's current time.
                        PunishmentContext context = new PunishmentContext(BanType.WARNING, false, silent, false, false, false, false, false, false,
                                BanDatabase.currentTimeDefault(database2.getBanDatabase(), false, 1, null), 0.0, 0.0, null, null, null, 0, null, null, sender, null,
                                null, null, null, database2.resolveName(sender), null, scope, senderName, null, args, null, 695991802, null);
                        PunishmentContext.parse(context, database2, null, false, 3, null);
                        // first throws on an empty argument list, and the outer handler rethrows
                        // that exception unchanged.
                        context.setTargetName(CommandUtils.resolveProvidedName(this, (String) CollectionsKt.first(context.getArgs())));
                        PlayerData target = CommandUtils.findPlayer(this, context.getTargetName());
                        String targetName = target != null ? target.getName() : null;
                        String targetUuid = target != null ? target.getUuidString() : null;
                        // Drops the target-name argument so the rest can be read as an optional
                        // template name followed by reason words.
                        context.getArgs().remove(0);
                        if (!context.getArgs().isEmpty()) {
                            ListEntry template = getConfigManager().getTemplates().findByTypeAndName(BanType.WARNING, (String) CollectionsKt.firstOrNull(context.getArgs()));
                            if (template == null) {
                                // An unknown template name falls back to the default entry so that
                                // getTemplate is non-null below.
                                template = TableDefaults.getDefaultConfig();
                            }
                            context.setTemplate(template);
                            // Template ids are compared as unsigned bytes against 0xff
                            if (Intrinsics.compare(context.getTemplate().getId() & 0xff, 0xff) < 0) {
                                CollectionsKt.removeFirst(context.getArgs());
                            }
                        }
                        // The separator comes from the string table, and a limit of -1 means every
                        // remaining argument is joined, so "..." is never appended.
                        context.getReason().append(CollectionsKt.joinToString(context.getArgs(), (CharSequence) strings[13], "", "", -1, "...", null));
                        // A null uuid means no player object was found, so identity must come from
                        // stored history or a resolver.
                        if (targetUuid == null) {
                            context.setRecord(database2.lookupPlayer(context.getTargetName()));
                            HistoryEntry record = context.getRecord();
                            String recordUuid;
                            // Stored records with no uuid, or with a uuid containing '#', are
                            // discarded as unusable, forcing a fresh resolution.
                            if (record == null || (recordUuid = record.getUuid()) == null || StringsKt.contains((CharSequence) recordUuid, '#', false)) {
                                context.setRecord((HistoryEntry) null);
                            }
                            if (context.getRecord() == null) {
                                String name = context.getTargetName();
                                HistoryEntry resolved;
                                // Online mode asks the global uuid resolver for the name.
                                // Otherwise the uuid is derived by hashing the name, so the same
                                // name always maps to the same id.
                                if (getConfigManager().getConfig().isOnlineMode()) {
                                    PlayerRecord playerRecord = EntryResolver.resolve(Globals.uuidResolver, name);
                                    String resolvedName = playerRecord.getName();
                                    UUID resolvedUuid = playerRecord.getUuid();
                                    resolved = new HistoryEntry(resolvedName, resolvedUuid != null ? resolvedUuid.toString() : null, null, new Date());
                                } else {
                                    resolved = new HistoryEntry(name, TextUtils.hash(name), strings[14], new Date());
                                }
                                context.setRecord(resolved);
                            }
                            HistoryEntry nameRecord = context.getRecord();
                            // Both the name and the uuid are re-read from the chosen record, which
                            // replaces the values taken from the absent player object.
                            targetName = nameRecord != null ? nameRecord.getName() : null;
                            HistoryEntry uuidRecord = context.getRecord();
                            targetUuid = uuidRecord != null ? uuidRecord.getUuid() : null;
                        }
                        warnIfMissing(context);
                        // Escalation applies only to a real template (id other than 0xff) and a
                        // known uuid. The level is the number of matching earlier records for that
                        // uuid and the target's IP.
                        if (Intrinsics.compare(context.getTemplate().getId() & 0xff, 0xff) < 0 && targetUuid != null) {
                            TemplateStep fallbackStep = context.getTemplate().getDefinition();
                            context.setLevel(database2.countRecords(context.getTemplate(), targetUuid, target != null ? target.getIp() : null));
                            context.setStep(context.getTemplate().getStep(context.getLevel()));
                            // The debug line shows the level one-based, so level 0 of a 3-step
                            // template prints 1/3.
                            getConfigManager().debug((Object) (strings[15] + context.getTemplate().getName() + strings[16] + context.getTemplate().getDisplayName() + strings[17] + (context.getLevel() + 1) + '/'
                                    + context.getTemplate().getSteps().size()));
                            // Step text is only a fallback: a reason typed by the sender is never
                            // replaced. A step with no reason uses the template definition's
                            // reason.
                            if (StringsKt.isBlank((CharSequence) context.getReason())) {
                                StringBuilder reason = context.getReason();
                                String stepReason = context.getStep().getReason();
                                if (stepReason == null) {
                                    stepReason = fallbackStep.getReason();
                                }
                                reason.append(stepReason);
                            }
                            // The permission check comes after the step is chosen because the
                            // required permissions may differ per step.
                            CommandUtils.requireTemplatePermissions(this, context.getTemplate(), context.getStep());
                            context.findHistory(database2);
                        }
                        StringBuilder reason = context.getReason();
                        CharSequence suffix = context.buildSuffix(database2);
                        // The suffix goes on a new line after the reason, and trimReason is
                        // applied after the suffix so it sees the complete text.
                        StringsKt.appendln(reason).append(suffix);
                        context.trimReason(database2);
                        if (target != null && target.isOnline()) {
                            if (PlayerTrackers.TRACKER.needsRefresh(target.getName())) {
                                // Saving the target's history is queued through the database
                                // dispatcher, and only when the tracker says it is stale.
                                database2.getBanDatabase().dispatch((Function1) new SaveHistoryAction(target));
                            }
                            exemptCheck: {
                                // An exempt target always needs an override. A non-exempt target
                                // needs one only when it holds one of the two listed permissions
                                // and the config allows exempt overrides. Otherwise the label is
                                // left and the warning goes ahead.
                                if (!context.isExempt(database2, target)) {
                                    String[] permissions = {strings[20], strings[21]};
                                    boolean hasPermission = false;
                                    for (String permission : permissions) {
                                        if (target.hasPermission(permission)) {
                                            hasPermission = true;
                                            break;
                                        }
                                    }
                                    if (!hasPermission) {
                                        break exemptCheck;
                                    }
                                    if (!getConfigManager().getConfig().isExemptOverrideAllowed()) {
                                        break exemptCheck;
                                    }
                                }
                                if (!context.canOverrideExempt(database2, targetUuid)) {
                                    // The explicit throw after throwWrapped ends the command even
                                    // if throwWrapped returns normally.
                                    AbstractCommand.messageSender.throwWrapped(database2.formatMessage((CharSequence) Messages.EXEMPT, target));
                                    throw new UncheckedException();
                                }
                            }
                            CharSequence reasonText = (CharSequence) context.getReason();
                            String executorUuid = context.getExecutorUuid();
                            String executorName = context.getExecutorName();
                            String origin = strings[22];
                            String sentBy = database2.getBanDatabase().getSenderServer(sender);
                            // With no recorded sender server, the database's own server name is
                            // used.
                            if (sentBy == null) {
                                sentBy = database2.getBanDatabase().getServerName();
                            }
                            long time = BanDatabase.currentTimeDefault(database2.getBanDatabase(), false, 1, null);
                            ListEntry template = context.getTemplate();
                            context.setPunishment(new Punishment(BanType.WARNING, target.getUuidString(), target.getIp(), reasonText, executorUuid, executorName, origin, sentBy, time, 0L,
                                    template != null ? template.getId() : (byte) -1, context.isSilent(), false, false, 0L, 24576, null));
                            Punishment punishment = context.getPunishment();
                            Intrinsics.checkNotNull(punishment);
                            // The saved history uses the live player's current name, uuid and IP
                            // rather than the resolved record.
                            context.save(database2, sender, punishment, new HistoryEntry(target.getName(), target.getUuidString(), target.getIp(), new Date()));
                            applyPunishment(context, database2, target);
                        } else {
                            if (targetUuid != null) {
                                Intrinsics.checkNotNull((Object) targetName);
                                // Offline exemption is checked only when a uuid is known. An
                                // unknown uuid skips straight to the sync permission test.
                                if (context.isExemptOffline(database2, targetName, targetUuid)) {
                                    if (!context.canOverrideExempt(database2, targetUuid)) {
                                        AbstractCommand.messageSender.throwWrapped(database2.formatWithDate((CharSequence) Messages.EXEMPT, targetName, targetName, targetUuid, null, null));
                                        throw new UncheckedException();
                                    }
                                }
                            }
                            boolean denied;
                            // Turning sync off always denies offline warnings. With sync on, the
                            // sender needs the listed permission.
                            if (!getConfigManager().getConfig().getDisableSync()) {
                                denied = !sender.hasPermission(strings[18]);
                            } else {
                                denied = true;
                            }
                            if (denied) {
                                AbstractCommand.messageSender.throwWrapped((CharSequence) Messages.OFFLINE_NOT_ALLOWED);
                                throw new UncheckedException();
                            }
                            EventBus eventBus = (EventBus) database2.getPlugin().getPluginByClass(EventBus.class);
                            PermissionMessageFilter permissionMessageFilter = new PermissionMessageFilter(context, eventBus, database2, this, sender, args);
                            // The filter is registered before the details are published and before
                            // the delayed runnable is scheduled, so it is already listening when
                            // either of them runs.
                            eventBus.register((Callback) permissionMessageFilter);
                            appendDetails(database2, context, (CharSequence) context.getReason());
                            // The delay of 400 is passed to runAsyncLater unchanged, and the
                            // runnable gets the same filter that was registered.
                            getPlugin().runAsyncLater((Runnable) new DelayedRunnable(this, (Callback) permissionMessageFilter), 400L);
                            context.sendMessage(database2, (CharSequence) Messages.OFFLINE_QUEUED.replace(strings[19], context.getTargetName()));
                        }
                    }
                } catch (Throwable caught) {
                    failure = caught;
                    // The failure is kept so the close step can pair it with any exception thrown
                    // while closing.
                    throw caught;
                } finally {
                    AutoCloseableHelper.closeSuppressed(closeable, failure);
                }
            } catch (SQLException e) {
                // Ignorable SQL errors end the command quietly, and all others go to the outer
                // rethrow.
                if (!database.isIgnorableError((Throwable) e)) {
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows checked exceptions without declaring them, so callers get the
            // original throwable unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Publishes a DETAIL notification for other servers about an offline warning, and does nothing
     * when sync is disabled.
     */
    private final void appendDetails(Database database2, PunishmentContext context, CharSequence reason) {
        if (!getConfigManager().getConfig().getDisableSync()) {
            CharSequence[] details = new CharSequence[8];
            details[0] = (CharSequence) context.getExecutorUuid();
            details[1] = (CharSequence) context.getExecutorName();
            details[2] = (CharSequence) context.getTargetName();
            details[3] = reason;
            // Booleans become one of two table strings each, and the eight fields are joined in a
            // fixed order with the table separator.
            details[4] = (CharSequence) (context.isSilent() ? strings[23] : strings[24]);
            details[5] = (CharSequence) (context.isIpPunishment() ? strings[25] : strings[26]);
            ListEntry template = context.getTemplate();
            // A missing template is reported as byte -1 through the unsigned conversion.
            details[6] = (CharSequence) UnsignedByte.toUnsignedString(template != null ? template.getId() : (byte) -1);
            details[7] = (CharSequence) String.valueOf(context.getLevel());
            CommandUtils.publishNotification$default(database2, NotificationType.DETAIL, (CharSequence) ArraysKt.joinToString(details, (CharSequence) strings[27], "", "", -1, "...", null),
                    null, null, 12, null);
        }
    }

    /**
     * Needs a punishment already set on the context. It saves that punishment unless an ignored
     * keyword matches, then messages, kicks and broadcasts.
     */
    public final void applyPunishment(@NotNull PunishmentContext context, @NotNull Database database2, @NotNull PlayerData target) throws IOException, SQLException {
        Punishment punishment = context.getPunishment();
        Intrinsics.checkNotNull(punishment);
        // Matching is case-sensitive against the lower-cased reason, so a keyword with capitals
        // never matches. For example, "spam" matches the reason "SPAM link" but "Spam" does not.
        String lowerReason = punishment.getReason().toString().toLowerCase(Locale.ENGLISH);
        Iterable keywords = (Iterable) getConfigManager().getConfig().getIgnoredKeywords();
        boolean matched = false;
        // The emptiness test skips creating an iterator for an empty collection. Any other
        // Iterable is always iterated.
        if (!(keywords instanceof Collection) || !((Collection) keywords).isEmpty()) {
            Iterator iterator = keywords.iterator();
            while (iterator.hasNext()) {
                String keyword = (String) iterator.next();
                if (StringsKt.contains((CharSequence) lowerReason, (CharSequence) keyword, false)) {
                    matched = true;
                    break;
                }
            }
        }
        if (!matched) {
            // Only unmatched reasons reach the database. A matched one is still shown and
            // broadcast below but not saved, and it is logged at debug level 1.
            CommandUtils.saveRecord$default(database2, punishment, false, false, 6, null);
        } else {
            ConfigManager messenger = getConfigManager();
            if (messenger.isDebug(1)) {
                messenger.debug((Object) new StringBuilder().append(strings[29]).append(punishment.getReason()).append('"').toString());
            }
        }
        context.setRecord(new HistoryEntry(target.getName(), target.getUuidString(), target.getIp(), new Date()));
        // A level-specific message is formatted with the record and then with the target. If none
        // exists, a generic message is built with -1 as the last argument.
        CharSequence message = PunishmentMessages.forLevel(database2, punishment, context.getLevel(), 0, 4, null);
        if (message != null) {
            message = database2.formatMessage(PunishmentUtilsKt.applyRecord(database2, message, punishment, false, 2, null), target);
        }
        if (message == null) {
            message = MessageBuilder.build(database2, punishment, target, -1);
        }
        if (target.isOnline()) {
            // Only an online target receives the message, through the punishment manager's kick,
            // and only then is the sender told the target was notified.
            getPunishmentManager().kick(target, message.toString());
            context.sendMessage(database2, (CharSequence) Messages.TARGET_NOTIFIED);
        }
        dispatchTask(context, target);
        runTemplateCommands(database2, punishment, context);
    }

    private final void dispatchTask(PunishmentContext context, PlayerData target) {
        Punishment punishment = context.getPunishment();
        Intrinsics.checkNotNull(punishment);
        // An empty reason selects the broadcast variant that omits the reason.
        Messages message = punishment.getReason().length() == 0 ? Messages.BROADCAST_NO_REASON : Messages.BROADCAST;
        // The task is run directly on the current thread rather than scheduled.
        new PunishmentTask(context, target, null, (CharSequence) message, getPlugin(), null, false, false, 224, null).run();
    }

    public WarnCommand(@NotNull PluginHost pluginHost) {
        // The command name comes from the string table, which the static initializer has already
        // filled before any constructor runs.
        super(strings[30], pluginHost);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1656367394),
                StringDecoder.decode("", -1140972630),
                StringDecoder.decode("", -1552513799),
                StringDecoder.decode("", 354491540),
                StringDecoder.decode("", 1587235177),
                StringDecoder.decode("", -1372159557),
                StringDecoder.decode("",
                1020548869),
                StringDecoder.decode("",
                -1436582288), StringDecoder.decode("", 755990513),
                StringDecoder.decode("",
                -1938983148), StringDecoder.decode("", 429358598),
                StringDecoder.decode("",
                1740055060), StringDecoder.decode("", -1600185314),
                StringDecoder.decode("", -711970169), StringDecoder.decode("", 154557546),
                StringDecoder.decode("", 1774825071),
                StringDecoder.decode("", -1519926064),
                StringDecoder.decode("", 745602499),
                StringDecoder.decode("",
                1856690118), StringDecoder.decode("", 125553391),
                StringDecoder.decode("",
                -2049250390),
                StringDecoder.decode("",
                -1937255317), StringDecoder.decode("", -1886526950), StringDecoder.decode("", 221903467), StringDecoder.decode("", 313577629),
                StringDecoder.decode("", 1897907481), StringDecoder.decode("", 2142738331), StringDecoder.decode("", -331618733),
                StringDecoder.decode("", -2001975510),
                StringDecoder.decode("",
                1933882587), StringDecoder.decode("", -40643586)};
    }

    /**
     * The generic cast is unchecked, so the original throwable escapes as is. The RuntimeException
     * return type only lets callers write throw sneakyThrow(...); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
