/*
 * Turns a TableType into a TextValue. The table's string form gets the first stored string as a
 * prefix and is passed to TextValue.wrap. The result goes with the second stored string to
 * TextValue.appendPassword and then to TextValue.of.
 */
package welsara;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class ColorPrefixFunction extends AbstractLambda implements Function1 {
    protected static final ColorPrefixFunction INSTANCE;
    private static String[] strings;
    @Override
    public Object invoke(final Object o) {
        return this.formatName((TableType)o);
    }
    public final TextValue formatName(@NotNull TableType value) {
        return TextValue.of(TextValue.appendPassword(TextValue.wrap(strings[0] + value), (CharSequence) strings[1]));
        };
    ColorPrefixFunction() {
        super(1);
    }
    /**
     * Runs in the static initializer before INSTANCE is assigned, so formatName never reads an
     * unfilled array.
     */
    private static final void initStrings(){
        String[] strs=new String[2];
        strs[0]=StringDecoder.decode("",-2016169411);
        strs[1]=StringDecoder.decode("",1487229989);
        strings=strs;
    }
    static{
        initStrings();
        INSTANCE=new ColorPrefixFunction();
    }
}
