package welsara;

import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MessageBuilder {
    private MessageBuilder() {
    }

    @NotNull
    public static final String replace(@NotNull CharSequence text, @NotNull CharSequence key, @Nullable Object value) {
        String result = text.toString();
        if (key.length() == 0) {
            return result;
        }
        return result.replace(key, String.valueOf(value));
    }

    // the value is only computed when the text holds the key
    @NotNull
    public static final String replaceLazy(@NotNull CharSequence text, @NotNull CharSequence key, @NotNull Function0 value) {
        String result = text.toString();
        if (key.length() == 0 || !result.contains(key)) {
            return result;
        }
        return result.replace(key, String.valueOf(value.invoke()));
    }
}
