/*
 * Converts a TableType into a TextValue. The first stored string comes before the table's text,
 * the combined text is wrapped, and the second stored string is added by TextValue.appendPassword
 * before TextValue.of finishes.
 */
package welsara;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class NameSuffixFunction  extends AbstractLambda implements Function1 {
    protected static final NameSuffixFunction INSTANCE;
    private static String[] strings;
    @Override
    public Object invoke(final Object o) {
        return this.suffixName((TableType)o);
    }
    public final TextValue suffixName(@NotNull TableType value) {
        return TextValue.of(TextValue.appendPassword(TextValue.wrap(strings[0] + value), (CharSequence) strings[1]));
    }

    NameSuffixFunction() {
        super(1);
    }

    /**
     * Fills both slots used by suffixName; the static block runs this before INSTANCE is assigned.
     */
    private static final void initStrings(){
        String[] strs=new String[2];
        strs[0]=StringDecoder.decode("",-763808752);
        strs[1]=StringDecoder.decode("",-2020979853);
        strings=strs;
    }

    static{
        initStrings();
        INSTANCE = new NameSuffixFunction();
    }
}
