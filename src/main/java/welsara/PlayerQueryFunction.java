/*
 * Builds a player query TextValue for a table. The table is prefixed with a stored string and
 * wrapped, then joined through TextValue.appendPassword with a clause whose shape depends on
 * whether the database dialect supports the charset from the builder's settings.
 */
package welsara;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class PlayerQueryFunction extends AbstractLambda implements Function1 {
    protected final TableStatementBuilder context;
    private static String[] strings;

    @Override
    public Object invoke(final Object o) {
        return this.buildQuery((TableType)o);
    }

    public final TextValue buildQuery(@NotNull TableType table) {
        String prefix = TextValue.wrap(strings[0] + table);
        String fetch = strings[1];
        // Appears in both branches as the number before the closing parenthesis, so each form ends
        // that part with "32)".
        int limit = 32;
        String statement = strings[2];
        String suffix = this.context.getSettings().getThird();
        // With charset support the clause is fetch, strings[3], "32)", the settings' third value,
        // then statement. Without it, the clause is fetch, strings[4], "32)", then statement, and
        // the third value is left out.
        return TextValue.of(TextValue.appendPassword(prefix, BanDatabase.dialect.supportsCharset(this.context.getSettings().getFirst()) ? fetch + strings[3] + limit + ')' + suffix + statement : fetch + strings[4] + limit + ')' + statement));
    }

    PlayerQueryFunction(final TableStatementBuilder context) {
        super(1);
        this.context = context;
    }
    private static final void initStrings(){
        String[] strs=new String[5];
        strs[0]=StringDecoder.decode("",-282835031);
        strs[1]=StringDecoder.decode("",1446588806);
        strs[2]=StringDecoder.decode("",790685422);
        strs[3]=StringDecoder.decode("",-916486930);
        strs[4]=StringDecoder.decode("",1224349453);
        strings=strs;
    }
    static{
        initStrings();
    }
}
