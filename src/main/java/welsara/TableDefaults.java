/*
 * Builds one shared empty TemplateStep and one default ListEntry at class load; the getters hand
 * out these same instances each time.
 */
package welsara;

import kotlin.collections.CollectionsKt;

final class TableDefaults {
    private static final TemplateStep emptyDefinition;
    private static final ListEntry defaultConfig;
    private static String[] strings;

    static {
        // initStrings runs first because defaultConfig reads strings[0], and emptyDefinition must
        // exist before it is passed into defaultConfig.
        initStrings();
        emptyDefinition = new TemplateStep((String)null, (String)null, (String)null, CollectionsKt.emptyList(), CollectionsKt.emptyList());
        defaultConfig = new ListEntry((byte)-1, strings[0], BanType.WARNING, emptyDefinition, false, CollectionsKt.emptyList(), 0L, (String)null);
    }

    public static final TemplateStep getEmptyDefinition() {
        return emptyDefinition;
    }

    public static final ListEntry getDefaultConfig() {
        return defaultConfig;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 96410060)};
    }
}
