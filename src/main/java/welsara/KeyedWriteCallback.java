/*
 * Writes a computed value under a fixed key. Each invoke calls valueSource with the database,
 * casts the result to CharSequence and sends it through sendPlain on a platform created for the
 * database's plugin.
 */
package welsara;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class KeyedWriteCallback extends AbstractLambda implements Function1 {

    protected final Object key;
    protected final Function1 valueSource;

    @Override
    public Object invoke(Object database) {
        // Checked I/O and SQL exceptions pass out unchanged through sneakyThrow, because
        // Function1.invoke cannot declare them.
        try {
            this.writeValue((Database) database);
        } catch (Throwable thrown) {
            throw ExceptionsKt.sneakyThrow(thrown);
        }
        return Unit.INSTANCE;
    }

    public final void writeValue(@NotNull Database database) throws IOException, SQLException {
        PlatformFactory.create(database.getPlugin()).sendPlain(this.key, (CharSequence) this.valueSource.invoke(database));
    }

    KeyedWriteCallback(Object key, Function1 valueSource) {
        super(1);
        this.key = key;
        this.valueSource = valueSource;
    }
}
