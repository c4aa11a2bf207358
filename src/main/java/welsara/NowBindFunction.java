package welsara;

import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

final class NowBindFunction extends AbstractLambda implements Function1 {
    protected static final NowBindFunction INSTANCE;
    @Override
    public Object invoke(final Object o) {
        return this.bindNow((PreparedQuery)o);
    }
    public final PreparedQuery bindNow(@NotNull PreparedQuery query) {
        return QueryHelper.bindNow(query);
    }
    NowBindFunction() {
        super(1);
    }
    static{
        INSTANCE = new NowBindFunction();
    }
}
