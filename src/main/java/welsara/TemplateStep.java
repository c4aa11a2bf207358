package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class TemplateStep {
    private final String prefix;
    private final String name;
    private final String engine;
    private final List columns;
    private final List indexes;

    public final String getPrefix() {
        return this.prefix;
    }

    public final String getName() {
        return this.name;
    }

    public final String getEngine() {
        return this.engine;
    }

    public final List getColumns() {
        return this.columns;
    }

    public final List getIndexes() {
        return this.indexes;
    }

    public TemplateStep(@Nullable String prefix, @Nullable String name, @Nullable String engine, @NotNull List columns, @NotNull List indexes) {
        this.prefix = prefix;
        this.name = name;
        this.engine = engine;
        this.columns = columns;
        this.indexes = indexes;
    }
}
