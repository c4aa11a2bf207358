package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.simple.JSONObject;

final class ParsedMessage {
    @NotNull
    private final String plain;
    @Nullable
    private final JSONObject component;
    @NotNull
    private final Placeholder[] placeholders;

    public ParsedMessage(@NotNull String plain, @Nullable JSONObject component, @NotNull Placeholder[] placeholders) {
        this.plain = plain;
        this.component = component;
        this.placeholders = placeholders;
    }

    @NotNull
    public final String getPlain() {
        return this.plain;
    }

    @Nullable
    public final JSONObject getComponent() {
        return this.component;
    }

    @NotNull
    public final Placeholder[] getPlaceholders() {
        return this.placeholders;
    }
}
