/*
 * Path-keyed configuration access: typed getters with and without defaults, key listing that can
 * be shallow or deep, an existence check, and set, which returns an AbstractConfig.
 */
package welsara;

import java.util.Collection;
import java.util.List;

interface SettingsStore {

    Object get(String path);

    Object getOrDefault(String path, Object defaultValue);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean defaultValue);

    double getDouble(String path);

    int getInt(String path, int defaultValue);

    Collection getKeys(boolean deep);

    long getLong(String path, long defaultValue);

    String getString(String path);

    String getString(String path, String defaultValue);

    List getStringList(String path);

    boolean exists(String path);

    AbstractConfig set(String path, Object value);

}
