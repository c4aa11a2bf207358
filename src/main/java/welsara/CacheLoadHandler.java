package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CacheLoadHandler extends Lambda implements Function1 {
    protected final CacheLoadTask task;

    @Override
    public Object invoke(Object o) {
        invoke((Database) o);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Database database) {
        this.task.getStorage().loadFromDatabase(database);
    }

    CacheLoadHandler(CacheLoadTask task) {
        super(1);
        this.task = task;
    }
}
