/*
 * Presents a JDBC Driver and a HikariConfig as a minimal DataSource. Each connection request goes
 * straight to the driver with the configured JDBC URL and data source properties. The login
 * timeout is read from and written to DriverManager's JVM-wide setting, and the log writer and
 * unwrap operations throw.
 */
package welsara;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.sql.DataSource;

import com.zaxxer.hikari.HikariConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JdbcDataSource implements DataSource
{
    private final Driver driver;
    private final HikariConfig config;

    @Override
    public Connection getConnection() throws SQLException {
        // A new driver connection is opened on every call.
        return this.driver.connect(this.config.getJdbcUrl(), this.config.getDataSourceProperties());
    }
    
    @Override
    public Connection getConnection(@NotNull final String username, @NotNull final String password) throws SQLException {
        // The username and password are ignored, so the connection uses the same URL and
        // properties as the no-argument form.
        return this.getConnection();
    }

    @Override
    public int getLoginTimeout() {
        return DriverManager.getLoginTimeout();
    }

    @Override
    public void setLoginTimeout(final int loginTimeout) {
        // This changes the global DriverManager timeout, which affects every DriverManager user in
        // the JVM, not only this data source.
        DriverManager.setLoginTimeout(loginTimeout);
    }

    @NotNull
    @Override
    public PrintWriter getLogWriter() {
        ExceptionsKt.throwUnsupported();
        throw null;
    }

    public Void setLogWriterUnsupported(@NotNull final PrintWriter printWriter) {
        ExceptionsKt.throwUnsupported();
        throw null;
    }

    @Override
    public void setLogWriter(final PrintWriter writer) {
        this.setLogWriterUnsupported(writer);
    }

    @Nullable
    @Override
    public Object unwrap(@NotNull final Class iface) {
        ExceptionsKt.throwUnsupported();
        throw null;
    }

    @Override
    public boolean isWrapperFor(@NotNull final Class iface) {
        // Returns false for every interface, which agrees with unwrap, since unwrap always throws.
        return false;
    }

    @Nullable
    @Override
    public Logger getParentLogger() {
        return null;
    }

    public JdbcDataSource(@NotNull final Driver driver, @NotNull final HikariConfig config) {
        this.driver = driver;
        this.config = config;
        // The configured connection timeout, a long, is narrowed by a cast and stored as the
        // global DriverManager login timeout.
        this.setLoginTimeout((int)this.config.getConnectionTimeout());
    }
}
