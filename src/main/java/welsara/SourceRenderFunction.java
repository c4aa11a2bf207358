/*
 * Formats a punishment message on demand. The database is supplied at call time, while the
 * renderer, punishment and separator are fixed when the function is built.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SourceRenderFunction extends Lambda implements Function1 {
    protected final PunishmentHandler renderer;
    protected final Punishment source;
    protected final CharSequence separator;
    @Override
    public Object invoke(final Object o) {
        return this.render(((Database)o));
    }
    public final CharSequence render(@NotNull Database database) {
        // The argument must be a Database, or the cast in invoke throws before formatting.
        return this.renderer.formatMessage(database, this.source, this.separator);
    }
    SourceRenderFunction(final PunishmentHandler renderer, final Punishment source, final CharSequence separator) {
        super(1);
        this.renderer = renderer;
        this.source = source;
        this.separator = separator;
    }
}
