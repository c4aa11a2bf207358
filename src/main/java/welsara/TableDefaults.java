package welsara;

import kotlin.collections.CollectionsKt;

final class TableDefaults {
    private static final TableDefinition emptyDefinition;
    private static final ListEntry defaultConfig;
    private static String[] strings;

    static {
        initStrings();
        emptyDefinition = new TableDefinition((String)null, (String)null, (String)null, CollectionsKt.emptyList(), CollectionsKt.emptyList());
        defaultConfig = new ListEntry((byte)-1, strings[0], BanType.WARNING, emptyDefinition, false, CollectionsKt.emptyList(), 0L, (String)null);
    }

    public static final TableDefinition getEmptyDefinition() {
        return emptyDefinition;
    }

    public static final ListEntry getDefaultConfig() {
        return defaultConfig;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 96410060)};
    }
}
