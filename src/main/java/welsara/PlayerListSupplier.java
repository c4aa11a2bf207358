package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class PlayerListSupplier extends Lambda implements Function0 {

    protected final BanDatabase plugin;

    @Override
    public Object invoke() {
        return getPlayerList();
    }

    public final List getPlayerList() {
        return PlatformFactory.create(this.plugin.plugin).getDependents(this.plugin.plugin.getName());
    }

    public PlayerListSupplier(BanDatabase plugin) {
        super(0);
        this.plugin = plugin;
    }
}
