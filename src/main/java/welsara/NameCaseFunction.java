/*
 * Renders a TableType as a TextValue. The first stored string is prefixed to the table's text,
 * wrapped, and then joined with the second stored string through TextValue.appendPassword before
 * TextValue.of builds the result.
 */
package welsara;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class NameCaseFunction extends AbstractLambda implements Function1 {
    protected static final NameCaseFunction INSTANCE;
    private static String[] strings;
    @Override
    public Object invoke(final Object o) {
        return this.caseName((TableType)o);
    }
    public final TextValue caseName(@NotNull TableType value) {
        return TextValue.of(TextValue.appendPassword(TextValue.wrap(strings[0] + value), (CharSequence) strings[1]));
    };
    NameCaseFunction() {
        super(1);
    }
    /**
     * Must complete before INSTANCE exists, because caseName indexes strings[0] and strings[1].
     */
    private static final void initStrings(){
        String[] strs=new String[2];
        strs[0]=StringDecoder.decode("",-914435915);
        strs[1]=StringDecoder.decode("",-731059021);
        strings=strs;
    }

    static{
        initStrings();
        INSTANCE = new NameCaseFunction();
    }
}
