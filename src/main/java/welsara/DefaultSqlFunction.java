package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class DefaultSqlFunction extends AbstractLambda implements Function1 {
    protected static final DefaultSqlFunction INSTANCE;
    @Override
    public Object invoke(final Object o) {
        return this.applyDefault((PreparedQuery)o);
    }
    public final PreparedQuery applyDefault(@NotNull PreparedQuery query) {
        return QueryHelper.bindNow(query);
    }
    DefaultSqlFunction() {
        super(1);
    }
    static{
        INSTANCE = new DefaultSqlFunction();
    }
}
