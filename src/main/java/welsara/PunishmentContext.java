package welsara;

import java.util.List;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The state of one punishment command: its arguments, target, template, flags and result.
final class PunishmentContext {
    @NotNull
    private final BanType type;
    private final boolean ipPunishment;
    private final boolean silent;
    private double pointsBefore;
    private double pointsAfter;
    private int level;
    @NotNull
    private final PlayerData player;
    @Nullable
    private final String executorName;
    @Nullable
    private final String executorUuid;
    @NotNull
    private final String[] rawArgs;
    private List<String> args;
    @NotNull
    private final StringBuilder reason;
    @Nullable
    private String targetName;
    @NotNull
    private ListEntry template = TableDefaults.getDefaultConfig();
    @Nullable
    private TemplateStep step;
    @Nullable
    private PlayerHistory history;
    @Nullable
    private HistoryEntry record;
    @Nullable
    private Punishment punishment;

    public PunishmentContext(@NotNull BanType type, boolean ipPunishment, boolean silent, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8,
            boolean flag9, long time, double pointsBefore, double pointsAfter, @Nullable Object value13, @Nullable Object value14, @Nullable Object value15, int level,
            @Nullable Object value17, @Nullable Object value18, @NotNull PlayerData player, @Nullable Object value20, @Nullable Object value21, @Nullable Object value22,
            @Nullable Object value23, @Nullable String executorName, @Nullable String executorUuid, @Nullable String scope, @Nullable String origin, @Nullable Object value28,
            @NotNull String[] args, @NotNull StringBuilder reason) {
        this.type = type;
        this.ipPunishment = ipPunishment;
        this.silent = silent;
        this.pointsBefore = pointsBefore;
        this.pointsAfter = pointsAfter;
        this.level = level;
        this.player = player;
        this.executorName = executorName;
        this.executorUuid = executorUuid;
        this.rawArgs = args;
        this.reason = reason;
    }

    // Each set bit of the mask replaces the argument at that position with its default.
    public PunishmentContext(BanType type, boolean ipPunishment, boolean silent, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8,
            boolean flag9, long time, double pointsBefore, double pointsAfter, Object value13, Object value14, Object value15, int level,
            Object value17, Object value18, PlayerData player, Object value20, Object value21, Object value22,
            Object value23, String executorName, String executorUuid, String scope, String origin, Object value28,
            String[] args, StringBuilder reason, int mask, DefaultConstructorMarker marker) {
        this(type, (mask & 2) != 0 ? false : ipPunishment, silent, flag4, flag5, flag6, flag7, flag8, flag9, time,
                (mask & 1024) != 0 ? 0.0 : pointsBefore, (mask & 2048) != 0 ? 0.0 : pointsAfter, value13, value14, value15,
                (mask & 32768) != 0 ? 0 : level, value17, value18, player, value20, value21, value22, value23, executorName,
                (mask & 16777216) != 0 ? player.getUuidString() : executorUuid, scope, origin, value28, args,
                (mask & 536870912) != 0 ? new StringBuilder() : reason);
    }

    // Turns the raw command arguments into the list the command consumes.
    public static void parse(@NotNull PunishmentContext context, @NotNull Database database, @Nullable Object value, boolean flag, int mask, @Nullable Object marker) {
        context.args = ArraysKt.toMutableList(context.rawArgs);
    }

    @NotNull
    public final List<String> getArgs() {
        return this.args;
    }

    public final boolean isIpPunishment() {
        return this.ipPunishment;
    }

    public final boolean isSilent() {
        return this.silent;
    }

    @NotNull
    public final PlayerData getPlayer() {
        return this.player;
    }

    @Nullable
    public final String getExecutorName() {
        return this.executorName;
    }

    @Nullable
    public final String getExecutorUuid() {
        return this.executorUuid;
    }

    @NotNull
    public final StringBuilder getReason() {
        return this.reason;
    }

    @Nullable
    public final String getTargetName() {
        return this.targetName;
    }

    public final void setTargetName(@Nullable String targetName) {
        this.targetName = targetName;
    }

    @NotNull
    public final ListEntry getTemplate() {
        return this.template;
    }

    public final void setTemplate(@NotNull ListEntry template) {
        this.template = template;
    }

    @Nullable
    public final TemplateStep getStep() {
        return this.step;
    }

    public final void setStep(@Nullable TemplateStep step) {
        this.step = step;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    @Nullable
    public final PlayerHistory getHistory() {
        return this.history;
    }

    // The step to act on: the whole number of points reached, else the template level.
    public final int getIndex() {
        return this.history != null ? (int) Math.floor(this.pointsAfter) - 1 : this.level;
    }

    // The target's points before and after this punishment.
    @NotNull
    public final ClosedFloatingPointRange<Double> getRange() {
        return RangesKt.rangeTo(this.pointsBefore, this.pointsAfter);
    }

    @Nullable
    public final HistoryEntry getRecord() {
        return this.record;
    }

    public final void setRecord(@Nullable HistoryEntry record) {
        this.record = record;
    }

    @Nullable
    public final Punishment getPunishment() {
        return this.punishment;
    }

    public final void setPunishment(@Nullable Punishment punishment) {
        this.punishment = punishment;
    }

    // The default template has no steps whose actions could run.
    public final boolean isEligible() {
        return (this.template.getId() & 0xff) < 0xff;
    }

    // Looks up the points system the template counts towards.
    public final void findHistory(@NotNull Database database) {
        PunishmentStore store = ((ConfigManager) database.getPlugin().getPluginByClass(ConfigManager.class)).getTemplates();
        this.history = store.findHistory(this.type, this.template);
    }

    @NotNull
    public final CharSequence buildSuffix(@NotNull Database database) {
        return "";
    }

    public final void trimReason(@NotNull Database database) {
        String text = StringsKt.trim(this.reason).toString();
        this.reason.setLength(0);
        this.reason.append(text);
    }

    public final boolean isExempt(@NotNull Database database, @NotNull PlayerData target) {
        return this.isExemptOffline(database, target.getName(), target.getUuidString());
    }

    // Asks the permission plugin (Vault, on Bukkit) whether the player is exempt from this type.
    public final boolean isExemptOffline(@NotNull Database database, @NotNull String name, @NotNull String uuid) {
        Platform platform = PlatformFactory.create(database.getPlugin());
        if (!(platform instanceof BukkitPlatform) || StringsKt.contains(uuid, '#', false)) {
            return false;
        }
        ConfigManager config = (ConfigManager) database.getPlugin().getPluginByClass(ConfigManager.class);
        return ((BukkitPlatform) platform).getVault().hasPermission(name, UUID.fromString(uuid), this.type.name(), config);
    }

    public final boolean canOverrideExempt(@NotNull Database database, @Nullable String uuid) {
        return false;
    }

    // Keeps the punishment and its target, and counts the target's points when the template has a points system.
    public final void save(@NotNull Database database, @NotNull PlayerData sender, @NotNull Punishment punishment, @NotNull HistoryEntry record) {
        this.punishment = punishment;
        this.record = record;
        if (this.history != null) {
            Pair points = database.sumAmounts(record.getUuid(), record.getIp(), this.history, this.template);
            this.pointsBefore = ((Number) points.getFirst()).doubleValue();
            this.pointsAfter = ((Number) points.getSecond()).doubleValue();
        }
    }

    public final void sendMessage(@NotNull Database database, @NotNull CharSequence message) {
        BaseTask.messageSender.sendMessage(this.player, database.applyRecordAndTarget(message, this.punishment, this.record, false));
    }
}
