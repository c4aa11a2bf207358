package welsara;

import org.jetbrains.annotations.NotNull;

// Checks SQL fragments before TextValue appends them.
final class InputValidator {
    private InputValidator() {
    }

    // A name may hold only letters, digits and underscores.
    public static void checkName(@NotNull CharSequence name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                throw new IllegalArgumentException(name.toString());
            }
        }
    }

    public static void checkHost(@NotNull CharSequence text) {
        checkStatement(text);
    }

    public static void checkPassword(@NotNull CharSequence text) {
        checkStatement(text);
    }

    // A fragment must not end the statement and start another one.
    private static void checkStatement(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ';') {
                throw new IllegalArgumentException(text.toString());
            }
        }
    }
}
