/*
 * Gives each thread its own pair, built on that thread's first get: the session key's text and the
 * manager's createDateFormat result for that key and the decoded pattern.
 */
package welsara;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class DateFormatHolder extends ThreadLocal {
    protected final ConfigManager manager;
    private static String[] strings;

    protected Pair createDateFormat() {
        return TuplesKt.to(Messages.sessionKey.toString(), this.manager.createDateFormat((CharSequence) Messages.sessionKey,
                         (CharSequence) strings[0]));
    }

    @Override
    public Object initialValue() {
        return createDateFormat();
    }

    DateFormatHolder(ConfigManager manager) {
        this.manager = manager;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",1332572969)};
    }

    static {
        initStrings();
    }

}
