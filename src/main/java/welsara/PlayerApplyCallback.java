package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PlayerApplyCallback extends AbstractLambda implements Event {

    protected final MessageTask2 source;
    protected final PlayerData target;
    private static String[] strings;
    static {
        initStrings();
    }

    @Override
    public Object invoke(Object context) {
        this.applyToPlayers((Database2) context);
        return Unit.INSTANCE;
    }

    public final void applyToPlayers(@NotNull Database2 context) {
        CharSequence message = context.format((CharSequence) (this.source.getDetail() != null
                ? Hasher.replace((CharSequence) Messages.serverNotice,
                new CharSequence[]{(CharSequence) strings[0], (CharSequence) this.source.getServerName(),
                        (CharSequence) strings[1], this.source.getDetail()})
                : Messages.plainNotice), this.target);
        PlayerData[] players = context.getPlugin().getPlayers();
        Collection matching = (Collection) new ArrayList<>();
        for (PlayerData player : players) {
            NameMatcher matcher = ConstantHolder.emptyHolder;
            String server = player.getServer();
            if (server == null) {
                BaseTask task = (BaseTask) this.source;
                server = task.getOwner().getSettings().getDefaultServer();
            }
            if (matcher.matches(server, this.source.getServerName())) {
                matching.add(player);
            }
        }
        for (PlayerData player : (Iterable<PlayerData>) (List) matching) {
            BaseTask.messageSender.sendMessage(player, message);
        }
        BaseTask task = (BaseTask) this.source;
        if (task.getOwner().getSettings().isConsoleNotify()) {
            PlayerData console = context.getPlugin().getConsole();
            BaseTask.messageSender.sendMessage(console, message);
        }
    }

    public PlayerApplyCallback(MessageTask2 source, PlayerData target) {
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
