package welsara;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class JdbcUrlBuilder extends Lambda implements Function1
{
    @NotNull
    protected final HashBuilder settings;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(final Object o) {
        return this.createUrl((TableType) o);
    }

    @NotNull
    public final TextValue createUrl(@NotNull final TableType tableType) {
        final TableType tableType2 = tableType;
        final String url = TextValue.wrap(JdbcUrlBuilder.strings[0] + tableType2);
        final HashBuilder hashBuilder = this.settings;
        final String s = JdbcUrlBuilder.strings[1];
        final String s2 = JdbcUrlBuilder.strings[2];
        final String driver = hashBuilder.getSettings().getFirst();
        String s4;
        simpleUrl: {
            switch (driver.hashCode()) {
                case 3274: {
                    if (!driver.equals(JdbcUrlBuilder.strings[3])) {
                        break;
                    }
                    s4 = s + JdbcUrlBuilder.strings[5] + s2;
                    break simpleUrl;
                }
                case 106616951: {
                    if (!driver.equals(JdbcUrlBuilder.strings[4])) {
                        break;
                    }
                    s4 = s + JdbcUrlBuilder.strings[5] + s2;
                    break simpleUrl;
                }
            }
            s4 = new StringBuilder().insert(0, s).append(JdbcUrlBuilder.strings[6]).append(hashBuilder.getSettings().getThird()).append(JdbcUrlBuilder.strings[7]).append(s2).toString();
        }
        final String s5 = s4;
        return TextValue.of(TextValue.appendPassword(url, (CharSequence)s5));
    }

    JdbcUrlBuilder(@NotNull final HashBuilder settings) {
        super(1);
        this.settings = settings;
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", 1375861483),
                StringDecoder.decode("", -1904190727),
                StringDecoder.decode("", 795958815),
                StringDecoder.decode("", -2145431247), StringDecoder.decode("", -1754981177),
                StringDecoder.decode("", 359278504), StringDecoder.decode("", -1002094481),
                StringDecoder.decode("", -1576900991) };
    }
}
