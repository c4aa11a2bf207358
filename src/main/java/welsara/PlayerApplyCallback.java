/*
 * Sends a lockdown-style notice for a target player to the online players in the source's scope,
 * and to the console when console logging is on. The text uses the server notice with scope and
 * reason filled in when a reason exists, otherwise the plain notice, and the database formats it
 * for the target.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

public final class PlayerApplyCallback extends Lambda implements Function1 {

    protected final LockdownTask source;
    protected final PlayerData target;
    private static String[] strings;
    static {
        initStrings();
    }

    @Override
    public Object invoke(Object context) {
        this.applyToPlayers((Database) context);
        return Unit.INSTANCE;
    }

    public final void applyToPlayers(@NotNull Database context) {
        CharSequence message = context.formatMessage((CharSequence) (this.source.getReason() != null
                ? MessageBuilder.replace(MessageBuilder.replace((CharSequence) Messages.serverNotice,
                        (CharSequence) strings[0], this.source.getScope()),
                        (CharSequence) strings[1], this.source.getReason())
                : Messages.plainNotice), this.target);
        PlayerData[] players = context.getPlugin().getOnlinePlayers();
        Collection matching = new ArrayList<>();
        // A player whose server name is null is treated as being on the server named in the
        // config, so such players are still matched against the scope.
        for (PlayerData player : players) {
            ScopeResolver matcher = ScopeArgument.resolver;
            String server = player.getServerName();
            if (server == null) {
                server = this.source.getConfigManager().getConfig().getServerName();
            }
            if (matcher.matches(server, this.source.getScope())) {
                matching.add(player);
            }
        }
        // Recipients are collected first and messaged afterwards, so every matching player gets
        // the same text.
        for (PlayerData player : (Iterable<PlayerData>) (List) matching) {
            BaseTask.messageSender.sendMessage(player, message);
        }
        // The console copy is independent of scope matching and depends only on the config flag.
        if (this.source.getConfigManager().getConfig().isConsoleLogging()) {
            PlayerData console = context.getPlugin().getConsole();
            BaseTask.messageSender.sendMessage(console, message);
        }
    }

    public PlayerApplyCallback(LockdownTask source, PlayerData target) {
        super(1);
        this.source = source;
        this.target = target;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecryptor.decrypt("", -1967873365),
                StringDecryptor.decrypt("", -231462851), StringDecryptor.decrypt("", -980121787),
                StringDecryptor.decrypt("", 465130722)};
    }
}
