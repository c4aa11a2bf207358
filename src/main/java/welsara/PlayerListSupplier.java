package welsara;

import java.util.List;

public final class PlayerListSupplier extends AbstractLambda implements Initializer {

    protected final BanDatabase plugin;

    @Override
    public Object get() {
        return getPlayerList();
    }

    public final List getPlayerList() {
        return StorageFactory.create(this.plugin.plugin).read(this.plugin.plugin.getName());
    }

    public PlayerListSupplier(BanDatabase plugin) {
        super(0);
        this.plugin = plugin;
    }
}
