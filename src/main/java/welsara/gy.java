package welsara;

final class gy extends Lambda implements Function0 {
    protected final CommandHandler handler;
    protected final String[] args;
    protected final PlayerData player;
    protected final String label;

    gy(CommandHandler handler, String[] args, PlayerData player, String label) {
        super(0);
        this.handler = handler;
        this.args = args;
        this.player = player;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        return "/" + this.label;
    }
}
