package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// A piece of SQL that binds its own values; toString() gives the SQL text.
abstract class QueryFragment implements CharSequence {
    @NotNull
    private final PluginHost plugin;
    @Nullable
    private final String text;

    public QueryFragment(@NotNull PluginHost plugin, @Nullable String text) {
        this.plugin = plugin;
        this.text = text;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    public abstract void visit(@NotNull PreparedQuery query);

    @Override
    public abstract String toString();

    @Override
    public final int length() {
        return this.toString().length();
    }

    @Override
    public final char charAt(int index) {
        return this.toString().charAt(index);
    }

    @NotNull
    @Override
    public final CharSequence subSequence(int start, int end) {
        return this.toString().subSequence(start, end);
    }
}
