/*
 * Produces a TextValue for a TableType in three steps. It concatenates the first stored string
 * with the table, applies TextValue.wrap, then appends the second stored string via
 * TextValue.appendPassword and converts the result with TextValue.of.
 */
package welsara;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class NameLengthFunction  extends AbstractLambda implements Function1 {
    protected static final NameLengthFunction INSTANCE;
    private static String[] strings;
    @Override
    public Object invoke(final Object o) {
        return this.lengthName((TableType)o);
    }
    public final TextValue lengthName(@NotNull TableType value) {
        return TextValue.of(TextValue.appendPassword(TextValue.wrap(strings[0] + value), (CharSequence) strings[1]));
    }
    NameLengthFunction() {
        super(1);
    }
    /**
     * The static initializer calls this before creating INSTANCE, so lengthName always finds both
     * strings set.
     */
    private static final void initStrings(){
        String[] strs=new String[2];
        strs[0]=StringDecoder.decode("",1625976593);
        strs[1]=StringDecoder.decode("",1160359872);
        strings=strs;
    }
    static{
        initStrings();
        INSTANCE = new NameLengthFunction();
    }
}
