/*
 * Starts a lockdown for a scope taken from the command arguments. The scope is resolved from a
 * mutable copy of the arguments and falls back to a formatted default. What remains in the list is
 * either a single fixed word or free text. A fixed word needs an existing lockdown with a reason
 * and starts one with no new reason; free text becomes the new lockdown reason.
 */
package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.SetsKt;
import org.jetbrains.annotations.NotNull;

public final class LockdownCommand extends AbstractCommand {

    private static String[] messages;

    @Override
    public void execute(@NotNull PlayerData sender, @NotNull String[] args) {

        // The scope resolver receives this mutable copy, and whatever is left in it afterwards is
        // read as the mode or the reason.
        ArrayList argList = new ArrayList(Arrays.asList((String[]) Arrays.copyOf(args, args.length)));
        ScopeArgument scopeArgument = ScopeResolver.resolve$default(ScopeArgument.resolver, sender, argList, this.getBanDatabase().getServerName(),
                false, 8, null);

        // An absent or empty scope value falls back to messages[0], formatted with this server's
        // name and the sender.
        String scope = scopeArgument.getValue() != null && (scopeArgument.getValue()).length() != 0 ? scopeArgument.getValue()
                : ScopeArgument.resolver.format(messages[0], this.getBanDatabase().getServerName(), sender);

        if (argList.isEmpty()) {
            BaseTask.messageSender.throwWrapped(Messages.missingArgument);
            throw new UncheckedException();
        }
        String mode = (String) argList.get(0);
        String lowerMode;
        if (mode != null) {

            // Locale.ENGLISH keeps the lowercasing independent of the server's default locale.
            lowerMode = mode.toLowerCase(Locale.ENGLISH);

        } else {
            throw new NullPointerException(messages[1]);
        }

        // The fixed words count only when they are the sole argument; one of them followed by more
        // text is joined into a reason instead.
        if (argList.size() == 1 && SetsKt.setOf(new String[]{
                messages[2],
                messages[3],
                messages[4],
                messages[5],
                messages[6]
        }).contains(lowerMode)) {

            LockdownTask lockdown = this.getPunishmentManager().getLockdown();
            if (lockdown != null) {

                CharSequence reason;
                // Fails with NO_SCHEDULED_TASK when there is no lockdown or it has no reason. The
                // reason is only debug-logged, and startLockdown receives null.
                if ((reason = lockdown.getReason()) != null) {

                    ConfigManager configManager = this.getConfigManager();

                    if (configManager.isDebugEnabled()) {
                        configManager.debug(reason);
                    }

                    this.getPunishmentManager().startLockdown(scope, null, true);
                    return;
                }
            }

            BaseTask.messageSender.throwWrapped(Messages.NO_SCHEDULED_TASK);
            throw new UncheckedException();
        }

        // All remaining arguments, the first included, are joined with the messages[7] separator
        // and formatted to form the reason.
        CharSequence formatted = Messages.format(String.join(
                messages[7],
                (Iterable<String>) argList),
                true);

        this.getPunishmentManager().startLockdown(scope, formatted, true);
    }

    public LockdownCommand(@NotNull PluginHost plugin) {
        super(messages[8], plugin);
    }

    private static final void initMessages()
    {
        messages = new String[]{StringDecoder.decode("", 636538772), StringDecoder.decode("", -23723965),
                StringDecoder.decode("", -952806430), StringDecoder.decode("", -2084879150),
                StringDecoder.decode("", -890765403), StringDecoder.decode("", -1279690257),  StringDecoder.decode("", -311313372),
                StringDecoder.decode("", -2110501849),  StringDecoder.decode("", 564627581)};
    }


    static {
            initMessages();
    }
}
