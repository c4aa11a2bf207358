/*
 * Static helpers that read or replace a ConfigManager's config. setValue casts its argument to
 * Config, so any other type throws ClassCastException.
 */
package welsara;

class FieldAccess {
    public static Object getValue(ConfigManager manager) {
        return manager.getConfig();
    }

    public static void setValue(ConfigManager manager, Object value) {
        manager.setConfig((Config) value);
    }
}
