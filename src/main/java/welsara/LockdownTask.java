/*
 * Task that puts a lockdown into effect, scheduled by onStart. When a reason is set, run registers
 * a listener chosen by platform, then kicks each online player whose server matches the scope and
 * who lacks the exemption permission. Whether or not there is a reason, run can also dispatch an
 * announcement callback through the ban database. onStop unregisters only the listener that run
 * stored, so it does nothing if run never registered one. formatMessage builds the kick text from
 * the reason and a supplied text.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LockdownTask extends BaseTask {

    /**
     * Assigned by run only when a reason exists; it stays null otherwise, which is the case onStop
     * checks for.
     */
    private PluginListener listener;
    private final CharSequence reason;
    private final String scope;
    private final boolean announce;
    private static String[] strings;

    static {
        initStrings();
    }

    public final PluginListener getListener() {
        return this.listener;
    }

    public final void setListener(@Nullable PluginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.getReason() != null) {
            PluginListener listener;
            // Platform codes 0, 1 and 2 each get their own listener type; any other code throws
            // before anything is stored or registered.
            switch (this.getPlugin().getPlatform()) {
                case 0:
                    listener = new LoginListener(this.getPlugin());
                    break;
                case 1:
                    listener = new BungeeServerSwitchListener(this.getPlugin());
                    break;
                case 2:
                    listener = new ServerSwitchListener(this.getPlugin());
                    break;
                default:
                    ExceptionsKt.throwUnsupported();
                    throw null;
            }

            this.setListener(listener);
            this.getPlugin().registerListeners(new PluginListener[]{this.getListener()});
        }

        if (this.getReason() != null) {
            // The kick text is built once from the scope with the base template and reused for
            // every kicked player.
            String text = this.formatMessage(this.getScope(), false);
            PlayerData[] players = this.getPlugin().getOnlinePlayers();
            List<PlayerData> recipients = new ArrayList<>();

            for (PlayerData player : players) {
                ScopeResolver resolver = ScopeArgument.resolver;
                String server = player.getServerName();
                // A player with no server name is treated as being on this server's configured
                // name.
                if (server == null) {
                    server = this.getConfigManager().getConfig().getServerName();
                }

                boolean include;
                // A player is skipped only when their server fails the scope and either the
                // platform is 0 or the local server name also fails it. So on platforms 1 and 2, a
                // scope matching the local server pulls in every player. Example: platform 1,
                // player on another server, local name matches the scope, so the player is
                // included unless exempt.
                if (!resolver.matches(server, this.getScope())
                        && (this.getPlugin().getPlatform() == 0
                        || !ScopeArgument.resolver.matches(this.getConfigManager().getConfig().getServerName(), this.getScope()))) {
                    include = false;
                } else {
                    // players holding this permission are left out
                    include = !player.hasPermission(strings[0]);
                }

                if (include) {
                    recipients.add(player);
                }
            }

            // Kicks run in a second pass, only after the whole online array has been filtered.
            for (PlayerData player : recipients) {
                PunishmentManager chat = this.getPunishmentManager();
                Intrinsics.checkNotNullExpressionValue(player, strings[1]);
                chat.kick(player, text);
            }
        }

        // Runs independently of the reason check. The acting player comes from the sender holder,
        // with the console as the fallback when it is empty.
        if (this.shouldAnnounce()) {
            PlayerData player = (PlayerData) BaseTask.messageSender.senderHolder().get();
            if (player == null) {
                player = this.getPlugin().getConsole();
            }

            this.getBanDatabase().dispatch((Function1) (new PlayerApplyCallback(this, player)));
        }

    }

    @Override
    public void onStart() {
        this.getPlugin().runTask(this);
    }

    @Override
    public void onStop() {
        PluginListener listener = this.getListener();
        if (listener != null) {
            this.getPlugin().unregisterListeners(new PluginListener[]{listener});
        }

    }

    public final void sendMessage(@NotNull Object target, @NotNull String text, boolean enabled) {
        PlatformDefaults.denyEvent(PlatformFactory.create(this.getPlugin()), target, (CharSequence) text, null, enabled, strings[2], 4, null);
    }

    /**
     * Default-argument bridge: bit 2 of mask swaps in a stored default text, and bit 4 forces
     * enabled to true. The task and target always pass through unchanged.
     */
    public static void sendMessage$default(LockdownTask task, Object target, String text, boolean enabled, int mask, Object marker) {
        if ((mask & 2) != 0) {
            text = strings[3];
        }

        if ((mask & 4) != 0) {
            enabled = true;
        }

        task.sendMessage(target, text, enabled);
    }

    public final String formatMessage(@NotNull String text, boolean alternate) {
        // alternate only picks which template is used; the substitutions that follow are
        // identical.
        CharSequence template = (CharSequence) (alternate ? Messages.altTemplate : Messages.baseTemplate);
        CharSequence[] values = new CharSequence[4];
        values[0] = (CharSequence) strings[4];
        CharSequence reason = this.reason;
        // A missing reason is replaced by a fixed fallback string, so the template never receives
        // null there.
        if (reason == null) {
            reason = (CharSequence) strings[5];
        }
        values[1] = reason;
        values[2] = (CharSequence) strings[6];
        values[3] = (CharSequence) text;
        // The two replacements run in order: the reason placeholder first, then the supplied text,
        // and the result is then formatted.
        return Messages.format(MessageBuilder.replace(MessageBuilder.replace(template, values[0], values[1]), values[2], values[3]), true);
    }

    public final CharSequence getReason() {
        return this.reason;
    }

    public final String getScope() {
        return this.scope;
    }

    public final boolean shouldAnnounce() {
        return this.announce;
    }

    public final boolean isExempt(@NotNull PlayerData player) {
        return player.hasPermission(strings[0]);
    }

    public LockdownTask(@NotNull PluginHost plugin, @Nullable CharSequence reason, @NotNull String scope, boolean announce) {
        super(plugin);
        this.reason = reason;
        this.scope = scope;
        this.announce = announce;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",
                1752338429), StringDecoder.decode("", 549397350),
                StringDecoder.decode("", -775958172), StringDecoder.decode("", -3660276),
                StringDecoder.decode("", 439621647), StringDecoder.decode("", -1460050200),
                StringDecoder.decode("", 384491920),
                StringDecoder.decode("",
                -314278655), StringDecoder.decode("", -546423091),
                StringDecoder.decode("",
                1081235194)};
    }
}
