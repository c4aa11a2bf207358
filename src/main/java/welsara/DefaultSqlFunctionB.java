package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class DefaultSqlFunctionB extends AbstractLambda implements Function1 {
    protected static final DefaultSqlFunctionB INSTANCE;
    @Override
    public Object invoke(final Object o) {
        return this.applyDefault((PreparedQuery)o);
    }
    public final PreparedQuery applyDefault(@NotNull PreparedQuery query) {
        return QueryHelper.bindNow(query);
    }
    DefaultSqlFunctionB(){
        super(1);
    }
    static{
        INSTANCE = new DefaultSqlFunctionB();
    }
}
