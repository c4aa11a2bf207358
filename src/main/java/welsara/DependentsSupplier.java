package welsara;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class DependentsSupplier extends Lambda implements Function0 {

    protected final BanDatabase database;

    @Override
    public Object invoke() {
        return getDependents();
    }

    public final List getDependents() {
        return PlatformFactory.create(this.database.plugin).getDependents(this.database.plugin.getName());
    }

    public DependentsSupplier(BanDatabase database) {
        super(0);
        this.database = database;
    }
}
