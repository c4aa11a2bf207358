package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ErrorCommandSupplier extends Lambda implements Function0 {
    protected final AbstractCommand handler;
    protected final String[] args;
    protected final PlayerData player;
    protected final String label;

    ErrorCommandSupplier(AbstractCommand handler, String[] args, PlayerData player, String label) {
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
