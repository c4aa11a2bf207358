package welsara;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

final class ColumnUpgradeFunction extends Lambda implements Function1
{
    @NotNull
    protected final TableStatementBuilder settings;
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public Object invoke(final Object o) {
        return this.createStatement((TableType) o);
    }

    @NotNull
    public final TextValue createStatement(@NotNull final TableType tableType) {
        final String statement = TextValue.wrap(ColumnUpgradeFunction.strings[0] + tableType);
        final TableStatementBuilder builder = this.settings;
        final String prefix = ColumnUpgradeFunction.strings[1];
        final String suffix = ColumnUpgradeFunction.strings[2];
        final String storageType = builder.getSettings().getFirst();
        String clause;
        simpleType: {
            switch (storageType.hashCode()) {
                case 3274: {
                    if (!storageType.equals(ColumnUpgradeFunction.strings[3])) {
                        break;
                    }
                    clause = prefix + ColumnUpgradeFunction.strings[5] + suffix;
                    break simpleType;
                }
                case 106616951: {
                    if (!storageType.equals(ColumnUpgradeFunction.strings[4])) {
                        break;
                    }
                    clause = prefix + ColumnUpgradeFunction.strings[5] + suffix;
                    break simpleType;
                }
            }
            clause = new StringBuilder().insert(0, prefix).append(ColumnUpgradeFunction.strings[6]).append(builder.getSettings().getThird()).append(ColumnUpgradeFunction.strings[7]).append(suffix).toString();
        }
        return TextValue.of(TextValue.appendPassword(statement, clause));
    }

    ColumnUpgradeFunction(@NotNull final TableStatementBuilder settings) {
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
