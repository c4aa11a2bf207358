/*
 * Immutable holder for database connection settings: host, database, user, password and the ssl
 * and verify flags, all set once in a constructor and read through getters.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

final class ConnectionConfig {
    private final String host;
    private final String database;
    private final String user;
    private final String password;
    private final boolean ssl;
    private final boolean verify;

    public final String getHost() {
        return this.host;
    }

    public final String getDatabase() {
        return this.database;
    }

    public final String getUser() {
        return this.user;
    }

    public final String getPassword() {
        return this.password;
    }

    public final boolean isSsl() {
        return this.ssl;
    }

    public final boolean isVerify() {
        return this.verify;
    }

    public ConnectionConfig(@NotNull String host, @NotNull String database, @NotNull String user, @NotNull String password, boolean ssl, boolean verify) {
        super();
        this.host = host;
        this.database = database;
        this.user = user;
        this.password = password;
        this.ssl = ssl;
        this.verify = verify;
    }

    // Default-arguments constructor: set bits in the mask select the default values
    public ConnectionConfig(String host, String database, String user, String password, boolean ssl, boolean verify, int mask, DefaultConstructorMarker marker) {
        // Only the bits 8, 0x10 and 0x20 are honoured, for password, ssl and verify; host,
        // database and user are always taken as given. Mask 0x18 yields password defaults[0] and
        // ssl false, while verify keeps its argument.
        this(host, database, user,
                (mask & 8) != 0 ? defaults[0] : password,
                (mask & 0x10) != 0 ? false : ssl,
                (mask & 0x20) != 0 ? false : verify);
    }

    /**
     * Holds the default password at index 0, read only by the default-arguments constructor.
     */
    private static String[] defaults;

    private static final void initDefaults() {
        defaults = new String[]{StringDecoder.decode("", -1759482158)};
    }

    static {
        // Runs at class initialisation, so defaults is filled before any constructor can read it.
        ConnectionConfig.initDefaults();
    }
}
