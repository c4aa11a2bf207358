/*
 * Maps a Locale to its language code, returned as a CharSequence; the shared INSTANCE is created
 * only after the stored message string is filled.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LocaleLanguageFunction extends AbstractLambda implements Function1 {
    protected static final LocaleLanguageFunction INSTANCE;
    private static String[] strings;
    @Override
    public Object invoke(final Object o) {
        return this.languageOf((Locale)o);
    }

    public final CharSequence languageOf(Locale value) {
        // A null value makes Intrinsics.checkNotNull throw with the stored string as its message,
        // so the static initializer must already have run.
        Intrinsics.checkNotNull(value, strings[0]);
        return value.getLanguage();
    }

    public LocaleLanguageFunction() {
        super(1);
    }
    private static final void initStrings(){
        String[] strs=new String[1];
        strs[0]=StringDecoder.decode("",397674666);
        strings=strs;
    }

    static{
        initStrings();
        INSTANCE = new LocaleLanguageFunction();
    }
}
