package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class UuidIpTimeBindFunction extends Lambda implements Function1 {
    protected final String first;
    protected final String second;

    @Override
    public Object invoke(Object o) {
        return invoke((PreparedQuery) o);
    }

    /**
     * Binds three strings in order, first and then second twice, before handing the query to
     * QueryHelper.bindNow; the statement's placeholders must follow that order.
     */
    public final PreparedQuery invoke(@NotNull PreparedQuery query) {
        String[] values = new String[]{this.first, this.second, this.second};

        for (String value : values) {
            query.setString(value);
        }

        return QueryHelper.bindNow(query);
    }

    UuidIpTimeBindFunction(String first, String second) {
        super(1);
        this.first = first;
        this.second = second;
    }
}
