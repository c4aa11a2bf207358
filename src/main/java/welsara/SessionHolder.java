package welsara;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class SessionHolder extends ThreadLocal {
    protected final ConfigManager provider;
    private static String[] strings;

    protected Pair createSession() {
        return TuplesKt.to(Messages.sessionKey.toString(), this.provider.resolve((CharSequence) Messages.sessionKey,
                         (CharSequence) strings[0]));
    }

    @Override
    public Object initialValue() {
        return createSession();
    }

    SessionHolder(ConfigManager provider) {
        this.provider = provider;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",1332572969)};
    }

    static {
        initStrings();
    }

}
